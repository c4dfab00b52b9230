/*
 * Runs one of several unrelated jobs picked by the integer mode set at construction, reading four
 * untyped Object fields whose meaning changes with that mode. Mode 0 invokes a Cordova plugin
 * method through reflection, mode 1 handles a local-notification action named by a string, mode 2
 * runs a Room database task under runBlocking, modes 3 and 4 turn Repro news feeds into a JSON
 * array, mode 5 closes a menu and performs an item action, and any other mode starts a
 * window-insets animation. Each branch casts the fields itself, so a non-null field of the wrong
 * type makes run() throw ClassCastException. Where a mode has a CallbackContext, its result goes
 * back through it.
 */
package m3;

import app.bridge.TypedHolder;

import notify.NotificationEntry;
import notify.NotificationHelper;
import notify.ScheduleRequest;

import actions.NotificationAction;

import support.DigestFactory;

import kotlin.jvm.functions.Function2;
import app.chat.handlers.DatabaseTask;

import notifications.NotificationCenter;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.view.menu.g_2;
import androidx.appcompat.view.menu.h_2;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.f0_2;

import by.chemerisuk.cordova.support.ReflectiveCordovaPlugin;

import androidx.room.RoomDatabase;

import de.appplant.cordova.plugin.localnotification.LocalNotification;
import de.appplant.cordova.plugin.localnotification.TriggerReceiver;

import androidx.appcompat.app.AppCompatActivity;

import io.repro.android.Repro;
import io.repro.android.newsfeed.NewsFeedCampaignType;
import io.repro.android.newsfeed.NewsFeedEntry;
import io.repro.cordova.CordovaPlugin;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import util.SchemeValues;

/**
 * 按 mode 分派多种任务的 Runnable。
 */
public final class PluginCallTask implements Runnable {
  /**
   * By mode, arg holds: 0 the Method to invoke, 1 the action name, 2 the CoroutineContext, 3 and 4
   * the first number passed to Repro.getNewsFeeds, 5 a g_2 that may be null, and otherwise the
   * View.
   */
  public final Object arg;
  /**
   * By mode, context holds the CallbackContext for modes 0, 1, 3 and 4, the RoomDatabase for mode
   * 2, the MenuBuilder for mode 5, and a BoundsCompat for any other mode.
   */
  public final Object context;
  public final int mode;
  /**
   * By mode, payload holds CordovaArgs (0), a JSONArray of arguments (1), a
   * CancellableContinuation (2), a Number (3), a NewsFeedCampaignType (4), a MenuItemImpl (5), or
   * otherwise a WindowInsetsAnimationCompat.
   */
  public final Object payload;
  /**
   * By mode, target holds the receiving plugin (0), the LocalNotification plugin (1), a Function2
   * block (2), the Repro CordovaPlugin (3 and 4), a DigestFactory (5), or otherwise the
   * ValueAnimator to start.
   */
  public final Object target;

  public PluginCallTask(Object target, Object arg, Object payload, Object context, int mode) {
    this.mode = mode;
    this.target = target;
    this.arg = arg;
    this.payload = payload;
    this.context = context;
  }

  /** 参数顺序不同的构造函数；布尔参数仅用于区分重载。 */
  public PluginCallTask(Object arg, Object payload, Object context, Object target, int mode, boolean flag) {
    this.mode = mode;
    this.arg = arg;
    this.payload = payload;
    this.context = context;
    this.target = target;
  }

  /**
   * Always builds a mode 1 task; the action string goes to arg and the raw JSON arguments go to
   * payload.
   */
  public PluginCallTask(LocalNotification localNotification, String str, CallbackContext callbackContext, JSONArray jSONArray) {
    this.mode = 1;
    this.target = localNotification;
    this.arg = str;
    this.context = callbackContext;
    this.payload = jSONArray;
  }

  /**
   * Copies the fields into locals, then switches on mode; every value from 0 to 5 has its own case
   * and any other value falls to default.
   */
  @Override
  public final void run() {
    CallbackContext callbackContext;
    // Shared loop counter that only the "schedule" branch uses; it starts at 0 on every run
    // because it is a local.
    int i = 0;
    Object target = this.target;
    Object arg = this.arg;
    Object context = this.context;
    Object payload = this.payload;
    switch (this.mode) {
      case 0:
        callbackContext = (CallbackContext) context;
        Method method = (Method) arg;
        try {
          // A method whose first parameter accepts CordovaArgs gets both args and callback; any
          // other method gets the callback alone. A method with no parameters throws
          // ArrayIndexOutOfBoundsException here, which the catch below turns into an error
          // callback.
          boolean isAssignableFrom = CordovaArgs.class.isAssignableFrom(method.getParameterTypes()[0]);
          ReflectiveCordovaPlugin reflectiveCordovaPlugin = (ReflectiveCordovaPlugin) target;
          if (isAssignableFrom) {
            method.invoke(reflectiveCordovaPlugin, new Object[]{(CordovaArgs) payload, callbackContext});
            return;
          } else {
            method.invoke(reflectiveCordovaPlugin, new Object[]{callbackContext});
            return;
          }
        } catch (Throwable error) {
          // Unwraps InvocationTargetException so the log entry and error message show the
          // exception the plugin method threw, not the reflection wrapper.
          Throwable targetException = error instanceof InvocationTargetException ? ((InvocationTargetException) error).getTargetException() : error;
          StringBuilder sb = new StringBuilder();
          sb.append("Uncaught exception at ");
          sb.append(PluginCallTask.class.getSimpleName());
          sb.append("#");
          sb.append(method.getName());
          LOG.e("ReflectiveCordovaPlugin", sb.toString(), targetException);
          // Sends the exception message as the error, so a failing call still answers the
          // JavaScript side.
          callbackContext.error(targetException.getMessage());
          return;
        }
      case 1:
        String str = (String) arg;
        // "ready" only calls the static LocalNotification.b() and sends nothing through the
        // callback.
        if (str.equals("ready")) {
          LocalNotification.b();
        } else {
          boolean equals = str.equals("check");
          CallbackContext callbackContext2 = (CallbackContext) context;
          LocalNotification localNotification = (LocalNotification) target;
          // "check" and "request" take the same path and both hand the callback to
          // localNotification.a.
          if (equals) {
            WeakReference weakReference = LocalNotification.a;
            localNotification.a(callbackContext2);
          } else if (str.equals("request")) {
            WeakReference weakReference2 = LocalNotification.a;
            localNotification.a(callbackContext2);
          } else {
            boolean equals2 = str.equals("actions");
            JSONArray jSONArray = (JSONArray) payload;
            if (equals2) {
              WeakReference weakReference3 = LocalNotification.a;
              // Argument layout for "actions" is [operation, group id, action definitions];
              // optString gives an empty string and optJSONArray gives null when an element is
              // missing.
              int optInt = jSONArray.optInt(0);
              String optString = jSONArray.optString(1);
              JSONArray optJSONArray = jSONArray.optJSONArray(2);
              AppCompatActivity currentActivity = localNotification.cordova.getActivity();
              // Operation 0 creates and caches an action set under its id, 1 removes one by id,
              // and 2 reports whether the id is cached; any other operation sends no result.
              if (optInt == 0) {
                // 生成通知操作并添加至缓存。
                NotificationAction notificationAction = NotificationAction.create(currentActivity, optString, optJSONArray);
                NotificationAction.cache.put(notificationAction.id, notificationAction);
                callbackContext2.success();
              } else if (optInt == 1) {
                NotificationAction.cache.remove(optString);
                callbackContext2.success();
              } else if (optInt == 2) {
                // The boolean goes back as an OK PluginResult, so the caller receives true or
                // false instead of a bare success.
                boolean containsKey = NotificationAction.cache.containsKey(optString);
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, containsKey);
                callbackContext2.sendPluginResult(pluginResult);
              }
            } else if (str.equals("schedule")) {
              WeakReference weakReference4 = LocalNotification.a;
              NotificationHelper manager = localNotification.e();
              // Schedules each element of the argument array in order; for [{...},{...}] the loop
              // runs twice and calls LocalNotification.c("add", ...) once per scheduled entry.
              while (i < jSONArray.length()) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                // Wraps the raw options object in a TypedHolder with the fixed value 18 before
                // building the ScheduleRequest.
                TypedHolder options = new TypedHolder(optJSONObject, 18);
                ScheduleRequest request = new ScheduleRequest(options);
                Class cls = TriggerReceiver.class;
                NotificationEntry entry = manager.schedule(request, cls);
                LocalNotification.c("add", entry);
                i++;
              }
              localNotification.a(callbackContext2);
            } else if (str.equals("update")) {
              WeakReference weakReference5 = LocalNotification.a;
              NotificationHelper manager = localNotification.e();
              for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i2);
                // Finds the stored entry by the update's "id" field, which defaults to 0, and
                // skips the update if no entry exists.
                NotificationEntry entry2 = manager.getEntry(optJSONObject.optInt("id", 0));
                if (entry2 == null) {
                  continue;
                }
                TypedHolder options = entry2.data;
                JSONObject data = (JSONObject) options.primary;
                JSONObject updates = optJSONObject;
                // Copies every key of the update into the stored options object, overwriting old
                // values; for example {"id":5,"title":"x"} replaces only the title of notification
                // 5. A JSONException on one key skips that key and keeps going.
                Iterator<String> keys = updates.keys();
                while (keys.hasNext()) {
                  String key = keys.next();
                  Object value = null;
                  try {
                    value = updates.opt(key);
                    data.put(key, value);
                  } catch (JSONException unused) {
                  }
                }
                // Saves the merged options before any redelivery, so the receiver below reads the
                // updated data.
                entry2.save(null);
                // Only an entry whose getState() returns 3 is pushed to TriggerReceiver again;
                // other entries are just saved and reported.
                if (entry2.getState() == 3) {
                  Context notificationContext = entry2.context;
                  // The action string includes the id, so each notification gets its own action;
                  // NOTIFICATION_UPDATE marks this delivery as an update.
                  Intent updateIntent = new Intent(notificationContext, TriggerReceiver.class).setAction("NOTIFICATION_ID" + options.getId()).putExtra("NOTIFICATION_ID", options.getId()).putExtra("NOTIFICATION_UPDATE", true);
                  try {
                    // Calls onReceive directly on a new TriggerReceiver instance, so it runs on
                    // this thread rather than through the broadcast system; instantiation failures
                    // are ignored.
                    BroadcastReceiver broadcastReceiver = (BroadcastReceiver) TriggerReceiver.class.newInstance();
                    broadcastReceiver.onReceive(notificationContext, updateIntent);
                  } catch (InstantiationException | IllegalAccessException unused2) {
                  }
                }
                LocalNotification.c("update", entry2);
              }
              localNotification.a(callbackContext2);
            } else if (str.equals("cancel")) {
              WeakReference weakReference6 = LocalNotification.a;
              NotificationHelper manager = localNotification.e();
              for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                // Non-numeric ids read as 0; ids with no stored entry are skipped without error,
                // and success is sent in every case.
                int optInt2 = jSONArray.optInt(i3, 0);
                NotificationEntry entry3 = manager.getEntry(optInt2);
                if (entry3 != null) {
                  entry3.cancel();
                }
                if (entry3 != null) {
                  LocalNotification.c("cancel", entry3);
                }
              }
              callbackContext2.success();
            } else if (str.equals("cancelAll")) {
              WeakReference weakReference7 = LocalNotification.a;
              NotificationHelper manager = localNotification.e();
              // Cancels every stored entry one by one, then also clears all system notifications
              // through a NotificationCenter.
              ArrayList entries = manager.toEntries(manager.getStoredIds());
              Iterator it = entries.iterator();
              while (it.hasNext()) {
                NotificationEntry notificationEntry = (NotificationEntry) it.next();
                notificationEntry.cancel();
              }

              NotificationCenter notificationCenter = new NotificationCenter(manager.context);
              notificationCenter.manager.cancelAll();
              // Resets the badge count to 0 after clearing, for both "cancelAll" and "clearAll".
              manager.setBadgeCount(0);
              LocalNotification.d("cancelall", null, new JSONObject());
              callbackContext2.success();
            } else if (str.equals("clear")) {
              WeakReference weakReference8 = LocalNotification.a;
              NotificationHelper manager = localNotification.e();
              for (int i4 = 0; i4 < jSONArray.length(); i4++) {
                NotificationEntry entry4 = manager.getEntry(jSONArray.optInt(i4, 0));
                if (entry4 != null) {
                  entry4.dismissIfOneShot();
                }
                if (entry4 != null) {
                  LocalNotification.c("clear", entry4);
                }
              }
              callbackContext2.success();
            } else if (str.equals("clearAll")) {
              WeakReference weakReference9 = LocalNotification.a;
              NotificationHelper manager = localNotification.e();
              // "clearAll" covers only the ids from getIdsByFilter(3) and calls dismissIfOneShot
              // on each, rather than cancel.
              Iterator it2 = manager.toEntries(manager.getIdsByFilter(3)).iterator();
              while (it2.hasNext()) {
                NotificationEntry notificationEntry2 = (NotificationEntry) it2.next();
                notificationEntry2.dismissIfOneShot();
              }

              NotificationCenter notificationCenter2 = new NotificationCenter(manager.context);
              notificationCenter2.manager.cancelAll();
              manager.setBadgeCount(0);
              LocalNotification.d("clearall", null, new JSONObject());
              callbackContext2.success();
            } else if (str.equals("type")) {
              WeakReference weakReference10 = LocalNotification.a;
              int optInt3 = jSONArray.optInt(0);
              NotificationEntry entry5 = localNotification.e().getEntry(optInt3);
              String str2 = "unknown";
              if (entry5 == null) {
                callbackContext2.success(str2);
              } else {
                // Maps the state ordinal to a label: 1 gives "scheduled", 2 gives "triggered", and
                // any other value or a missing entry gives "unknown".
                int h = SchemeValues.ordinal(entry5.getState());
                if (h != 1) {
                  if (h == 2) {
                    str2 = "triggered";
                  }
                  callbackContext2.success(str2);
                } else {
                  callbackContext2.success("scheduled");
                }
              }
            } else if (str.equals("ids")) {
              WeakReference weakReference11 = LocalNotification.a;
              int optInt4 = jSONArray.optInt(0);
              NotificationHelper manager = localNotification.e();
              // Picks the id source by the first argument: 0 gives all stored ids, 1 gives
              // getIdsByFilter(2), 2 gives getIdsByFilter(3), and any other value gives an empty
              // list. For example, [1] returns the filter-2 ids.
              ArrayList arrayList = optInt4 != 0 ? optInt4 != 1 ? optInt4 != 2 ? new ArrayList(0) : manager.getIdsByFilter(3) : manager.getIdsByFilter(2) : manager.getStoredIds();
              JSONArray jSONArray2 = new JSONArray(arrayList);
              callbackContext2.success(jSONArray2);
            } else if (str.equals("notification")) {
              WeakReference weakReference12 = LocalNotification.a;
              int optInt5 = jSONArray.optInt(0);
              NotificationHelper manager = localNotification.e();
              // An id with no record gets success() with no payload rather than an error.
              TypedHolder options = manager.loadRecord(optInt5);
              if (options != null) {
                callbackContext2.success((JSONObject) options.primary);
              } else {
                callbackContext2.success();
              }
            } else if (str.equals("notifications")) {
              WeakReference weakReference13 = LocalNotification.a;
              int optInt6 = jSONArray.optInt(0);
              JSONArray jSONArray3 = jSONArray.optJSONArray(1);
              NotificationHelper manager = localNotification.e();
              ArrayList arrayList2;
              // Uses the same 0/1/2 choices as "ids", but returns full JSON objects; 3 reads
              // explicit ids from the array at index 1, and any other value gives an empty array.
              if (optInt6 == 0) {
                arrayList2 = manager.getJsonObjects(manager.getStoredIds());
              } else if (optInt6 == 1) {
                arrayList2 = manager.getNotificationsJson(2);
              } else if (optInt6 == 2) {
                arrayList2 = manager.getNotificationsJson(3);
              } else if (optInt6 == 3) {
                ArrayList ids = new ArrayList();
                for (int i5 = 0; i5 < jSONArray3.length(); i5++) {
                  ids.add(Integer.valueOf(jSONArray3.optInt(i5)));
                }
                arrayList2 = manager.getJsonObjects(ids);
              } else {
                arrayList2 = new ArrayList(0);
              }
              JSONArray jSONArray4 = new JSONArray(arrayList2);
              callbackContext2.success(jSONArray4);
            }
          }
        }
        // An action name that matches no branch sends no callback at all.
        break;
      case 2:
        CancellableContinuation continuation = (CancellableContinuation) payload;
        try {
          // Removing the ContinuationInterceptor key lets runBlocking run the DatabaseTask on its
          // own event loop on this thread instead of the caller's dispatcher. The task is built
          // with the database, the continuation and the block.
          BuildersKt.runBlocking(((CoroutineContext) arg).minusKey(ContinuationInterceptor.Key), new DatabaseTask((RoomDatabase) context, continuation, (Function2) target, null));
        } catch (Throwable error) {
          // Any failure cancels the continuation with that error, so the waiting coroutine resumes
          // with the exception instead of waiting forever.
          continuation.cancel(error);
        }
        break;
      case 3:
        CallbackContext callbackContext3 = (CallbackContext) context;
        JSONArray jSONArray5 = new JSONArray();
        try {
          // Both Number fields are narrowed with intValue(); each returned entry is converted
          // through CordovaPlugin.b, and an empty feed list still returns [] as success.
          Iterator it3 = Repro.getNewsFeeds(((Number) arg).intValue(), ((Number) payload).intValue()).iterator();
          while (it3.hasNext()) {
            NewsFeedEntry news = (NewsFeedEntry) it3.next();
            jSONArray5.put(CordovaPlugin.b((CordovaPlugin) target, news));
          }
          callbackContext3.success(jSONArray5);
        } catch (Exception ex) {
          // Any exception during the fetch or conversion is reported as an error with the "Failed
          // to get NewsFeeds: " prefix.
          callbackContext3.error("Failed to get NewsFeeds: " + ex.getMessage());
        }
        break;
      case 4:
        CallbackContext callbackContext4 = (CallbackContext) context;
        JSONArray jSONArray6 = new JSONArray();
        try {
          // Same as mode 3, except that the second argument is a NewsFeedCampaignType taken from
          // payload.
          Iterator it4 = Repro.getNewsFeeds(((Number) arg).intValue(), (NewsFeedCampaignType) payload).iterator();
          while (it4.hasNext()) {
            NewsFeedEntry news2 = (NewsFeedEntry) it4.next();
            jSONArray6.put(CordovaPlugin.b((CordovaPlugin) target, news2));
          }
          callbackContext4.success(jSONArray6);
        } catch (Exception ex) {
          callbackContext4.error("Failed to get NewsFeeds: " + ex.getMessage());
        }
        break;
      case 5:
        g_2 info = (g_2) arg;
        // The close only happens when arg is non-null; C on the popup is set to true for the
        // duration of close(false) and then set back to false.
        if (info != null) {
          DigestFactory digestFactory = (DigestFactory) target;
          ((h_2) digestFactory.popup).C = true;
          info.b.close(false);
          ((h_2) digestFactory.popup).C = false;
        }
        MenuItemImpl item = (MenuItemImpl) payload;
        // The item action runs only when the item is enabled and has a submenu, with the fixed
        // flag value 4; this check runs even when arg was null.
        if (item.isEnabled() && item.hasSubMenu()) {
          ((MenuBuilder) context).performItemAction(item, 4);
        }
        break;
      default:
        WindowInsetsAnimationCompat state = (WindowInsetsAnimationCompat) payload;
        WindowInsetsAnimationCompat.BoundsCompat callback = (WindowInsetsAnimationCompat.BoundsCompat) context;
        // Calls f0_2.h with the view, animation and bounds before starting the animator, so that
        // call always comes before the animation starts.
        f0_2.h((View) arg, state, callback);
        ((ValueAnimator) target).start();
        break;
    }
  }
}
