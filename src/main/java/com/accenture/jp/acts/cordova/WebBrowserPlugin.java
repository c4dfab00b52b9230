/*
 * Connects JavaScript calls to Android browser features: execute() maps each action onto
 * background tasks or onto callback registration, and the work itself runs through openInBrowser,
 * openInAppBrowser and internalClose. openInBrowser sends a URL to an external app and turns
 * YouTube watch links into a vnd.youtube intent. openInAppBrowser builds a WebBrowserDialog and
 * shows it from the main looper. Instance fields hold the shared state: the open dialog, a bound
 * service connection and long-lived JavaScript callbacks. internalClose clears that state under
 * the plugin's monitor.
 */
package com.accenture.jp.acts.cordova;

import app.bridge.SwitchRunnable;

import app.browser.WebBrowserDialog;
import app.browser.ChromeLaunchTask;
import app.browser.PluginDispatchTask;
import app.browser.CustomTabsConnection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Browser;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Arrays;
import java.util.List;

import util.SafeJsonGetter;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.BrowserCallback;

public final class WebBrowserPlugin extends CordovaPlugin {
    /**
     * Lower-case hosts whose /watch?v= links are sent to a vnd.youtube URI instead of a browser.
     */
    public static final List youtubeHosts = Arrays.asList("youtube.com", "www.youtube.com", "m.youtube.com");
    /**
     * Bound to the main looper so that fragment work posted here runs on the UI thread, whichever
     * thread calls into the plugin.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public WebBrowserDialog browserFragment = null;
    public CustomTabsConnection serviceConnection = null;
    /**
     * Listeners registered by "onOpen" and "onTouch". Each stays open (keepCallback) until a later
     * registration replaces it.
     */
    public CallbackContext onOpenCallback = null;
    public CallbackContext onTouchCallback = null;
    /**
     * Receives one OK result when internalClose runs, then is cleared.
     */
    public CallbackContext pendingCloseCallback = null;

    /**
     * getLocalizedMessage() may be null, so the JavaScript error callback can receive a null
     * message.
     */
    public static void sendError(Exception e, CallbackContext callbackContext) {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, e.getLocalizedMessage());
        callbackContext.sendPluginResult(pluginResult);
    }

    public static void sendResult(String message, boolean keepCallback, CallbackContext callbackContext) {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, message);
        pluginResult.setKeepCallback(keepCallback);
        callbackContext.sendPluginResult(pluginResult);
    }

    /**
     * Holds the plugin's monitor while the service is unbound and the fields are reset, so the
     * connection is unbound at most once and pendingCloseCallback is answered at most once. The
     * caller's "closed" result is sent after the lock is released and keeps the callback open.
     */
    public static void internalClose(WebBrowserPlugin plugin, CallbackContext callbackContext) {
        synchronized (plugin) {
            if (plugin.serviceConnection != null) {
                plugin.cordova.getContext().unbindService(plugin.serviceConnection);
            }
            plugin.serviceConnection = null;
            plugin.browserFragment = null;

            if (plugin.pendingCloseCallback != null) {
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                plugin.pendingCloseCallback.sendPluginResult(pluginResult);
                plugin.pendingCloseCallback = null;
            }
        }
        sendResult("closed", true, callbackContext);
    }

    public final void openInBrowser(final Uri uri, final JSONObject options) {
        // The application context is used, so the intents need FLAG_ACTIVITY_NEW_TASK to start
        // from outside an activity.
        Context context = this.cordova.getContext().getApplicationContext();
        String packageName = context.getPackageName();

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tagging the intent with this app's package lets a browser reuse one tab for repeated
        // opens from the app.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName);

        // A missing or non-boolean "useChrome" leaves this false and takes the default route.
        boolean useChrome = false;
        try {
            useChrome = options.getBoolean("useChrome");
        } catch (JSONException ignored) {
        }
        if (useChrome) {
            // Pinning the Chrome package skips the app chooser. The launch fails if Chrome is not
            // installed.
            intent.setPackage("com.android.chrome");
            context.startActivity(intent);
        } else {
            String host = uri.getHost() == null ? null : uri.getHost().toLowerCase(java.util.Locale.ROOT);
            String path = uri.getPath();
            String videoId = uri.isHierarchical() ? uri.getQueryParameter("v") : null;
            boolean isWatch = youtubeHosts.contains(host)
                && "/watch".equalsIgnoreCase(path)
                && videoId != null
                && !videoId.isEmpty();

            if (isWatch) {
                try {
                    videoId = uri.getQueryParameter("v");
                    // Builds a vnd.youtube URI whose path is the video id, which a YouTube app can
                    // handle.
                    Uri youtubeUri = new Uri.Builder()
                        .scheme("vnd.youtube")
                        .appendPath(videoId)
                        .build();
                    Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, youtubeUri);
                    youtubeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(youtubeIntent);
                } catch (Exception e) {
                    context.startActivity(intent);
                }
            } else {
                context.startActivity(intent);
            }
        }

        // The open listener is told after any successful launch, and it stays registered.
        if (this.onOpenCallback != null) {
            PluginResult result0 = new PluginResult(PluginResult.Status.OK);
            result0.setKeepCallback(true);
            this.onOpenCallback.sendPluginResult(result0);
        }
    }

    public final void openInAppBrowser(final Uri uri, final JSONObject options, final CallbackContext callbackContext) {
        String url = uri.toString();
        String title = "";
        try {
            // A missing "title" leaves the empty string.
            title = options.getString("title");
        } catch (JSONException ignore) {
        }
        int barColor = SafeJsonGetter.getColor(options, "barColor", Color.WHITE);
        int tintColor = SafeJsonGetter.getColor(options, "tintColor", Color.BLACK);

        int theme = WebBrowserDialog.theme;

        Bundle fragmentOptions = new Bundle();
        fragmentOptions.putString("url", url);
        fragmentOptions.putString("title", title);
        fragmentOptions.putInt("barColor", barColor);
        fragmentOptions.putInt("tintColor", tintColor);
        WebBrowserDialog webBrowserDialog = new WebBrowserDialog();
        webBrowserDialog.setArguments(fragmentOptions);
        // The dialog reports its events to JavaScript through this callback wrapper, tied to the
        // caller's context.
        webBrowserDialog.pluginCallback = new BrowserCallback(this, 22, callbackContext, false);

        FragmentManager fragmentManager;
        FragmentActivity activity = this.cordova.getActivity();
        // Showing a DialogFragment needs the support FragmentManager, so any other host activity
        // is rejected with an Error rather than an exception.
        if (activity instanceof FragmentActivity) {
            fragmentManager = activity.getSupportFragmentManager();
        } else {
            throw new Error("main activity must be FragmentActivity");
        }

        // The fragment is shown later on the main thread. browserFragment is set at once, so it
        // can refer to a dialog that is not yet on screen.
        this.mainHandler.post(new SwitchRunnable(18, webBrowserDialog, fragmentManager));
        this.browserFragment = webBrowserDialog;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        try {
            // The work for "open", "close", "openStore" and "openSetting" runs on Cordova's thread
            // pool, so execute returns without waiting for it.
            switch (action) {
                case "open":
                    // Each case returns from inside its block, so no case falls through to the
                    // next.
                    if (true) {
                        String url = args.getString(0);
                        JSONObject options = args.getJSONObject(1);
                        Uri uri = Uri.parse(url);
                        this.cordova.getThreadPool().execute(new PluginDispatchTask(this, uri, options, callbackContext, 2));
                        return true;
                    }
                case "close":
                    if (true) {
                        this.cordova.getThreadPool().execute(new ChromeLaunchTask(this, callbackContext, 0));
                        return true;
                    }
                case "openStore":
                    if (true) {
                        this.cordova.getThreadPool().execute(new ChromeLaunchTask(this, callbackContext, 1));
                        return true;
                    }
                case "openSetting":
                    if (true) {
                        this.cordova.getThreadPool().execute(new ChromeLaunchTask(this, callbackContext, 2));
                        return true;
                    }
                case "onOpen":
                    if (true) {
                        // Sending NO_RESULT with keepCallback false to the old listener releases
                        // it on the JavaScript side before the new one takes its place.
                        if (this.onOpenCallback != null) {
                            PluginResult pluginResultObsolete = new PluginResult(PluginResult.Status.NO_RESULT);
                            pluginResultObsolete.setKeepCallback(false);
                            this.onOpenCallback.sendPluginResult(pluginResultObsolete);
                        }
                        this.onOpenCallback = callbackContext;
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
                        pluginResult.setKeepCallback(true);
                        // NO_RESULT with keepCallback true keeps the new context open for later
                        // results.
                        callbackContext.sendPluginResult(pluginResult);
                        return true;
                    }
                case "onTouch":
                    if (true) {
                        if (this.onTouchCallback != null) {
                            PluginResult pluginResultObsolete = new PluginResult(PluginResult.Status.NO_RESULT);
                            pluginResultObsolete.setKeepCallback(false);
                            this.onTouchCallback.sendPluginResult(pluginResultObsolete);
                        }
                        this.onTouchCallback = callbackContext;
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
                        pluginResult.setKeepCallback(true);
                        callbackContext.sendPluginResult(pluginResult);
                        return true;
                    }
            }
            // Returning false for an unknown action makes Cordova report it as an invalid action.
            return false;

        } catch (Exception e) {
            // A bad or missing argument, such as args.getString(0) on an empty array, goes to the
            // caller as an error result, and the action still counts as handled.
            sendError(e, callbackContext);
            return true;
        }
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }
}
