/*
 * Forwards whole-app foreground and background transitions to JavaScript. initialize registers the
 * plugin as an observer of ProcessLifecycleOwner and onDestroy removes it. The "start" action
 * stores a kept-open callback in startCallback, and onPause and onResume then send "background" or
 * "foreground" through it. Only the most recently started callback receives events.
 */
package com.accenture.jp.acts.cordova;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class ProcessPlugin extends CordovaPlugin implements DefaultLifecycleObserver {
    /**
     * The one JavaScript callback held open for lifecycle events; null until "start" is called.
     */
    public CallbackContext startCallback = null;

    /**
     * Starting again with the same callback id returns the error "already started"; a different id
     * replaces the stored callback, so the earlier one stops receiving events. The first reply is
     * NO_RESULT with keepCallback, so JavaScript gets nothing yet while the channel stays open.
     */
    public final void startProcess(final CallbackContext callbackContext) {
        if (startCallback != null && startCallback.getCallbackId().equals(callbackContext.getCallbackId())) {
            PluginResult result = new PluginResult(PluginResult.Status.ERROR, "already started");
            callbackContext.sendPluginResult(result);
        } else {
            PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
            result.setKeepCallback(true);
            callbackContext.sendPluginResult(result);
            startCallback = callbackContext;
        }
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext)
    {
        try {
            switch (action) {
                case "start": {
                    startProcess(callbackContext);
                    break;
                }
                default: {
                    return false;
                }
            }
        } catch (Exception e) {
            PluginResult result = new PluginResult(PluginResult.Status.ERROR, e.getLocalizedMessage());
            callbackContext.sendPluginResult(result);
        }
        return true;
    }

    @Override
    public void initialize(final CordovaInterface cordova, final CordovaWebView webView) {
        super.initialize(cordova, webView);

        // ProcessLifecycleOwner reports the app as a whole, so onPause arrives after a short delay
        // once the last activity leaves the foreground, not on every switch between activities.
        final var process = ProcessLifecycleOwner.get();
        process.getLifecycle().addObserver(this);
    }

    @Override
    public void onDestroy() {
        // Removing the observer stops events reaching a destroyed plugin and its callback.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onPause(final LifecycleOwner owner) {
        // keepCallback true lets the same callback receive every later transition.
        if (startCallback != null) {
            final var result = new PluginResult(PluginResult.Status.OK, "background");
            result.setKeepCallback(true);
            startCallback.sendPluginResult(result);
        }
    }

    @Override
    public void onResume(final LifecycleOwner owner) {
        if (startCallback != null) {
            final var result = new PluginResult(PluginResult.Status.OK, "foreground");
            result.setKeepCallback(true);
            startCallback.sendPluginResult(result);
        }
    }
}
