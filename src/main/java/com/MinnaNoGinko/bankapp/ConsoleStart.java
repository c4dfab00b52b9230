package com.MinnaNoGinko.bankapp;

import android.Manifest;
import android.app.KeyguardManager;
import android.hardware.biometrics.BiometricManager;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import messagingserver.MessagingServer;
import playservices.DeviceSmsRetriever;
import walletdevice.DeviceWallet;

/**
 * The program's start: MainActivity comes up under Robolectric, and the console plays the web
 * page's part. Each input line "Service action [json-args]" is passed through Cordova's bridge;
 * the lines screen, tap, type, back, home and open play the phone's user (PhoneUser). After each
 * line, every message queued back for the page and every activity the app starts is printed, with what
 * follows when an activity that the line finished leaves, until input ends and what is queued has been printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ConsoleStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(ConsoleStart.class);
        for (Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        session(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** The phone and the app come up; each line of in is played, its output printed. */
    public void session(BufferedReader in) throws Exception {
        AppSigningCertificate.install();
        DeviceKeyStore.install();
        ChromeCustomTabs.install();
        DeviceCamera.install();
        DeviceWallet.install();
        ConsoleFrames.install();
        MessagingServer server = MessagingServer.start(Integer.getInteger("messaging.server.port", 0));
        System.out.println("messaging server " + server.url());
        // The phone: a screen lock and an enrolled fingerprint; the app's normal permissions granted at install.
        KeyguardManager keyguard = RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class);
        Shadows.shadowOf(keyguard).setIsKeyguardSecure(true);
        Shadows.shadowOf(keyguard).setIsDeviceSecure(true);
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        // Android creates the manifest's providers at process start (androidx.startup: ProcessLifecycleOwner).
        Robolectric.setupContentProvider(InitializationProvider.class, "com.MinnaNoGinko.bankapp.androidx-startup");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PageBridge page = new PageBridge(main.get());
        PhoneUser user = new PhoneUser(main, page);
        List<String> startup = new ArrayList<>();
        page.settle(startup);
        startup.forEach(System.out::println);
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            String[] userWords = line.trim().split("\\s+", 2);
            String rest = userWords.length > 1 ? userWords[1] : "";
            List<String> out = new ArrayList<>();
            boolean settled = false;
            if (words[0].equals("agent")) {
                out.addAll(rest.isEmpty() ? server.held() : List.of(server.agent(rest)));
            } else if (words[0].equals("sms")) {
                // The phone receives a text message, which Play services hands to a started SMS retriever.
                if (!DeviceSmsRetriever.receive(page.activity, rest)) {
                    out.add("no SMS retriever started");
                }
            } else if (words[0].equals("camera")) {
                // The user holds a QR code of the rest of the line in front of the cameras; alone, a plain scene.
                DeviceCamera.see(rest.isEmpty() ? null : rest);
                continue;
            } else if (!user.run(userWords[0], rest)) {
                if (words.length < 2) {
                    System.out.println("expected: Service action [json-args], or screen, tap TEXT|X Y, type TEXT, back, home, open [URL], agent [JSON], sms TEXT, camera [TEXT]");
                    continue;
                }
                out.addAll(page.exec(words[0], words[1], words.length > 2 ? words[2] : "[]"));
                settled = true;
            }
            // What the line brought, once the app has settled (a page's call returns settled); then, as a phone does at
            // once, an activity of the app that the line finished leaves the task, and what that brings comes with the line.
            if (!settled) {
                page.settle(out);
            }
            while (user.leaveFinished()) {
                page.settle(out);
            }
            out.forEach(System.out::println);
        }
        System.out.flush();
        server.stop();
    }
}
