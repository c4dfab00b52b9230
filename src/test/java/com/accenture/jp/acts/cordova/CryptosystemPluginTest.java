/*
 * Checks CryptosystemPlugin's RSA key pair: generate, read the public key, encrypt and decrypt in
 * each OAEP scheme, reset, and fail on a missing key or a mismatched scheme. setUp installs
 * DeviceKeyStore before the activity starts, so the plugin finds a key store. ok pulls the single
 * OK reply's payload out of the callback line.
 */
package com.accenture.jp.acts.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MinnaNoGinko.bankapp.DeviceKeyStore;
import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CryptosystemPluginTest {

    private PageBridge page;

    @Before
    public void setUp() {
        DeviceKeyStore.install();
        page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
    }

    /** The payload of the single OK reply. */
    private String ok(List<String> lines) throws Exception {
        assertEquals(1, lines.size());
        String prefix = " OK keepCallback=false ";
        assertTrue(lines.get(0), lines.get(0).contains(prefix));
        // Wrapping the payload in brackets lets JSONArray parse any JSON value, a string or null,
        // as element 0. isNull then tells a JSON null reply from a string.
        JSONArray payload = new JSONArray("[" + lines.get(0).substring(lines.get(0).indexOf(prefix) + prefix.length()) + "]");
        return payload.isNull(0) ? null : payload.getString(0);
    }

    @Test
    public void generatedKeyEncryptsAndDecryptsInEachScheme() throws Exception {
        ok(page.exec("CryptosystemPlugin", "rsaGenerateKeyPair", "[{}]"));
        // Only the start of the key text is compared, because the rest differs with each generated
        // key.
        assertTrue(ok(page.exec("CryptosystemPlugin", "rsaGetPublicKey", "[]")).startsWith("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8A"));
        // Each scheme round-trips the same base64 input, with identical params passed to both
        // encrypt and decrypt.
        for (String scheme : new String[] {"OAEP", "OAEP-SHA256", "OAEP-SHA512"}) {
            String params = "{\"scheme\":\"" + scheme + "\"}";
            String sealed = ok(page.exec("CryptosystemPlugin", "rsaEncrypt", "[\"aGVsbG8=\"," + params + "]"));
            assertEquals("aGVsbG8=", ok(page.exec("CryptosystemPlugin", "rsaDecrypt", "[\"" + sealed + "\"," + params + "]")));
        }
        ok(page.exec("CryptosystemPlugin", "rsaResetKeyPair", "[]"));
        // After the reset the public key reply is JSON null, which ok returns as null.
        assertEquals(null, ok(page.exec("CryptosystemPlugin", "rsaGetPublicKey", "[]")));
    }

    @Test
    public void decryptFailsWithoutKeyOrWithAnotherScheme() throws Exception {
        // With no key generated, the first call (id 1) fails inside the crypto provider.
        assertEquals(Arrays.asList("callback CryptosystemPlugin1 ERROR keepCallback=false \"No installed provider supports this key: (null)\""),
                page.exec("CryptosystemPlugin", "rsaDecrypt", "[\"AAAA\",{}]"));
        ok(page.exec("CryptosystemPlugin", "rsaGenerateKeyPair", "[{\"size\":2048}]"));
        String sealed = ok(page.exec("CryptosystemPlugin", "rsaEncrypt", "[\"aGVsbG8=\",{\"scheme\":\"OAEP\"}]"));
        // This is the fourth call (generate 2, encrypt 3). Decrypting with no scheme given does
        // not match the OAEP encryption, so the padding check fails.
        List<String> out = page.exec("CryptosystemPlugin", "rsaDecrypt", "[\"" + sealed + "\",{}]");
        assertEquals(Arrays.asList("callback CryptosystemPlugin4 ERROR keepCallback=false \"error:04000085:RSA routines:OPENSSL_internal:OAEP_DECODING_ERROR\""), out);
    }
}
