package com.MinnaNoGinko.bankapp;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.CoreAndroid;
import org.apache.cordova.ExposedJsApi;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

/**
 * Plays the web page's part for MainActivity under Robolectric, through the path that the page's
 * JavaScript takes: the bridge secret from Cordova's prompt handler ("gap_init"), then the
 * JavaScript interface "_cordovaNative" (exec, retrieveJsMessages). Each exec returns, as readable
 * lines, the messages queued back for the page and the activities the app started, once the app
 * has settled.
 */
public final class PageBridge {

    /** How long the app must stay idle before a call counts as settled. */
    private static final int QUIET_MILLIS = 300;

    public final MainActivity activity;
    private final ExposedJsApi api;
    private final int secret;
    private final String poolThreads;
    private int callbackId;
    /** Told of each activity that the app starts, as it is printed (the phone's user part brings it in front). */
    public Consumer<Intent> onStarted = intent -> { };

    public PageBridge(MainActivity activity) {
        this.activity = activity;
        WebView view = (WebView) activity.webView.getView();
        ShadowWebView shadow = Shadows.shadowOf(view);
        api = (ExposedJsApi) shadow.getJavascriptInterface("_cordovaNative");
        // The page loads, as the WebView reports it; then its script asks for the bridge secret.
        String url = activity.webView.getUrl();
        shadow.getWebViewClient().onPageStarted(view, url, null);
        shadow.getWebViewClient().onPageFinished(view, url);
        JsPromptResult result = new JsPromptResult(r -> { });
        // Bridge mode 0 (no-op): the page polls for its messages, as retrieveJsMessages does here.
        shadow.getWebChromeClient().onJsPrompt(view, url, "", "gap_init:0", result);
        secret = Integer.parseInt(result.getStringResult());
        // The name prefix of this activity's thread-pool threads ("pool-N-thread-"), which tells its
        // load timers from those of activities before it.
        try {
            poolThreads = threadPool().submit(() -> Thread.currentThread().getName().replaceAll("\\d+$", "")).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private ExecutorService threadPool() {
        return activity.webView.getPluginManager().getPlugin(CoreAndroid.PLUGIN_NAME).cordova.getThreadPool();
    }

    /** Calls service.action with a JSON array of arguments, as cordova.exec does. */
    public List<String> exec(String service, String action, String args) throws Exception {
        List<String> out = new ArrayList<>();
        decode(api.exec(secret, service, action, service + ++callbackId, args), out);
        settle(out);
        return out;
    }

    /**
     * Runs the main looper until the app is idle: a pass that began with no task of the thread pool
     * outstanding brought nothing new, QUIET_MILLIS after the last that did.
     */
    public void settle(List<String> out) throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) threadPool();
        long quietSince = System.currentTimeMillis();
        while (true) {
            int before = out.size();
            // Tasks handed to the pool and not yet done (queued, starting or running), counted before
            // the pass, so that what a finishing task posts to the main looper runs in a later pass.
            boolean busy = pool.getTaskCount() - pool.getCompletedTaskCount() > loadTimers() || DeviceCamera.atWork();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            String messages;
            while ((messages = api.retrieveJsMessages(secret, false)) != null) {
                decode(messages, out);
            }
            Intent intent;
            while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // A chooser is shown with the intent it offers.
                Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                out.add("started activity " + intent.toUri(0) + (offered != null ? " offering " + offered.toUri(0) : ""));
                onStarted.accept(intent);
            }
            if (busy || out.size() > before) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= QUIET_MILLIS) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** This activity's Cordova page-load timers, which wait on the thread pool (LoadUrlTimeoutValue) and are no plugin's work. */
    private long loadTimers() {
        String timer = CordovaWebViewImpl.class.getName() + "$";
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(thread -> thread.getKey().getName().startsWith(poolThreads))
                .filter(thread -> Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith(timer)))
                .count();
    }

    /** Unpacks messages as NativeToJsMessageQueue packs them: "length message", repeated. */
    static void decode(String packed, List<String> out) {
        int at = 0;
        while (packed != null && at < packed.length() && packed.charAt(at) != '*') {
            int space = packed.indexOf(' ', at);
            int end = space + 1 + Integer.parseInt(packed.substring(at, space));
            out.add(readable(packed.substring(space + 1, end)));
            at = end;
        }
    }

    private static String readable(String message) {
        if (message.charAt(0) == 'J') {
            return "javascript " + message.substring(1);
        }
        int first = message.indexOf(' ');
        int second = message.indexOf(' ', first + 1);
        PluginResult.Status status = PluginResult.Status.values()[Integer.parseInt(message.substring(2, first))];
        return "callback " + message.substring(first + 1, second) + " " + status
                + " keepCallback=" + (message.charAt(1) == '1') + " " + payload(message.substring(second + 1));
    }

    private static String payload(String p) {
        switch (p.isEmpty() ? ' ' : p.charAt(0)) {
            case 't': return "true";
            case 'f': return "false";
            case 'N': return "null";
            case 'n': return p.substring(1);
            case 's': return JSONObject.quote(p.substring(1));
            case 'S': return "binary " + p.substring(1);
            case 'A': return "arraybuffer " + p.substring(1);
            case 'M': return "multipart " + p.substring(1);
            default: return p;
        }
    }
}
