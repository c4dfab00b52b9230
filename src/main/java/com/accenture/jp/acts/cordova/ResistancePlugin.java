/*
 * Checks the device when the plugin starts and exposes the same checks to JavaScript.
 * pluginInitialize registers this plugin and a new handler in ResistanceUtility, runs the native
 * initialize, evaluates the environment and signature checks, and schedules an ExitWatchdog at the
 * configured interval. When a check fails it swaps the app for ResistanceActivity and posts a
 * StartupRunner after TR_SECONDS. The IntervalProvider methods supply the context, expected hash
 * and interval that ResistanceUtility reads back through pluginRef.
 */
package com.accenture.jp.acts.cordova;

import app.browser.StartupRunner;
import app.browser.ExitWatchdog;
import app.browser.IntervalProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;

public final class ResistancePlugin extends CordovaPlugin implements IntervalProvider {
    @Override
    public final void pluginInitialize() {
        super.pluginInitialize();

        // 初期起動チェック
        ResistanceUtility.logMessage("start initializing ...");
        // Has to be set before any check runs, because ResistanceUtility reaches the context and
        // expected hash only through this reference; being weak, it does not keep the plugin
        // alive.
        ResistanceUtility.pluginRef = new WeakReference<>(this);
        // A Handler built without a looper binds to the calling thread's looper, so this thread
        // must have one.
        ResistanceUtility.handler = new Handler();

        ResistanceUtility.initialize();
        // The non-short-circuit & runs the signature check even when the environment check already
        // failed.
        final var safe = ResistanceUtility.isEnvironmentSafe()
                & !ResistanceUtility.isSignatureInvalid();

        long timeinterval;
        try {
            // Reads the interval back through pluginRef; an empty reference or a failed cast
            // leaves 0, which turns off the watchdog below.
            final var provider = (IntervalProvider) ResistanceUtility.pluginRef.get();
            Objects.requireNonNull(provider);
            timeinterval = provider.getInterval();
        } catch (final Exception e) {
            ResistanceUtility.logMessage("got an exception " + e.toString());
            timeinterval = 0L;
        }

        try {
            final var handler = ResistanceUtility.handler;
            Objects.requireNonNull(handler);
            // With the default TR_INTERVAL of 1 the interval is 60,000 ms, so the ExitWatchdog is
            // posted one minute ahead; an interval of 0 instead removes every pending callback and
            // message on this handler.
            if (timeinterval > 0) {
                handler.postDelayed(
                        new ExitWatchdog(handler, timeinterval),
                        timeinterval);
            } else {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (final Exception e) {
            ResistanceUtility.logMessage("got an exception " + e.toString());
            // A missing handler ends in the native exit with value 0.
            ResistanceUtility.exit(0);
        }

        ResistanceUtility.logMessage("finished initializing ...");

        // NOTE: 環境の安全が確認できない場合は TR_MESSAGE を表示するアクティビティに切り替え、TR_SECONDS の秒数後に後続処理を行う
        if (!safe) {
            // Null when TR_MESSAGE is not configured, which leaves the screen's text empty.
            final var message = preferences.getString("TR_MESSAGE", null);

            final var activity = getActivity();
            final var intent = new Intent(activity, ResistanceActivity.class);
            // NEW_TASK allows the start from the application context returned by getContext, and
            // CLEAR_TOP removes activities above an existing instance; the current Cordova
            // activity is then finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            final var bundle = new Bundle();
            bundle.putString("TR_MESSAGE", message);
            intent.putExtras(bundle);

            getContext().startActivity(intent);
            activity.finish();

            final var delayMillis = getDelayMillis();
            final var handler = ResistanceUtility.handler;
            Objects.requireNonNull(handler);
            // The StartupRunner runs after TR_SECONDS, 1,000 ms with the default of 1; its
            // argument is passed unchanged.
            handler.postDelayed(new StartupRunner(0), delayMillis);
        }
    }

    /**
     * "safe" and "rooted" run their checks on the calling thread and send a boolean, and
     * "debugging" sends Debug.isDebuggerConnected(). "check" runs every check, each failure
     * calling the native exit, and "exit" calls the native exit before reporting success. Unknown
     * actions return false.
     */
    @Override
    public final boolean execute(final String action, final CordovaArgs args, final CallbackContext callbackContext)
    {
        try {
            switch (action) {
                case "safe": {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ResistanceUtility.isEnvironmentSafe()));
                    break;
                }
                case "rooted": {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ResistanceUtility.isThreatDetected()));
                    break;
                }
                case "debugging": {
                    try {
                        final WeakReference ref = ResistanceUtility.pluginRef;
                        // call debugging check
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK,
                                Debug.isDebuggerConnected()));
                    } catch (final Exception e) {
                        // send failure result back
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getLocalizedMessage()));
                    }

                    break;
                }
                case "check": {
                    ResistanceUtility.runChecks();
                    callbackContext.success();
                    break;
                }
                case "exit": {
                    ResistanceUtility.exit(0);
                    callbackContext.success();
                    break;
                }
                default: {
                    return false;
                }
            }
        } catch (final Exception e) {
            final var result = new PluginResult(PluginResult.Status.ERROR, e.getLocalizedMessage());
            callbackContext.sendPluginResult(result);
            // a missing action fails before any case runs
            return action != null;
        }
        return true;
    }

    @Override
    public final Context getContext() {
        return cordova.getContext().getApplicationContext();
    }

    @Override
    public final String getHash() {
        // Empty by default, and isSignatureInvalid then accepts any signing certificate.
        return preferences.getString("TR_CHECK", "");
    }

    @Override
    public final long getInterval() {
        // TR_INTERVAL is read as minutes, clamped at 0 and converted to milliseconds: 5 gives 5 ×
        // 60 × 1000 = 300,000, and a negative value gives 0.
        final var interval = Math.max(preferences.getInteger("TR_INTERVAL", 1), 0L);
        return interval * 60 * 1000L;
    }

    public final Activity getActivity() {
        return cordova.getActivity();
    }

    public final long getDelayMillis() {
        // TR_SECONDS is clamped at 0 and converted to milliseconds: 3 gives 3,000, and the default
        // of 1 gives 1,000.
        final var delaySeconds = Math.max(preferences.getInteger("TR_SECONDS", 1), 0L);
        return delaySeconds * 1000L;
    }
}
