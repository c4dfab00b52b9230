/*
 * Runs the secure storage plugin through the page bridge against an emulated Android keystore,
 * with the keyguard set to report a secure device. The first test walks a service's values through
 * set, get, keys, remove and clear, and checks what lies in shared preferences. The second deletes
 * the service's key pair from the keystore and checks that a new init lets writes go on.
 */
package com.crypho.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.KeyguardManager;
import android.content.Context;

import com.MinnaNoGinko.bankapp.DeviceKeyStore;
import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.security.KeyStore;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {

    @Test
    public void valuesAreKeptEncryptedUnderTheService() throws Exception {
        DeviceKeyStore.install();
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        Shadows.shadowOf((KeyguardManager) page.activity.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        assertEquals(Arrays.asList("callback SecureStorage1 OK keepCallback=false \"OK\""), page.exec("SecureStorage", "init", "[\"bank\",{}]"));
        assertEquals(Arrays.asList("callback SecureStorage2 OK keepCallback=false \"token\""),
                page.exec("SecureStorage", "set", "[\"bank\",\"token\",\"s3cret\"]"));
        // Values for service "bank" live in the preferences file com.MinnaNoGinko.bankapp.bank_SS,
        // under "_SS_" followed by the key.
        String kept = page.activity.getSharedPreferences("com.MinnaNoGinko.bankapp.bank_SS", 0).getString("_SS_token", "");
        // The kept value is JSON with a "ct" field, and the plain text appears nowhere in it.
        assertTrue(kept, kept.contains("\"ct\"") && !kept.contains("s3cret"));
        assertEquals(Arrays.asList("callback SecureStorage3 OK keepCallback=false \"s3cret\""), page.exec("SecureStorage", "get", "[\"bank\",\"token\"]"));
        assertEquals(Arrays.asList("callback SecureStorage4 OK keepCallback=false [\"token\"]"), page.exec("SecureStorage", "keys", "[\"bank\"]"));
        // A missing key answers with an error that names the key in brackets.
        assertEquals(Arrays.asList("callback SecureStorage5 ERROR keepCallback=false \"Key [pin] not found.\""),
                page.exec("SecureStorage", "get", "[\"bank\",\"pin\"]"));
        page.exec("SecureStorage", "remove", "[\"bank\",\"token\"]");
        page.exec("SecureStorage", "set", "[\"bank\",\"pin\",\"1234\"]");
        page.exec("SecureStorage", "clear", "[\"bank\"]");
        // remove, set and clear took callbacks 6 to 8 unchecked, so this keys call is 9 and finds
        // the service empty after clear.
        assertEquals(Arrays.asList("callback SecureStorage9 OK keepCallback=false []"), page.exec("SecureStorage", "keys", "[\"bank\"]"));
    }

    @Test
    public void aKeyPairLostFromTheKeystoreIsMadeAgainAndValuesStay() throws Exception {
        DeviceKeyStore.install();
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        Shadows.shadowOf((KeyguardManager) page.activity.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        page.exec("SecureStorage", "init", "[\"bank\",{}]");
        page.exec("SecureStorage", "set", "[\"bank\",\"token\",\"s3cret\"]");
        page.exec("SecureStorage", "init", "[\"bank\",{}]");
        // A repeat init keeps what was stored: keys still lists token, on callback 4.
        assertEquals(Arrays.asList("callback SecureStorage4 OK keepCallback=false [\"token\"]"), page.exec("SecureStorage", "keys", "[\"bank\"]"));
        // The phone's screen lock was removed and set again: the keystore lost the service's key pair.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The deleted alias is the app package joined to the service name by a dot.
        keyStore.deleteEntry("com.MinnaNoGinko.bankapp.bank");
        page.exec("SecureStorage", "init", "[\"bank\",{}]");
        // After the next init, set answers OK on callback 6 under the same service.
        assertEquals(Arrays.asList("callback SecureStorage6 OK keepCallback=false \"pin\""),
                page.exec("SecureStorage", "set", "[\"bank\",\"pin\",\"1234\"]"));
    }
}
