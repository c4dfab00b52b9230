/*
 * Drives OpenNativeSettingsPlugin through the page bridge: openNotificationSettings answers OK and
 * starts the notification settings for this package, while an unknown action gets INVALID_ACTION.
 */
package com.MinnaNoGinko.bankapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void notificationSettingsOpenThroughTheBridge() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        assertEquals(Arrays.asList(
                "callback OpenNativeSettingsPlugin1 OK keepCallback=false \"OK\"",
                "started activity #Intent;action=android.settings.APP_NOTIFICATION_SETTINGS;"
                        + "S.android.provider.extra.APP_PACKAGE=com.MinnaNoGinko.bankapp;end"),
                page.exec("OpenNativeSettingsPlugin", "openNotificationSettings", "[]"));
        // The id is 2 because callback ids count up with each call made on the same page.
        assertEquals(Arrays.asList("callback OpenNativeSettingsPlugin2 INVALID_ACTION keepCallback=false \"Invalid action\""),
                page.exec("OpenNativeSettingsPlugin", "openSomething", "[]"));
    }
}
