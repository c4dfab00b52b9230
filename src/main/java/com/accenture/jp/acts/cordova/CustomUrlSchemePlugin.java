/*
 * Passes to JavaScript the URLs from VIEW intents whose scheme matches the CUSTOM_URL_SCHEME
 * preference. pluginInitialize reads the scheme and keeps a matching launch intent's URI in
 * launchUri. onNewIntent sends later matching URLs through the stored callbackContext with
 * keep-callback set, so that callback can receive each one in turn. The onOpenUrl action runs a
 * SwitchRunnable on the thread pool, built with this plugin and the caller's callback.
 */
package com.accenture.jp.acts.cordova;

import app.bridge.SwitchRunnable;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;

/**
 * {@link CordovaPlugin#execute(String, CordovaArgs, CallbackContext)}
 * を実装したCordovaプラグインです。
 */
public final class CustomUrlSchemePlugin extends CordovaPlugin {

    public String urlScheme = null;

    public Uri launchUri = null;

    /**
     * While this is null, onNewIntent drops matching intents, so URLs arriving before it is set
     * are not delivered.
     */
    public CallbackContext callbackContext = null;

    @Override
    public boolean execute(String action, CordovaArgs args, final CallbackContext callbackContext) {
        boolean hasAction = true;
        try {
            switch (action) {
                case "onOpenUrl": {
                    // The action's work runs on the thread pool; execute itself only reports
                    // whether the action is known.
                    cordova.getThreadPool().execute(new SwitchRunnable(14, this, callbackContext));
                    break;
                }
                default:
                    hasAction = false;
                    break;
            }
        } catch (Exception e) {
            String description = e.getLocalizedMessage();
            PluginResult result = new PluginResult(PluginResult.Status.ERROR, description);
            callbackContext.sendPluginResult(result);
        }
        return hasAction;
    }

    /**
     * A match needs a non-null ACTION_VIEW intent whose data scheme equals urlScheme in any letter
     * case. An intent without data compares "" and fails. When the preference is absent, urlScheme
     * is null, equalsIgnoreCase returns false, and no intent matches.
     */
    public final boolean isUrlSchemeIntent(Intent intent) {

        if (intent == null) {
            return false;
        }

        String action = intent.getAction();
        if (action == null) {
            return false;
        }

        if (!action.equals(Intent.ACTION_VIEW)) {
            return false;
        }

        Uri uri = intent.getData();
        String scheme = (uri != null) ? uri.getScheme() : "";

        return scheme.equalsIgnoreCase(this.urlScheme);
    }

    @Override
    public void onNewIntent(Intent intent) {

        if (!isUrlSchemeIntent(intent)) {
            // Intents that do not match are left to the base class.
            super.onNewIntent(intent);
            return;
        }

        Uri uri = intent.getData();
        CallbackContext context = this.callbackContext;
        if (uri == null || context == null) {
            return;
        }

        String url = uri.toString();
        PluginResult result = new PluginResult(PluginResult.Status.OK, url);
        // Keeping the callback lets the same JavaScript callback receive later URLs as well.
        result.setKeepCallback(true);
        context.sendPluginResult(result);
    }

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();

        this.urlScheme = this.preferences.getString("CUSTOM_URL_SCHEME", null);
        // The launch intent is checked only once, here, after urlScheme has been read, because the
        // check depends on it.
        Intent launchIntent = cordova.getActivity().getIntent();
        if (!isUrlSchemeIntent(launchIntent)) {
            return;
        }

        this.launchUri = launchIntent.getData();
    }
}
