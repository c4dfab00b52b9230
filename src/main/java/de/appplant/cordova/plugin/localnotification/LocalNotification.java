/*
 * Bridges native notification events to the page's JavaScript as a Cordova plugin. execute hands
 * each action to a PluginCallTask on Cordova's thread pool and returns at once. fireEvent turns an
 * event, a notification and a data object into a call to
 * cordova.plugins.notification.local.fireEvent, and sendJavascript either runs that call in the
 * web view or stores it in eventQueue. b(), called on each resume, marks the page ready and
 * flushes the queue, while onDestroy clears the flag so later events wait again. The web view
 * reference, the ready flag and the queue are static and shared by every instance and static
 * caller.
 */
package de.appplant.cordova.plugin.localnotification;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import m3.PluginCallTask;
import notify.NotificationEntry;
import notify.NotificationHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.appplant.cordova.plugin.notification.Notification;

/**
 * The app's local-notification plugin (cordova-plugin-local-notification's LocalNotification under
 * the app build's short member names): each action runs on Cordova's thread pool as
 * m3.PluginCallTask mode 1; events go to the page as
 * cordova.plugins.notification.local.fireEvent(...), queued until "ready". The plugin's receivers
 * (TriggerReceiver, ClearReceiver, ...) come from the npm package and call fireEvent/isAppRunning.
 */
public class LocalNotification extends CordovaPlugin {

    // The web view, for static access.
    public static WeakReference a = null;

    // Whether the page has said "ready".
    private static boolean deviceready = false;

    // Events fired before "ready".
    private static final ArrayList<String> eventQueue = new ArrayList<String>();

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Held weakly so the static senders can reach the web view without keeping it alive.
        a = new WeakReference<CordovaWebView>(webView);
    }

    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
        // Each resume marks the page ready and sends whatever was queued meanwhile.
        b();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the flag cleared, later events queue until the next resume calls b().
        deviceready = false;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext command) throws JSONException {
        // Returning true tells Cordova the action was accepted, and the work runs off the calling
        // thread on Cordova's pool.
        cordova.getThreadPool().execute(new PluginCallTask(this, action, command, args));
        return true;
    }

    // deviceready: sends the queued events.
    public static synchronized void b() {
        // The flag is set before the flush, so sendJavascript, which holds the same class lock,
        // can send directly while the loop runs.
        deviceready = true;
        for (String js : eventQueue) {
            sendJavascript(js);
        }
        eventQueue.clear();
    }

    // check / request: whether the user allows notifications.
    public void a(CallbackContext command) {
        // The answer goes back as a boolean OK result: true when the user allows this app's
        // notifications.
        boolean allowed = NotificationManagerCompat.from(cordova.getActivity()).areNotificationsEnabled();
        command.sendPluginResult(new PluginResult(PluginResult.Status.OK, allowed));
    }

    // The notification manager.
    public NotificationHelper e() {
        // A new helper is built on every call from the current activity.
        return NotificationHelper.createWithChannel(cordova.getActivity());
    }

    public static void c(String event, NotificationEntry entry) {
        // Passes an empty data object, which fireEvent fills with the event, foreground and queued
        // fields.
        d(event, entry, new JSONObject());
    }

    public static void d(String event, NotificationEntry entry, JSONObject data) {
        // A null entry gives no notification id and no notification argument in the JavaScript
        // call.
        fireEvent(event, entry == null ? null : entry.getId(), entry == null ? null : entry.toString(), data);
    }

    static void fireEvent(String event, Notification notification) {
        fireEvent(event, notification, new JSONObject());
    }

    static void fireEvent(String event, Notification notification, JSONObject data) {
        fireEvent(event, notification == null ? null : notification.getId(), notification == null ? null : notification.toString(), data);
    }

    /**
     * The data object is filled in place, so the caller's object carries these fields afterwards.
     * For example, event "click" with id 5 and notification text N gives
     * fireEvent("click",N,{"event":"click","foreground":…,"queued":…,"notification":5}).
     */
    private static void fireEvent(String event, Integer id, String notification, JSONObject data) {
        try {
            data.put("event", event);
            data.put("foreground", isInForeground());
            // queued is true when the page has not yet said ready.
            data.put("queued", !deviceready);
            if (id != null) {
                data.put("notification", id);
            }
        } catch (JSONException e) {
            // A failed put only loses that field, and the event is still sent.
            e.printStackTrace();
        }
        // The notification's text goes in as raw JavaScript ahead of data, so the page receives it
        // as the second argument.
        String params = notification != null ? notification + "," + data.toString() : data.toString();
        sendJavascript("cordova.plugins.notification.local.fireEvent(\"" + event + "\"," + params + ")");
    }

    private static synchronized void sendJavascript(String js) {
        CordovaWebView view = a == null ? null : (CordovaWebView) a.get();
        // The call is queued either before ready or when no web view is reachable.
        if (!deviceready || view == null) {
            eventQueue.add(js);
            return;
        }
        view.sendJavascript(js);
    }

    static boolean isInForeground() {
        CordovaWebView view = a == null ? null : (CordovaWebView) a.get();
        if (!deviceready || view == null) {
            // Not ready, or no web view, counts as background.
            return false;
        }
        KeyguardManager km = (KeyguardManager) view.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // A locked screen counts as background even when the window is visible.
        if (km != null && km.isKeyguardLocked()) {
            return false;
        }
        return view.getView().getWindowVisibility() == View.VISIBLE;
    }

    static boolean isAppRunning() {
        // True once any instance has been initialized. The reference is never reset, even after
        // the web view is collected.
        return a != null;
    }
}
