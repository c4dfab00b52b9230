/*
 * Opens a URL in an in-app browser fragment and tears it down again for JavaScript callers.
 * execute does no work itself: it schedules a PluginDispatchTask or PluginAction on the Cordova
 * thread pool, passing this plugin, the callback and a numeric argument. openCustomTab stores the
 * added fragment in customTabFragment, and closeCustomTab clears it and releases serviceConnection
 * under serviceLock. sendSuccess and sendError are the shared ways results are reported to
 * JavaScript.
 */
package com.accenture.jp.acts.cordova;

import util.SafeJsonGetter;

import app.browser.PluginDispatchTask;
import app.browser.BrowserDialog;
import app.browser.PluginAction;
import app.browser.CustomTabsConnection;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

import callback.BrowserCallback;

public final class LiveCallPlugin extends CordovaPlugin {

    /**
     * Static, so it guards serviceConnection across every instance of this plugin;
     * unbindChromeService holds it while reading and clearing the field.
     */
    public static final Object serviceLock = new Object();

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BrowserDialog customTabFragment = null;
    public CustomTabsConnection serviceConnection = null;

    /**
     * Returns early unless the fixed browser package is enabled or in its default state, and again
     * if nothing in that package resolves a VIEW intent for launchUri. Otherwise it gathers the
     * package's activities, services and providers and finds the one whose class name matches the
     * resolved component. A package that is not installed ends in the catch.
     */
    public final void checkChromeEnabled(final Uri launchUri) {
        final PackageManager pm = cordova.getContext().getPackageManager();

        // DEFAULT is what the platform reports when the user never changed the state, so it counts
        // as enabled here; disabled states fall to default and return.
        switch (pm.getApplicationEnabledSetting("com.android.chrome")) {
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
            case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
                break;
            default:
                return;
        }

        final var intent = new Intent(Intent.ACTION_VIEW, launchUri);
        // Pinning the package limits resolution to that one app, so resolveActivity returns null
        // rather than some other handler when it cannot open the URI.
        intent.setPackage("com.android.chrome");

        final ComponentName component = intent.resolveActivity(pm);
        if (component == null) {
            return;
        }

        final String className = component.getClassName();

        try {
            final int matchFlag = PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                    | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS;

            final PackageInfo pi = pm.getPackageInfo("com.android.chrome", matchFlag);

            final List<ComponentInfo> components = new ArrayList<>();

            // PackageInfo leaves these arrays null when the package declares none of that kind,
            // hence the null checks before each add.
            if (pi.activities != null) {
                Collections.addAll(components, pi.activities);
            }
            if (pi.services != null) {
                Collections.addAll(components, pi.services);
            }
            if (pi.providers != null) {
                Collections.addAll(components, pi.providers);
            }

            for (final ComponentInfo componentInfo : components) {
                if (componentInfo.name.equals(className)) {
                    if (!componentInfo.isEnabled()) {
                        // class is disabled
                    }
                    break;
                }
            }
        } catch (final PackageManager.NameNotFoundException e) {
            e.toString();
        }
    }

    /**
     * The fragment reference is cleared before unbinding, so it is null even when unbinding
     * throws; that failure is sent as an error result instead of "finished". keepCallback false
     * ends the JavaScript callback.
     */
    public final void closeCustomTab(final CallbackContext callbackContext) {
        customTabFragment = null;
        try {
            unbindChromeService();
            sendSuccess("finished", false, callbackContext);
        } catch (final Exception e) {
            sendError(e, callbackContext);
        }
    }

    /**
     * Reads barColor and tintColor from options, defaulting to opaque white and opaque black ARGB,
     * packs them with the URL into the fragment arguments and adds the fragment without a
     * container view. When cordova.getActivity() returns null it throws an Error instead of
     * sending a JSON error result.
     */
    public final void openCustomTab(final Uri uri, final JSONObject options, final CallbackContext callbackContext) {
        final var url = uri.toString();
        final var barColor = SafeJsonGetter.getColor(options, "barColor", 0xffffffff);
        final var tintColor = SafeJsonGetter.getColor(options, "tintColor", 0xff000000);
        final var theme = BrowserDialog.DEFAULT_THEME;

        final var args = new Bundle();
        args.putString("url", url);
        args.putInt("barColor", barColor);
        args.putInt("tintColor", tintColor);

        final var f = new BrowserDialog();
        f.setArguments(args);
        // The callback holds this plugin and the JavaScript callback context; the numeric argument
        // is passed through unchanged.
        f.callback = new BrowserCallback(this, 21, callbackContext, false);

        final FragmentActivity activity = cordova.getActivity();
        if (activity != null) {
            final var fm = activity.getSupportFragmentManager();
            final var transaction = fm.beginTransaction();
            // 1: add operation
            transaction.add(f, "LiveCallPlugin");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            // commit only schedules the transaction; executePendingTransactions has to run on the
            // main thread, which posting it through the main-looper handler guarantees.
            handler.post(fm::executePendingTransactions);
            customTabFragment = f;
        } else {
            throw new Error("main activity must be FragmentActivity");
        }
    }

    /**
     * Every recognised action is scheduled on the Cordova thread pool, so execute returns true
     * before that work runs. An unknown action returns false so Cordova reports it as invalid. A
     * missing or wrongly typed "open" argument throws JSONException, which is sent as an error
     * while execute still returns true.
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext)
    {
        try {
            switch (action) {
                case "open": {
                    final var url = args.getString(0);
                    final var options = args.getJSONObject(1);
                    // Uri.parse does no validation, so even a malformed string yields a Uri here.
                    var uri = Uri.parse(url);
                    cordova.getThreadPool().execute(new PluginDispatchTask(this, uri, options, callbackContext, 1));
                    break;
                }
                case "close": {
                    cordova.getThreadPool().execute(new PluginAction(this, callbackContext, 0));
                    break;
                }
                case "openBrowserStore": {
                    cordova.getThreadPool().execute(new PluginAction(this, callbackContext, 1));
                    break;
                }
                case "openBrowserSetting": {
                    cordova.getThreadPool().execute(new PluginAction(this, callbackContext, 2));
                    break;
                }
                default: {
                    return false;
                }
            }
        } catch (final Exception e) {
            sendError(e, callbackContext);
        }
        return true;
    }


    @Override
    public void initialize(final CordovaInterface cordova, final CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    /**
     * Unbinding only while a connection is held, then nulling it, makes a second call a no-op;
     * unbindService throws IllegalArgumentException for a connection that is no longer bound.
     */
    public final void unbindChromeService() {
        synchronized (serviceLock) {
            if (serviceConnection != null) {
                final CordovaInterface cordova = this.cordova;
                cordova.getContext().unbindService(serviceConnection);
                serviceConnection = null;
            }
        }
    }

    /**
     * keepCallback true leaves the JavaScript callback open for further results; false ends it.
     */
    public static void sendSuccess(final String result, final boolean keepCallback, final CallbackContext callbackContext) {
        final var r = new PluginResult(PluginResult.Status.OK, result);
        r.setKeepCallback(keepCallback);
        callbackContext.sendPluginResult(r);
    }

    /**
     * getLocalizedMessage can be null, in which case the error result carries no text.
     */
    public static void sendError(final Exception e, final CallbackContext callbackContext) {
        final var message = e.getLocalizedMessage();
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
