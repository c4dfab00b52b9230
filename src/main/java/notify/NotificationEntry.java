/*
 * Wraps one notification record, a TypedHolder whose id and JSON payload drive every method. The
 * JSON is kept in the NOTIFICATION_ID preferences and the set of alarm intent actions in
 * NOTIFICATION_PID, both keyed by the id as a string. save writes those records, cancelAlarms
 * cancels an alarm for each stored action, and removeStored deletes both records. cancel runs
 * cancelAlarms and removeStored, then clears the shown notification and the shared cache entry.
 * getState checks the id against the active status bar notifications.
 */
package notify;

import app.bridge.TypedHolder;

import androidx.collection.ArraySet;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.NotificationCompat;

public final class NotificationEntry
{
    /**
     * Static and shared by all entries; cancel removes this entry's id from it and skips the step
     * while it is null.
     */
    public static SparseArray notificationCache;

    public final Context context;
    public final TypedHolder data;
    /**
     * Set only by the three-argument constructor, null otherwise; none of these methods read it.
     */
    public final NotificationCompat.Builder scheduleInfo;

    public NotificationEntry(Context context, TypedHolder data)
    {
        this.context = context;
        this.data = data;
        this.scheduleInfo = null;
    }

    public NotificationEntry(Context context, TypedHolder data, NotificationCompat.Builder scheduleInfo)
    {
        this.context = context;
        this.data = data;
        this.scheduleInfo = scheduleInfo;
    }

    public final void cancelAlarms()
    {
        Context ctx = context;
        // Reads the action set that save wrote; with no set for this id the method returns without
        // touching AlarmManager.
        SharedPreferences pref = ctx.getSharedPreferences("NOTIFICATION_PID", 0);

        String key = data.getId().toString();
        Set pids = pref.getStringSet(key, null);

        if (pids == null)
            return;

        Iterator iter = pids.iterator();

        while (iter.hasNext()) {
            String pid = (String)iter.next();
            // Each stored string becomes the action of a broadcast intent, wrapped with request
            // code 0 and FLAG_IMMUTABLE, and passed to AlarmManager.cancel.
            Intent alarmIntent = new Intent(pid);
            int flags = PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, alarmIntent, flags);

            if (pendingIntent != null)
            {
                AlarmManager am = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
                am.cancel(pendingIntent);
            }
        }
    }

    public final void removeStored()
    {
        // Clears this id's key from both files, the JSON record and the action set; apply writes
        // asynchronously.
        String[] arrayOfString = new String[] {
                "NOTIFICATION_ID", "NOTIFICATION_PID" };
        String key = data.getId().toString();

        for (int i = 0; i < 2; i++)
        {
            String name = arrayOfString[i];
            SharedPreferences prefs = context.getSharedPreferences(name, 0);
            android.content.SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.apply();
        }
    }

    public final void dismissIfOneShot()
    {
        NotificationManager notificationmgr =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shown notification is always cleared, but the stored records are deleted only when
        // the trigger object has no every key.
        notificationmgr.cancel(getId());

        JSONObject trigger = ((JSONObject)data.primary).optJSONObject("trigger");
        if (trigger.has("every"))
            return;

        removeStored();
    }

    public final void cancel()
    {
        // cancelAlarms must run before removeStored, because it reads the NOTIFICATION_PID set
        // that removeStored deletes.
        cancelAlarms();
        removeStored();
        NotificationManager notificationmgr =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationmgr.cancel(getId());
        SparseArray cache = notificationCache;
        if (cache != null)
            cache.delete(getId());
    }

    public final int getId()
    {
        // Narrows the holder's id to int, the key used with NotificationManager and the cache.
        return data.getId().intValue();
    }
    public final int getState()
    {
        StatusBarNotification[] activeNotifications;
        NotificationManager notificationManager =
                (NotificationManager) NotificationHelper.createWithChannel(context).context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        // createWithChannel also creates the default channel if it is absent, then its context,
        // which is this entry's, supplies the manager. The method returns 3 when an active
        // notification has this id and 2 otherwise.
        activeNotifications = notificationManager.getActiveNotifications();
        int id = this.getId();
        int length = activeNotifications.length;
        for (int i = 0; i < length; i++) {
            StatusBarNotification snbn = activeNotifications[i];
            if (snbn.getId() == id) {
                return 3;
            }
        }
        return 2;
    }
    public final void save(ArraySet triggerDates)
    {
        // The JSON is always written, but the action set only when triggerDates is non-null, so
        // passing null leaves any earlier set in place. In schedule the set holds the intent
        // actions that cancelAlarms later reads.
        String str1 = data.getId().toString();
        Context context2 = context;
        SharedPreferences.Editor editor =
                context2.getSharedPreferences("NOTIFICATION_ID", 0).edit();
        editor.putString(str1, ((JSONObject)data.primary).toString());
        editor.apply();
        if (triggerDates == null) {
            return;
        }
        editor = context2.getSharedPreferences("NOTIFICATION_PID", 0).edit();
        editor.putStringSet(str1, triggerDates);
        editor.apply();
    }
    @Override
    public final String toString() {
        JSONObject json = (JSONObject)this.data.primary;
        JSONObject jsonObject = new JSONObject();
        try {
            // Copies the payload by reparsing its text; on a parse failure the result is the text
            // of an empty object, {}.
            jsonObject = new JSONObject(json.toString());
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }
}
