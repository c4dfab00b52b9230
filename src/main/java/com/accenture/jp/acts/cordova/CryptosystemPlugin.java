/*
 * Gives JavaScript RSA key generation, reset, public key export, encryption and decryption, all on
 * one fixed alias in the Android Keystore. Binary data crosses the bridge as Base64: input is
 * decoded with Base64.DEFAULT and output is encoded with NO_WRAP. Every action loads
 * AndroidKeyStore again. Encryption uses the stored certificate's public key and decryption uses
 * the private key. Both take OAEP parameters chosen from the scheme name that parseScheme reads
 * from the params object. Failures in execute become ERROR results carrying the exception's
 * localized message.
 */
package com.accenture.jp.acts.cordova;

import app.core.OaepSpecs;

import app.browser.SchemeIndexMap;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.google.android.gms.common.internal.Asserts;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

import util.SchemeValues;

/**
 * {@link CordovaPlugin#execute(String, JSONArray, CallbackContext)}
 * を実装したCordovaプラグインです。
 */
public class CryptosystemPlugin extends CordovaPlugin {
    /**
     * Every action uses this single alias, so the plugin works with at most one key pair at a
     * time.
     */
    private static final String DEFAULT_ALIAS = "cordova-plugin-cryptosystem.rsa-keypair";
    /**
     * The value 3 is the code parseScheme maps to "OAEP-SHA512", so a missing or unknown scheme
     * means that one.
     */
    private static final int DEFAULT_SCHEME = 3;
    /**
     * This key size in bits is used when the params object has no "size" entry.
     */
    private static final int DEFAULT_SIZE = 2048;

    public static void generateKeyPair(CallbackContext callbackContext, int size)
            throws java.security.InvalidAlgorithmParameterException,
            java.security.NoSuchAlgorithmException,
            java.security.NoSuchProviderException {
        String alias = DEFAULT_ALIAS;

        // The key is allowed both purposes, OAEP padding and all three digests, so one key pair
        // can serve every scheme. In the Keystore, a cipher init that asks for a digest not listed
        // here fails.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
        kpg.initialize(new KeyGenParameterSpec.Builder(
                alias, KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                .setKeySize(size)
                .setRandomizedEncryptionRequired(false)
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                .build());

        // The returned KeyPair is not needed, because the pair is stored under the alias. Success
        // is reported with no payload.
        kpg.generateKeyPair();
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public static PublicKey getPublicKey(KeyStore keyStore)
            throws java.security.KeyStoreException,
            java.security.NoSuchAlgorithmException,
            java.security.UnrecoverableEntryException {
        String alias = DEFAULT_ALIAS;
        // Without the alias this returns null. The public key is read from the certificate stored
        // with the private key entry.
        if (keyStore.containsAlias(alias)) {
            KeyStore.Entry entry = keyStore.getEntry(alias, null);
            KeyStore.PrivateKeyEntry pke = (KeyStore.PrivateKeyEntry) entry;
            PublicKey pk = pke.getCertificate().getPublicKey();

            // checkState throws when the key is not RSA, so a foreign entry under the alias fails
            // here rather than during cipher init.
            Asserts.checkState(pk.getAlgorithm().contentEquals(KeyProperties.KEY_ALGORITHM_RSA));
            return pk;
        }
        return null;
    }

    public static void decryptWithKeyPair(CallbackContext callbackContext, KeyStore keyStore,
                                   String data, int scheme)
            throws
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            java.security.KeyStoreException,
            java.security.NoSuchAlgorithmException,
            java.security.UnrecoverableEntryException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        String alias = DEFAULT_ALIAS;

        Key key = null;
        // When the alias is absent, key stays null and the failure comes from cipher.init below.
        if (keyStore.containsAlias(alias)) {
            KeyStore.Entry entry = keyStore.getEntry(alias, null);
            KeyStore.PrivateKeyEntry pke = (KeyStore.PrivateKeyEntry) entry;
            key = pke.getPrivateKey();

            Asserts.checkState(key.getAlgorithm().contentEquals(KeyProperties.KEY_ALGORITHM_RSA));
        }

        final int param = SchemeIndexMap.mapping[SchemeValues.ordinal(scheme)];
        // Encryption and decryption must use the same scheme for the same data, because this spec
        // fixes the OAEP digests.
        final OAEPParameterSpec spec = OaepSpecs.forScheme(scheme);
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, spec);
        // The input is Base64 ciphertext. The plaintext bytes are Base64-encoded again so that any
        // bytes survive the JSON bridge.
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));

        String dec = Base64.encodeToString(plain, Base64.NO_WRAP);
        PluginResult result = new PluginResult(PluginResult.Status.OK, dec);
        callbackContext.sendPluginResult(result);
    }

    /**
     * Returns the scheme code whose name matches the params "scheme" string exactly,
     * case-sensitively. For example, "OAEP-SHA256" gives 2, while "oaep" or a missing key gives
     * DEFAULT_SCHEME. Unknown names fall back to the default rather than failing.
     */
    public static int parseScheme(JSONObject params) {
        try {
            final String key = "scheme";
            String scheme = params.has(key) ? params.getString(key) : "";
            for (int code : SchemeValues.values(3)) {
                String value;
                switch (code) {
                    case 1: value = "OAEP"; break;
                    case 2: value = "OAEP-SHA256"; break;
                    case 3: value = "OAEP-SHA512"; break;
                    default: throw null;
                }
                if (scheme.equals(value)) {
                    return code;
                }
            }
            return DEFAULT_SCHEME;
        }
        catch (Throwable th) { throw sneakyThrow(th); }
    }

    /**
     * @param action          アクション名
     * @param args            引数
     * @param callbackContext コールバック
     * @return 処理を実行できるとtrueを返す
     */
    @Override
    public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) {
        try {
            if (action.equals("rsaGenerateKeyPair")) {
                // load(null) must be called on the AndroidKeyStore instance before it can be
                // queried.
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);

                // Argument 0 must be a JSON object, even when it holds no "size" entry.
                JSONObject params = args.getJSONObject(0);
                String key = "size";
                int size = params.has(key) ? params.getInt(key) : DEFAULT_SIZE;
                generateKeyPair(callbackContext, size);
                return true;
            }
            else if (action.equals("rsaResetKeyPair")) {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);

                String alias = DEFAULT_ALIAS;
                // The reset reports OK whether or not a pair existed.
                if (keyStore.containsAlias(alias)) {
                    keyStore.deleteEntry(alias);
                }
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                return true;
            }
            else if (action.equals("rsaGetPublicKey")) {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);

                // A missing key or a failed lookup sends OK with a null payload, not ERROR, so
                // JavaScript sees absence as null.
                String dat = null;
                try {
                    PublicKey key = getPublicKey(keyStore);
                    if (key != null) {
                        dat = Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
                    }
                }
                catch (  java.security.UnrecoverableEntryException
                        | java.security.NoSuchAlgorithmException
                        | java.security.KeyStoreException
                        | NullPointerException e) {
                    // noop
                }
                PluginResult result = new PluginResult(PluginResult.Status.OK, dat);
                callbackContext.sendPluginResult(result);
                return true;
            }
            else if (action.equals("rsaEncrypt")) {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);

                String data = args.getString(0);
                JSONObject params = args.getJSONObject(1);
                int scheme = parseScheme(params);

                // With no stored pair, key is null and cipher.init fails, which is reported as
                // ERROR.
                PublicKey key = getPublicKey(keyStore);
                final int param = SchemeIndexMap.mapping[SchemeValues.ordinal(scheme)];
                final OAEPParameterSpec spec = OaepSpecs.forScheme(scheme);
                Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
                cipher.init(Cipher.ENCRYPT_MODE, key, spec);
                // OAEP limits plaintext length to the key size in bytes minus twice the digest
                // length minus 2. With a 2048-bit key and a SHA-256 digest, that is 256 − 64 − 2 =
                // 190 bytes; longer input makes doFinal throw.
                byte[] encrypted = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));

                String enc = Base64.encodeToString(encrypted, Base64.NO_WRAP);
                PluginResult result = new PluginResult(PluginResult.Status.OK, enc);
                callbackContext.sendPluginResult(result);
                return true;
            }
            else if (action.equals("rsaDecrypt")) {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);

                String data = args.getString(0);
                JSONObject params = args.getJSONObject(1);
                int scheme = parseScheme(params);

                decryptWithKeyPair(callbackContext, keyStore, data, scheme);
                return true;
            }
            else {
                return false;
            }
        } catch (Exception e) {
            String errorMessage = e.getLocalizedMessage();
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, errorMessage));
            // Unlike the other plugins here, a failed known action also returns false.
            return false;
        }
    }

    /**
     * @param cordova    Cordovaオブジェクト
     * @param webView    WebViewオブジェクト
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    /** 検査例外を宣言せずにそのまま再送出する */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so any Throwable is rethrown as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(th)"; the method
        // never returns.
        throw (T) thrown;
    }

}
