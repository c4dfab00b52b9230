/*
 * Checks AccessibilityPlugin's touch-exploration query against Robolectric's accessibility manager
 * and checks that a kept listener receives each later change. Shadow settings are flipped between
 * bridge calls, and a settle collects the asynchronous replies.
 */
package com.accenture.jp.acts.cordova;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAccessibilityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityPluginTest {

    @Test
    public void touchExplorationIsReportedAndChangesReachTheKeptCallback() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        ShadowAccessibilityManager accessibility = Shadows.shadowOf(
                (AccessibilityManager) page.activity.getSystemService(Context.ACCESSIBILITY_SERVICE));
        accessibility.setEnabled(true);
        // With only accessibility enabled the answer is false: the query follows touch
        // exploration, which is still off here.
        assertEquals(Arrays.asList("callback AccessibilityPlugin1 OK keepCallback=false false"),
                page.exec("AccessibilityPlugin", "isVoiceOverRunning", "[]"));
        accessibility.setTouchExplorationEnabled(true);
        assertEquals(Arrays.asList("callback AccessibilityPlugin2 OK keepCallback=false true"),
                page.exec("AccessibilityPlugin", "isVoiceOverRunning", "[]"));

        // Subscribing answers nothing at once. Its callback, id 3, is kept for the change events
        // that follow.
        assertEquals(Collections.emptyList(), page.exec("AccessibilityPlugin", "voiceOverStatusDidChange", "[]"));
        // Turning accessibility off and on again with touch exploration still on yields two
        // events. The first reports false and the second true, both on the kept callback 3 once
        // settle runs.
        accessibility.setEnabled(false);
        accessibility.setEnabled(true);
        List<String> out = new ArrayList<>();
        page.settle(out);
        assertEquals(Arrays.asList(
                "callback AccessibilityPlugin3 OK keepCallback=true false",
                "callback AccessibilityPlugin3 OK keepCallback=true true"), out);
    }
}
