/*
 * Backs a Cordova secure storage plugin in which each named service has its own preferences
 * handler and its own Keystore alias. init must run for a service first: the other storage actions
 * use the handler it registers and the key pair under that alias. set encrypts on the thread pool
 * and stores the AES key only after wrapping it with RSA, and get reverses both steps.
 * secureDevice keeps its callback in c, and onResume answers it according to whether the device is
 * secure at that moment.
 */
package com.crypho.plugins;

import android.app.KeyguardManager;
import android.content.Context;
import android.util.Base64;

import app.dispatch.DispatchRunnable;

import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Secure storage (the page's cordova.plugins.SecureStorage), joined to the npm package
 * cordova-plugin-secure-storage-echo's AES, RSA and SharedPreferencesHandler: each value is
 * encrypted with a fresh AES key, which is kept encrypted with the service's RSA key pair in the
 * device's Android Keystore, in the service's shared preferences. secureDevice opens the security
 * settings (DispatchRunnable kind 21) and answers when the app comes back.
 */
public class SecureStorage extends CordovaPlugin {

    private static final String MSG_DEVICE_NOT_SECURE = "Device is not secure";

    /**
     * Keyed by service name and filled only by init.
     */
    private final Map<String, SharedPreferencesHandler> storages = new ConcurrentHashMap<>();
    private final AbstractRSA rsa = RSAFactory.getRSA();
    /** secureDevice's callback. */
    public volatile CallbackContext c;

    @Override
    public void onResume(boolean multitasking) {
        // Acts only while a secureDevice call is pending. c is then cleared, so later resumes do
        // nothing.
        if (c != null) {
            if (isDeviceSecure()) {
                c.success();
            } else {
                c.error(MSG_DEVICE_NOT_SECURE);
            }
            c = null;
        }
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        if ("secureDevice".equals(action)) {
            c = callbackContext;
            cordova.getActivity().runOnUiThread(new DispatchRunnable(this, 21));
            return true;
        }
        // Every action except secureDevice takes the service name as its first argument.
        String service = args.getString(0);
        // For example, package com.example.app with service "vault" gives the alias
        // "com.example.app.vault".
        String alias = cordova.getContext().getPackageName() + "." + service;
        // Looked up before the switch; init replaces it with a new handler.
        SharedPreferencesHandler storage = storages.get(service);
        switch (action) {
            case "init":
                SharedPreferencesHandler prefs = new SharedPreferencesHandler(alias, cordova.getContext());
                // The handler is registered even when the device turns out not to be secure, and a
                // repeated init replaces it.
                storages.put(service, prefs);
                if (!isDeviceSecure()) {
                    callbackContext.error(MSG_DEVICE_NOT_SECURE);
                } else if (rsa.encryptionKeysAvailable(alias)) {
                    callbackContext.success();
                } else {
                    cordova.getThreadPool().execute(() -> {
                        try {
                            // A new key pair for an empty storage, or for one whose key pair is gone: values
                            // kept under a key pair still there stay readable.
                            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                            keyStore.load(null);
                            if (prefs.isEmpty() || !keyStore.containsAlias(alias)) {
                                rsa.createKeyPair(cordova.getContext(), alias, 60 * 60 * 24);
                            }
                            callbackContext.success();
                        } catch (Exception e) {
                            callbackContext.error("Generate RSA Encryption Keys failed. " + e.getMessage());
                        }
                    });
                }
                return true;
            case "set":
                // Both arguments are read on the calling thread before the work is posted.
                String key = args.getString(1), value = args.getString(2);
                cordova.getThreadPool().execute(() -> {
                    try {
                        // The service name is passed to AES.encrypt along with the value. get
                        // later hands the stored adata back to AES.decrypt.
                        JSONObject result = AES.encrypt(value.getBytes(), service.getBytes());
                        byte[] aesKey = Base64.decode(result.getString("key"), Base64.DEFAULT);
                        // The key field is replaced with its RSA-wrapped form before the JSON is
                        // written, so preferences never receive the plain AES key.
                        result.put("key", Base64.encodeToString(rsa.encrypt(aesKey, alias), Base64.DEFAULT));
                        storage.store(key, result.toString());
                        // Answers with the key, not the value.
                        callbackContext.success(key);
                    } catch (Exception e) {
                        callbackContext.error(e.getMessage());
                    }
                });
                return true;
            case "get":
                // A null result means nothing is stored under the key, and the page gets a
                // not-found error.
                String stored = storage.fetch(args.getString(1));
                if (stored == null) {
                    callbackContext.error("Key [" + args.getString(1) + "] not found.");
                    return true;
                }
                // The stored JSON is parsed on the calling thread. A malformed entry therefore
                // throws JSONException out of execute instead of reaching the error callback.
                JSONObject json = new JSONObject(stored);
                JSONObject data = json.getJSONObject("value");
                cordova.getThreadPool().execute(() -> {
                    try {
                        // Unwraps the AES key with the alias's private key. It then decrypts ct
                        // using that key together with the iv, adata and mode stored beside it.
                        byte[] aesKey = rsa.decrypt(Base64.decode(json.getString("key"), Base64.DEFAULT), alias);
                        callbackContext.success(AES.decrypt(Base64.decode(data.getString("ct"), Base64.DEFAULT), aesKey,
                                Base64.decode(data.getString("iv"), Base64.DEFAULT),
                                Base64.decode(data.getString("adata"), Base64.DEFAULT), data.getString("mode")));
                    } catch (Exception e) {
                        callbackContext.error(e.getMessage());
                    }
                });
                return true;
            case "remove":
                storage.remove(args.getString(1));
                // Answers with the key without checking whether anything was stored under it.
                callbackContext.success(args.getString(1));
                return true;
            case "keys":
                callbackContext.success(new JSONArray(storage.keys()));
                return true;
            case "clear":
                storage.clear();
                callbackContext.success();
                return true;
            default:
                return false;
        }
    }

    private boolean isDeviceSecure() {
        // True when a PIN, pattern or password lock is set on the device.
        return ((KeyguardManager) cordova.getContext().getSystemService(Context.KEYGUARD_SERVICE)).isDeviceSecure();
    }
}
