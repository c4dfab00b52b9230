/*
 * Passes deep-link URLs from VIEW intents to JavaScript when the intent's scheme matches one
 * preference or its host matches another. pluginInitialize reads both preferences and keeps a
 * matching launch intent's URI in launchUri. onNewIntent sends later matching URLs through the
 * stored callbackContext with keep-callback set. The onAdjustDeepLink action runs a SwitchRunnable
 * on the thread pool, built with this plugin and the caller's callback. getAdjustDeepLink answers
 * only with NO_RESULT.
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
public final class DeepLinkPlugin extends CordovaPlugin {

    public String adjustScheme = null;

    public String brandDomain = null;

    public Uri launchUri = null;

    /**
     * While this is null, onNewIntent drops matching intents.
     */
    public CallbackContext callbackContext = null;

    @Override
    public boolean execute(String action, CordovaArgs args, final CallbackContext callbackContext) {
        boolean hasAction = true;
        try {
            switch (action) {
                case "onAdjustDeepLink": {
                    // The registration work runs on the thread pool; execute only reports whether
                    // the action is known.
                    cordova.getThreadPool().execute(new SwitchRunnable(15, this, callbackContext));
                    break;
                }
                case "getAdjustDeepLink": {
                    // NO_RESULT sends no value to JavaScript; this action does not return
                    // launchUri.
                    PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
                    callbackContext.sendPluginResult(result);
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

    public final boolean isDeepLinkIntent(Intent intent) {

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
        // A URI without a host compares as "", which matches only an empty brandDomain.
        String domain = (uri != null && uri.getHost() != null) ? uri.getHost() : "";

        // Either test is enough: a host equal to brandDomain in any letter case matches even when
        // the scheme is https. A null preference makes its own test false, so with neither
        // preference set no intent matches.
        return scheme.equalsIgnoreCase(this.adjustScheme) || domain.equalsIgnoreCase(this.brandDomain);
    }

    @Override
    public void onNewIntent(Intent intent) {

        if (!isDeepLinkIntent(intent)) {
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
        // Keeping the callback lets the same JavaScript callback receive each later link.
        result.setKeepCallback(true);
        context.sendPluginResult(result);
    }

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();

        this.adjustScheme = this.preferences.getString("ADJUST_CUSTOM_URL_SCHEME", null);
        this.brandDomain = this.preferences.getString("ADJUST_BRAND_DOMAIN_NAME", null);

        // Both preferences must be read before this check, because isDeepLinkIntent compares
        // against them.
        Intent launchIntent = cordova.getActivity().getIntent();
        if (!isDeepLinkIntent(launchIntent)) {
            return;
        }

        this.launchUri = launchIntent.getData();
    }
}
