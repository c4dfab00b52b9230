/*
 * Sends local-notification actions through PageBridge to a Robolectric MainActivity, as the page
 * would, and compares the output lines returned: callbacks, javascript events and activity starts.
 * Callback ids count the exec calls made on one bridge. Posted notifications and alarms are read
 * back from Robolectric's shadow managers. A nested shadow makes exact alarms fail, to check that
 * a repeat still gets an alarm.
 */
package de.appplant.cordova.plugin.localnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

    // A notification as the page's local-notification.js sends it (its defaults filled in), due now.
    private static final String OPTIONS = "{\"actions\":[],\"alarmVolume\":-1,\"attachments\":[],\"autoLaunch\":false,"
            + "\"autoClear\":true,\"clock\":true,\"fullScreenIntent\":false,\"resetDelay\":5,\"triggerInApp\":false,"
            + "\"data\":\"null\",\"defaults\":0,\"groupSummary\":false,\"id\":7,\"launch\":true,\"led\":true,"
            + "\"lockscreen\":true,\"number\":0,\"priority\":0,\"progressBar\":{\"enabled\":false,\"value\":0,"
            + "\"maxValue\":100,\"indeterminate\":false},\"silent\":false,\"smallIcon\":\"res://icon\",\"sound\":true,"
            + "\"sticky\":false,\"text\":\"Payment due\",\"title\":\"Hello\",\"trigger\":{\"type\":\"calendar\"},"
            + "\"vibrate\":false,\"wakeup\":true}";

    @Test
    public void aScheduledNotificationIsPostedAndCanceled() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // ready is sent first, which is why schedule is answered as callback 2.
        page.exec("LocalNotification", "ready", "[]");
        List<String> out = page.exec("LocalNotification", "schedule", "[" + OPTIONS + "]");
        // Scheduling yields the javascript "add" event to the page first, then the success
        // callback.
        assertTrue(out.get(0).startsWith("javascript cordova.plugins.notification.local.fireEvent(\"add\",{"));
        assertEquals("callback LocalNotification2 OK keepCallback=false true", out.get(1));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = Shadows.shadowOf(manager);
        // A calendar trigger with no "every" is due at once, so one notification is already posted
        // without moving any clock.
        assertEquals(1, shadow.size());
        Notification posted = shadow.getAllNotifications().get(0);
        assertEquals("Hello", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Payment due", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Id 7 now reads as triggered, since its notification has been shown.
        assertEquals(Arrays.asList("callback LocalNotification3 OK keepCallback=false \"triggered\""),
                page.exec("LocalNotification", "type", "[7]"));

        // Id 8 was never scheduled and the call still succeeds; only the last line, the callback,
        // is checked, since any event lines come before it.
        out = page.exec("LocalNotification", "cancel", "[7, 8]");
        assertEquals("callback LocalNotification4 OK keepCallback=false \"OK\"", out.get(out.size() - 1));
        // Cancelling also takes the shown notification off the manager.
        assertEquals(0, shadow.size());
        assertEquals(Arrays.asList("callback LocalNotification5 OK keepCallback=false []"),
                page.exec("LocalNotification", "ids", "[0]"));
    }

    /**
     * The tr qualifier makes the configuration and default locale Turkish, where Java's default
     * case mapping of the letter i differs from English; the only requirement is that a per-minute
     * repeat still schedules with a success callback.
     */
    @Test
    @Config(qualifiers = "tr")
    public void aNotificationRepeatingEveryMinuteIsScheduledOnATurkishPhone() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        page.exec("LocalNotification", "ready", "[]");
        // The replace adds every: minute to the calendar trigger and leaves every other option as
        // in OPTIONS.
        List<String> out = page.exec("LocalNotification", "schedule",
                "[" + OPTIONS.replace("{\"type\":\"calendar\"}", "{\"type\":\"calendar\",\"every\":\"minute\"}") + "]");
        assertEquals("callback LocalNotification2 OK keepCallback=false true", out.get(out.size() - 1));
    }

    // An alarm manager as a phone's without the exact-alarm permission: exact alarms are refused.
    @Implements(AlarmManager.class)
    public static class ShadowRefusingAlarmManager extends ShadowAlarmManager {
        /**
         * Makes each setExact call fail with SecurityException.
         */
        @Implementation
        @Override
        protected void setExact(int type, long triggerAtTime, PendingIntent operation) {
            throw new SecurityException("Caller needs SCHEDULE_EXACT_ALARM");
        }
    }

    /**
     * The check is only that some alarm is queued after the schedule, not which AlarmManager
     * method set it.
     */
    @Test
    @Config(shadows = ShadowRefusingAlarmManager.class)
    public void aRepeatingNotificationStillGetsItsAlarmWhereExactAlarmsAreRefused() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        page.exec("LocalNotification", "ready", "[]");
        page.exec("LocalNotification", "schedule",
                "[" + OPTIONS.replace("{\"type\":\"calendar\"}", "{\"type\":\"calendar\",\"every\":\"minute\"}") + "]");
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertTrue(Shadows.shadowOf(alarms).getNextScheduledAlarm() != null);
    }

    /**
     * With no ready call first, the first query is callback 1; an id never scheduled answers
     * "unknown" to type, while the notification query for it answers "OK".
     */
    @Test
    public void unknownIdsAnswerUnknownOrNothing() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        assertEquals(Arrays.asList("callback LocalNotification1 OK keepCallback=false \"unknown\""),
                page.exec("LocalNotification", "type", "[3]"));
        assertEquals(Arrays.asList("callback LocalNotification2 OK keepCallback=false \"OK\""),
                page.exec("LocalNotification", "notification", "[3]"));
    }
}
