package com.MinnaNoGinko.bankapp;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import walletdevice.DeviceWallet;

/**
 * The program's start: MainActivity comes up under Robolectric, and the console plays the web
 * page's part. Each input line "Service action [json-args]" is passed through Cordova's bridge;
 * every message queued back for the page and every activity the app starts is printed, until
 * input ends and what is queued has been printed.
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
        AppSigningCertificate.install();
        DeviceKeyStore.install();
        ChromeCustomTabs.install();
        DeviceCamera.install();
        DeviceWallet.install();
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        List<String> startup = new ArrayList<>();
        page.settle(startup);
        startup.forEach(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("camera")) {
                // The user holds a QR code of the rest of the line in front of the cameras; alone, a plain scene.
                System.out.println("> " + line.trim());
                String text = line.trim().substring("camera".length()).trim();
                DeviceCamera.see(text.isEmpty() ? null : text);
                continue;
            }
            if (words.length < 2) {
                System.out.println("expected: Service action [json-args]");
                continue;
            }
            System.out.println("> " + line.trim());
            page.exec(words[0], words[1], words.length > 2 ? words[2] : "[]").forEach(System.out::println);
        }
        System.out.flush();
    }
}
