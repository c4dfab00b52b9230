/*
 * Groups helpers around stored notifications with a few other platform services, all working
 * through the context field. getStoredIds reads the keys of the NOTIFICATION_ID preferences that
 * NotificationEntry writes, loadRecord turns one record into a TypedHolder, and toEntries,
 * getJsonObjects and getNotificationsJson build lists from these. getIdsByFilter mixes in the ids
 * of active notifications. schedule walks a ScheduleRequest's trigger dates, saves the entry and
 * sets one alarm per kept date. toUri resolves resource, file, asset, http and content paths,
 * copying data into a cache folder when needed, and the class also loads emoji metadata, starts
 * fingerprint authentication and sets badge counts.
 */
package notify;

import app.bridge.EntryTransactionDao;
import app.bridge.TypedHolder;

import app.version.CancellationHandle;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat.AuthenticationCallback;

import me.leolin.shortcutbadger.ShortcutBadger;

import androidx.collection.ArraySet;

import androidx.emoji2.text.EmojiCompat.MetadataRepoLoader;
import emoji.NamedThreadFactory;

import fingerprint.AuthenticationCallbackAdapter;

import helpers.CodeHelpers;

import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.StrictMode;
import android.service.notification.StatusBarNotification;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.Mac;

import org.json.JSONException;
import org.json.JSONObject;

import de.appplant.cordova.plugin.notification.trigger.DateTrigger;

import androidx.core.util.Pair;

public final class NotificationHelper implements MetadataRepoLoader
{
    /**
     * Every instance method reads this field; the no-argument constructor leaves it null, so it
     * must be set before use, as createWithChannel does.
     */
    public Context context;

    // Copy the stream into the file and close the file
    public static void copyStream(InputStream in, FileOutputStream out)
    {
        // Copies in 1024-byte chunks until read returns -1. Any exception ends the copy, closes the
        // file and is rethrown unchecked.
        byte[] buffer = new byte[1024];
        int read;
        try
        {
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
            // On success the output is flushed and closed here, while the input stream is left for
            // the caller to close.
            out.flush();
            out.close();
        }
        catch (Exception e)
        {
            try
            {
                out.close();
            }
            catch (IOException ignored)
            {
            }
            throw new RuntimeException(e);
        }
    }

    // Get instance of FingerprintManager, or null without the fingerprint feature
    public static FingerprintManager getFingerprintManager(Context context)
    {
        PackageManager pkgMgr = context.getPackageManager();
        if (!pkgMgr.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT))
        {
            return null;
        }
        return context.getSystemService(FingerprintManager.class);
    }

    /**
     * Sets the context and creates the default channel only when none exists under that id, so
     * repeated calls keep the first channel.
     */
    public static NotificationHelper createWithChannel(Context context)
    {
        NotificationHelper helper = new NotificationHelper();
        helper.context = context;

        NotificationManager mgr = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(mgr.getNotificationChannel("default-channel-id") == null)
        {
            mgr.createNotificationChannel(
                    new NotificationChannel("default-channel-id", "Default channel",
                            NotificationManager.IMPORTANCE_DEFAULT));
        }
        return helper;
    }

    public NotificationHelper(Context context, byte marker)
    {
        this.context = context;
    }

    public NotificationHelper(Context context, int kind)
    {
        switch (kind)
        {
            case 4:
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    public NotificationHelper()
    {
    }

    @Override
    public void load(MetadataRepoLoaderCallback initializer)
    {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // Zero core threads and at most one worker; allowCoreThreadTimeOut lets an idle thread end
        // after 15 seconds, so no thread lingers once loading is done. The task receives this
        // helper, 12, the callback and the pool.
        ThreadPoolExecutor threadPoolExecutor =
                new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS,
                        new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new EntryTransactionDao(this, 12, initializer, threadPoolExecutor));
    }

    // Start fingerprint authentication with the optional crypto object
    public void authenticate(final TypedHolder crypto, CancellationHandle cancelCallback, final AuthenticationCallback callback)
    {
        FingerprintManager.CryptoObject cryptObj = null;
        CancellationSignal cancelSignal;

        if (cancelCallback != null)
        {
            synchronized (cancelCallback)
            {
                // The handle's signal is created lazily under the handle's lock, so concurrent
                // callers share one signal. If the handle was already marked canceled, the new
                // signal is cancelled at once, so an earlier cancel still takes effect.
                if (cancelCallback.signal == null)
                {
                    CancellationSignal signal = cancelCallback.signal = new CancellationSignal();
                    if (cancelCallback.canceled)
                    {
                        signal.cancel();
                    }
                }
                cancelSignal = cancelCallback.signal;
            }
        }
        else
        {
            cancelSignal = null;
        }

        // Without the fingerprint feature nothing is started and the callback is never called.
        FingerprintManager mgr = getFingerprintManager(this.context);
        if (mgr != null)
        {
            // Crypto choice order is secondary as Cipher, then primary as Signature, then tertiary
            // as Mac. The first non-null wins, and with none, or with a null holder,
            // authentication runs without a crypto object.
            if (crypto != null)
            {
                Cipher cipher = (Cipher) crypto.secondary;
                if (cipher != null)
                {
                    cryptObj = new FingerprintManager.CryptoObject(cipher);
                } else
                {
                    Signature signature = (Signature) crypto.primary;
                    if (signature != null)
                    {
                        cryptObj = new FingerprintManager.CryptoObject(signature);
                    } else
                    {
                        Mac mac = (Mac) crypto.tertiary;
                        if (mac != null)
                        {
                            cryptObj = new FingerprintManager.CryptoObject(mac);
                        }
                    }
                }
            }
            mgr.authenticate(cryptObj, cancelSignal, 0,
                    new AuthenticationCallbackAdapter(callback), null);
        }
    }
    /**
     * Returns null when loadRecord finds no record or cannot parse it.
     */
    public NotificationEntry getEntry(int notificationId)
    {
        TypedHolder options = loadRecord(notificationId);
        if (options == null)
            return null;

        return new NotificationEntry(context, options);
    }
    /**
     * Ids without a readable record are dropped, so the result may be shorter than ids; each
     * element must be an Integer.
     */
    public ArrayList toEntries(ArrayList ids)
    {
        ArrayList entities = new ArrayList<NotificationEntry>();
        for (Iterator it = ids.iterator(); it.hasNext(); )
        {
            NotificationEntry entry = getEntry((Integer)it.next());
            if (entry != null)
            {
                entities.add(entry);
            }
        }
        return entities;
    }
    /**
     * Keys that aren't decimal ints are skipped. Example: keys "5" and "abc" yield [5].
     */
    public ArrayList getStoredIds() {
        SharedPreferences prefs = context.getSharedPreferences("NOTIFICATION_ID", 0);
        Set set = prefs.getAll().keySet();
        ArrayList ids = new ArrayList();
        for (Iterator it = set.iterator(); it.hasNext(); )
        {
            try
            {
                Integer id = Integer.parseInt((String)it.next());
                ids.add(id);
            }
            catch (NumberFormatException numberFormatException) {}
        }
        return ids;
    }
    /**
     * Filter 1 returns stored ids, 3 returns ids now shown, and any other value returns stored ids
     * that are not shown. Example: stored [1, 2, 3] and active [2] give [1, 3]. removeAll matches
     * Integers by equals.
     */
    public ArrayList getIdsByFilter(final int filter) {

        if (filter == 1) return getStoredIds();

        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] activeNotifications =
                notificationManager.getActiveNotifications();
        ArrayList activeIds = new ArrayList();
        for (StatusBarNotification notification : activeNotifications)
        {
            Integer id = Integer.valueOf(notification.getId());
            activeIds.add(id);
        }
        if (filter == 3) return activeIds;

        ArrayList scheduledIds = getStoredIds();
        scheduledIds.removeAll(activeIds);

        return scheduledIds;
    }
    /**
     * A missing key and unparsable JSON both yield null, so callers can't tell them apart.
     */
    public TypedHolder loadRecord(int id)
    {
        String jsonString;
        SharedPreferences prefs = context.getSharedPreferences("NOTIFICATION_ID", 0);

        String key = Integer.toString(id);

        if (prefs.contains(key)) {
            try
            {
                jsonString = prefs.getString(key, null);
                JSONObject jsonObj = new JSONObject(jsonString);
                TypedHolder options = new TypedHolder(context, jsonObj);
                return options;
            }
            catch (JSONException e)
            {
            }
        }
        return null;
    }

    /**
     * Returns each readable record's JSON in the order of ids, skipping missing ones, without
     * building entries.
     */
    public ArrayList getJsonObjects(ArrayList ids)
    {
        ArrayList options = new ArrayList();
        for (Iterator iter = ids.iterator(); iter.hasNext(); )
        {
            TypedHolder opts = loadRecord((Integer)iter.next());
            if (opts == null) {
                continue;
            }
            JSONObject json = (JSONObject)opts.primary;
            options.add(json);
        }
        return options;
    }
    public ArrayList getNotificationsJson(final int filter)
    {
        ArrayList entries;
        ArrayList list = new ArrayList();

        if (filter == 1)
        {
            // Filter 1 gives the same ids getIdsByFilter(1) would; entries are built only to read
            // back their JSON.
            entries = toEntries(getStoredIds());
        }
        else
        {
            entries = toEntries(getIdsByFilter(filter));
        }

        for (Iterator iter = entries.iterator(); iter.hasNext(); )
        {
            NotificationEntry entry = (NotificationEntry)iter.next();
            JSONObject json = (JSONObject)entry.data.primary;
            list.add(json);
        }
        return list;

    }
    // Get the resource id by name
    public int getIconResourceId(String iconName)
    {
        Resources res = context.getResources();
        // When the context's resources are the system ones, lookups use the android package;
        // otherwise they use the app's package.
        String pkgName = (Resources.getSystem() == res) ? "android" : context.getPackageName();

        // Prepare name
        String resName = iconName;
        // A folder prefix and an extension are stripped. Example: "res/icon.png" becomes "icon".
        if (iconName.contains("/"))
        {
            resName = iconName.substring(iconName.lastIndexOf('/') + 1);
        }
        if (iconName.contains("."))
        {
            resName = resName.substring(0, resName.lastIndexOf('.'));
        }

        // Lookup order is mipmap, then drawable, then raw; 0 means no type matched.
        int resId = res.getIdentifier(resName, "mipmap", pkgName);

        // Fallback to drawable
        if (resId == 0)
        {
            resId = res.getIdentifier(resName, "drawable", pkgName);
        }

        // Fallback to raw
        if (resId == 0)
        {
            resId = res.getIdentifier(resName, "raw", pkgName);
        }

        return resId;
    }
    // Get the local storage file
    // @return Returns the file object, or null without a cache directory.
    public File getCacheFile(String fileName)
    {
        Context ctx = context;
        // External cache is preferred, with internal cache as fallback. The localnotification
        // folder is created when missing, and mkdir's result is not checked.
        File dir = ctx.getExternalCacheDir();

        if (dir == null)
            dir = ctx.getCacheDir();

        if (dir == null)
            return null;

        String filePath = dir.toString() + "/localnotification";
        File ldir = new File(filePath);
        ldir.mkdir();
        return new File(filePath, fileName);
    }
    // Get URI of the file
    // @return Returns the URI pointing to the given file.
    public Uri getFileUri(File file)
    {
        // Stays Uri.EMPTY when FileProvider rejects the file with IllegalArgumentException, as it
        // does for a file outside the paths configured for the authority.
        Uri uri = Uri.EMPTY;
        Context ctx = context;

        try {
            String auth = ctx.getPackageName() + "localnotifications.provider";
            uri = FileProvider.getUriForFile(ctx, auth, file);
        } catch (IllegalArgumentException e) {
        }

        return uri;
    }
    // Resolve a path to a URI
    public Uri toUri(String path)
    {
        // Null or empty paths, unmatched schemes and every failure below yield Uri.EMPTY.
        if (path == null || path.isEmpty())
            return Uri.EMPTY;

        Context ctx = context;
        Resources res = ctx.getResources();
        Uri uri = Uri.EMPTY;

        if (path.startsWith("res:"))
        {
            path = path.replaceFirst("res://", "");
            int resId = getIconResourceId(path);

            if (resId == 0)
                return uri;

            Uri.Builder builder =  new Uri.Builder();

            uri = builder.scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(res.getResourcePackageName(resId))
                    .appendPath(res.getResourceTypeName(resId))
                    .appendPath(res.getResourceEntryName(resId))
                    .build();
        }
        else if (path.startsWith("file:///"))
        {
            path = path.replaceFirst("file://", "");
            path = path.replaceFirst("\\?.*$", "");

            File file = new File(path);

            if (!file.exists()) {
                file.getAbsolutePath() ;
            } else {
                uri = getFileUri(file);
            }
        }
        else if (path.startsWith("file://"))
        {
            path = path.replaceFirst("file:/", "www");
            path = path.replaceFirst("\\?.*$", "");

            File file = getCacheFile(path.substring(path.lastIndexOf('/') + 1));

            if (file == null) return uri;

            AssetManager am = ctx.getAssets();
            try (InputStream in = am.open(path)) {
                // copyStream closes the output, and try-with-resources closes the asset stream.
                FileOutputStream out = new FileOutputStream(file);
                copyStream(in, out);
            } catch (Exception e) {
                return uri;
            }
            uri = getFileUri(file);
        }
        else if (path.startsWith("http"))
        {
            // A random UUID names the cache file, so each download writes a new file.
            File file = getCacheFile(UUID.randomUUID().toString());

            if (file == null)
                return uri;

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(path);

                urlConnection = (HttpURLConnection) url.openConnection();

                StrictMode.ThreadPolicy policy = new
                        StrictMode.ThreadPolicy.Builder().permitAll().build();

                // Permitting everything keeps StrictMode from flagging the network access below
                // when the calling thread has a restrictive policy; the new policy stays on that
                // thread afterwards.
                StrictMode.setThreadPolicy(policy);

                urlConnection.setRequestProperty("Connection", "close");
                urlConnection.setConnectTimeout(5000);
                urlConnection.connect();

                try (InputStream in = urlConnection.getInputStream()) {
                    FileOutputStream out = new FileOutputStream(file);
                    copyStream(in, out);
                }
            } catch (IOException | RuntimeException e) {
                // Exceptions here, including the unchecked one copyStream throws, end with
                // Uri.EMPTY, and finally disconnects the connection in every case.
                return uri;
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            uri = getFileUri(file);
        }
        else if (path.startsWith(ContentResolver.SCHEME_CONTENT + "://"))
        {
            // Content URIs are parsed and returned unchanged.
            uri = Uri.parse(path);
        }
        return uri;
    }
    // Schedule alarms for the pending occurrences of a notification
    public NotificationEntry schedule(ScheduleRequest request, Class receiverClass)
    {
        TypedHolder data = (TypedHolder)request.options;
        NotificationEntry entry = new NotificationEntry(context, data);
        ArrayList alarms = new ArrayList();
        ArraySet value = new ArraySet(0);
        Context context = entry.context;
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // Alarms recorded for this id are cancelled before any new dates are collected.
        entry.cancelAlarms();

        TypedHolder options = entry.data;
        Context context2 = entry.context;

        do {
            Date first;
            Calendar now = Calendar.getInstance();
            Date next = (Date)request.nextDate;

            // A date is kept only if it is at most 60 seconds in the past and before the trigger's
            // before value. Without a before key the default is one past the date, which always
            // passes. Example: a date 90 seconds old is skipped, but the loop still advances to
            // the next one.
            if ((next == null) || (now.getTimeInMillis() - next.getTime() > 60000) ||
                    next.getTime() >= ((JSONObject)request.triggerSpec).optLong("before", 1 +
                            next.getTime()))
                first = null;
            else
                first = (Date)request.nextDate;

            Date triggerDate = first;
            Objects.toString(triggerDate);

            DateTrigger adjacent = (DateTrigger)request.dateTrigger;

            if (triggerDate != null) {
                // Each kept date gets an intent to receiverClass whose action is NOTIFICATION_ID
                // followed by id-occurrence, so id 7 at occurrence 2 gives NOTIFICATION_ID7-2.
                // That action also joins the set saved for cancelAlarms.
                Intent localObject = new Intent(context2, receiverClass);
                StringBuilder keyBuilder = new StringBuilder();
                keyBuilder.append(data.getId().toString());
                keyBuilder.append("-");
                keyBuilder.append(adjacent.getOccurrence());
                String intentKey = keyBuilder.toString();
                Intent someIntent = localObject.setAction("NOTIFICATION_ID" + intentKey)
                        .putExtra("NOTIFICATION_ID", options.getId())
                        .putExtra("NOTIFICATION_OCCURRENCE", adjacent.getOccurrence());
                value.add(someIntent.getAction());
                alarms.add(new Pair(triggerDate, someIntent));
            }

            Date nextOccurrence = (Date) request.nextDate;
            // The loop ends once the occurrence count passes maxOccurrence or dateTrigger returns
            // no next date.
            if (nextOccurrence != null && adjacent.getOccurrence() <= request.maxOccurrence)
            {
                nextOccurrence = adjacent.getNextTriggerDate(nextOccurrence);
            }
            else
            {
                nextOccurrence = null;
            }
            request.nextDate = nextOccurrence;

        } while (request.nextDate != null);

        // With no kept dates the stored records are removed and no alarm is set; otherwise the
        // JSON and the action set are saved before any alarm goes out.
        if (alarms.isEmpty())
        {
            entry.removeStored();
        }
        else
        {
            entry.save(value);
            JSONObject json = (JSONObject)options.primary;
            JSONObject trigger = json.optJSONObject("trigger");
            // Unless the trigger has every with a missing or negative count, the intent that
            // CodeHelpers.getFromEnd(1, alarms) returns gets NOTIFICATION_LAST set to true.
            boolean isRecurring = trigger.has("every") && trigger.optInt("count", -1) < 0;

            if (!isRecurring)
            {
                ((Intent)((Pair)CodeHelpers.getFromEnd(1, alarms)).second).putExtra("NOTIFICATION_LAST", true);
            }
            for (Iterator it = alarms.iterator(); it.hasNext(); )
            {
                Pair pair = (Pair)it.next();
                Date alarmDate = (Date)pair.first;
                long alarmTime = alarmDate.getTime();
                Intent alarmIntent = (Intent)pair.second;

                // Dates not after now, including one equal to now, are delivered on the calling
                // thread; newInstance needs an accessible no-argument constructor.
                if (!alarmDate.after(new Date()))
                {
                    // Past dates go straight to the receiver; if it can't be created an alarm is set instead
                    try
                    {
                        BroadcastReceiver receiver = (BroadcastReceiver)receiverClass.newInstance();
                        receiver.onReceive(context2, alarmIntent);
                        continue;
                    }
                    catch (InstantiationException e) { }
                    catch (IllegalAccessException e) { }
                }

                // FLAG_CANCEL_CURRENT drops any pending intent with the same action before
                // creating this one, so the new extras apply.
                PendingIntent alarmPendingintent = PendingIntent.getBroadcast(
                        context2, 0, alarmIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                try {
                    // Priority is clamped to -2..2. At -2 a non-waking alarm is set, at 2 one
                    // allowed while idle, and otherwise a waking one. Example: priority 5 acts as
                    // 2. An exact alarm refused for want of the exact-alarm permission is set
                    // inexact instead; any other exception from the alarm manager skips only that
                    // alarm.
                    int priority = Math.min(Math.max(json.optInt("priority"), -2), 2);
                    if (priority == -2)
                    {
                        mgr.setExact(AlarmManager.RTC, alarmTime, alarmPendingintent);
                    }
                    else if (priority != 2)
                    {
                        mgr.setExact(AlarmManager.RTC_WAKEUP, alarmTime, alarmPendingintent);
                    }
                    else
                    {
                        mgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, alarmPendingintent);
                    }
                } catch (SecurityException e) {
                    // Uses the unclamped priority, yet any value of -2 or below still picks RTC,
                    // matching the clamped branch above.
                    mgr.set(json.optInt("priority") <= -2 ? AlarmManager.RTC : AlarmManager.RTC_WAKEUP, alarmTime, alarmPendingintent);
                } catch (Exception e) { }
            }

        }
        return entry;
    }
    public void setBadgeCount(int badge)
    {
        // Both branches first reapply the stored count, then store and apply the new one, and 0
        // clears the badge. If the given context reports no badge support, the application context
        // is used regardless of its own check.
        if (badge == 0)
        {
            Context ctx = this.context;
            if (!ShortcutBadger.isBadgeCounterSupported(ctx))
            {
                ctx = ctx.getApplicationContext();
                ShortcutBadger.isBadgeCounterSupported(ctx);
            }

            int value = ctx.getSharedPreferences("badge", Context.MODE_PRIVATE).getInt("badge", 0);
            ShortcutBadger.applyCount(ctx, value);
            SharedPreferences.Editor editor = ctx.getSharedPreferences("badge", Context.MODE_PRIVATE).edit();
            editor.putInt("badge", 0);
            editor.apply();
            ShortcutBadger.applyCount(ctx, 0);
        }
        else
        {
            Context ctx = this.context;
            if (!ShortcutBadger.isBadgeCounterSupported(ctx))
            {
                ctx = ctx.getApplicationContext();
                ShortcutBadger.isBadgeCounterSupported(ctx);
            }

            int value = ctx.getSharedPreferences("badge", Context.MODE_PRIVATE).getInt("badge", 0);
            ShortcutBadger.applyCount(ctx, value);
            SharedPreferences.Editor editor = ctx.getSharedPreferences("badge", Context.MODE_PRIVATE).edit();
            editor.putInt("badge", badge);
            editor.apply();
            ShortcutBadger.applyCount(ctx, badge);
        }
    }
}
