/*
 * Checks DeviceUnlockPlugin against Robolectric's keyguard, biometric manager and prompt shadows.
 * It covers the lock state, credential confirmation, biometric status and settings, and biometric
 * unlock. Each test gets a fresh activity and page from setUp. A shadow is changed between bridge
 * calls, and settle collects the replies that arrive after a result or an authentication.
 */
package com.accenture.jp.acts.cordova;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;

import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowKeyguardManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceUnlockPluginTest {

    private PageBridge page;
    /**
     * The keyguard shadow decides whether a screen lock exists, and so whether unlock has a
     * confirmation screen to start.
     */
    private ShadowKeyguardManager keyguard;

    @Before
    public void setUp() {
        page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        keyguard = Shadows.shadowOf((KeyguardManager) page.activity.getSystemService(Context.KEYGUARD_SERVICE));
    }

    @Test
    public void lockFollowsTheKeyguardAndUnlockAnswersTheConfirmation() throws Exception {
        // With no secure keyguard the device reports unlocked: false.
        assertEquals(Arrays.asList("callback DeviceUnlockPlugin1 OK keepCallback=false false"),
                page.exec("DeviceUnlockPlugin", "isLocked", "[]"));
        // A missing description fails before anything is started, with the JSON lookup's message
        // as the error.
        assertEquals(Arrays.asList("callback DeviceUnlockPlugin2 ERROR keepCallback=false \"No value for description\""),
                page.exec("DeviceUnlockPlugin", "unlock", "[{}]"));
        // Without a screen lock there is no confirmation screen (a null intent).
        assertEquals(Arrays.asList("callback DeviceUnlockPlugin3 ERROR keepCallback=false \"Parameter specified as non-null is null: "
                        + "method androidx.activity.ComponentActivity.startActivityForResult, parameter intent\""),
                page.exec("DeviceUnlockPlugin", "unlock", "[{\"description\":\"Confirm\"}]"));

        // Both the keyguard and the device must be marked secure for isLocked to answer true and
        // unlock to start the confirmation.
        keyguard.setIsKeyguardSecure(true);
        keyguard.setIsDeviceSecure(true);
        assertEquals(Arrays.asList("callback DeviceUnlockPlugin4 OK keepCallback=false true"),
                page.exec("DeviceUnlockPlugin", "isLocked", "[]"));
        // The unlock only starts the activity. Its OK (id 5) waits for the activity result below.
        List<String> out = page.exec("DeviceUnlockPlugin", "unlock", "[{\"description\":\"Confirm\"}]");
        assertEquals(1, out.size());
        assertEquals(true, out.get(0).startsWith("started activity #Intent;action=android.app.action.CONFIRM_DEVICE_CREDENTIAL;"));
        // The started intent is fed back with RESULT_OK, which the plugin answers as success true.
        Shadows.shadowOf(page.activity).receiveResult(
                Shadows.shadowOf(page.activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        out = new ArrayList<>();
        page.settle(out);
        assertEquals(Arrays.asList("callback DeviceUnlockPlugin5 OK keepCallback=false {\"success\":true}"), out);
    }

    @Test
    public void biometryStatusAndPromptFollowTheSensor() throws Exception {
        // Without the USE_BIOMETRIC permission the state is NOT_PERMITTED; the type stays UNKNOWN
        // in both answers.
        assertEquals(Arrays.asList("callback DeviceUnlockPlugin1 OK keepCallback=false {\"type\":\"UNKNOWN\",\"state\":\"NOT_PERMITTED\"}"),
                page.exec("DeviceUnlockPlugin", "biometryStatus", "[]"));
        Shadows.shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        ((ShadowBiometricManager) Shadow.extract(page.activity.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        assertEquals(Arrays.asList("callback DeviceUnlockPlugin2 OK keepCallback=false {\"type\":\"UNKNOWN\",\"state\":\"AVAILABLE\"}"),
                page.exec("DeviceUnlockPlugin", "biometryStatus", "[]"));
        // The settings call answers OK and starts the security settings screen.
        assertEquals(Arrays.asList("callback DeviceUnlockPlugin3 OK keepCallback=false \"OK\"",
                        "started activity #Intent;action=android.settings.SECURITY_SETTINGS;end"),
                page.exec("DeviceUnlockPlugin", "biometrySettings", "[]"));

        // biometryUnlock shows a prompt and answers nothing until the session ends.
        assertEquals(Collections.emptyList(), page.exec("DeviceUnlockPlugin", "biometryUnlock", "[{\"description\":\"Confirm\"}]"));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        List<String> out = new ArrayList<>();
        page.settle(out);
        assertEquals(Arrays.asList("callback DeviceUnlockPlugin4 OK keepCallback=false {\"success\":true}"), out);

        assertEquals(Collections.emptyList(), page.exec("DeviceUnlockPlugin", "biometryUnlock", "[{\"description\":\"Confirm\"}]"));
        // An authentication error with code 9 is answered as success false with state LOCKED_OUT,
        // and its message becomes the description.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(9, "Too many attempts");
        out = new ArrayList<>();
        page.settle(out);
        assertEquals(Arrays.asList("callback DeviceUnlockPlugin5 OK keepCallback=false "
                + "{\"success\":false,\"state\":\"LOCKED_OUT\",\"description\":\"Too many attempts\"}"), out);
    }
}
