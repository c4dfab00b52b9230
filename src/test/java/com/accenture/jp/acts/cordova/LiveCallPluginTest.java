/*
 * Checks LiveCallPlugin: the browser setting opens Chrome's app details, and open shows an in-app
 * BrowserDialog or, with useBrowser, starts Chrome. A second open while one is shown fails, close
 * ends the dialog, and an open with no arguments is an error. Replies from different threads are
 * compared as sets because their order varies.
 */
package com.accenture.jp.acts.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import app.browser.BrowserDialog;

import com.MinnaNoGinko.bankapp.ChromeCustomTabs;
import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LiveCallPluginTest {

    @Test
    public void openBrowserSettingStartsChromesAppDetails() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // Only the started activity is printed; no callback reply comes back for this call.
        assertEquals(Arrays.asList("started activity package:com.android.chrome#Intent;action=android.settings.APPLICATION_DETAILS_SETTINGS;end"),
                page.exec("LiveCallPlugin", "openBrowserSetting", "[]"));
    }

    @Test
    public void openShowsTheInAppDialogUntilClose() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        PageBridge page = new PageBridge(activity);
        // open answers nothing at once. Callback 1 is kept for the dialog's later closed and
        // finished events.
        assertEquals(Arrays.asList(), page.exec("LiveCallPlugin", "open", "[\"https://example.com/live\",{}]"));
        // The dialog is found by the plugin's name as its fragment tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LiveCallPlugin");
        assertTrue(dialog instanceof BrowserDialog && dialog.getDialog().isShowing());
        // While the dialog is showing, a second open is refused on its own callback, id 2.
        assertEquals(Arrays.asList("callback LiveCallPlugin2 ERROR keepCallback=false \"already opened\""),
                page.exec("LiveCallPlugin", "open", "[\"https://example.com/live\",{}]"));
        // The close's OK comes from a worker thread, the dialog's events from the main thread.
        assertEquals(new HashSet<>(Arrays.asList(
                        "callback LiveCallPlugin3 OK keepCallback=false \"OK\"",
                        "callback LiveCallPlugin1 OK keepCallback=true \"closed\"",
                        "callback LiveCallPlugin1 OK keepCallback=false \"finished\"")),
                new HashSet<>(page.exec("LiveCallPlugin", "close", "[]")));
    }

    @Test
    public void useBrowserOpensTheUrlInChrome() throws Exception {
        // Chrome is installed first so the useBrowser path has a Chrome package to start.
        ChromeCustomTabs.install();
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // The started activity and the results come from different threads, in either order.
        assertEquals(new HashSet<>(Arrays.asList(
                        "callback LiveCallPlugin1 OK keepCallback=true \"opened\"",
                        "callback LiveCallPlugin1 OK keepCallback=false \"finished\"",
                        "started activity https://example.com/live#Intent;launchFlags=0x10000000;package=com.android.chrome;end")),
                new HashSet<>(page.exec("LiveCallPlugin", "open", "[\"https://example.com/live\",{\"useBrowser\":true}]")));
    }

    @Test
    public void openWithoutArgumentsIsAnError() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // With no URL, reading argument 0 fails, and the index exception's message becomes the
        // error reply.
        assertEquals(Arrays.asList("callback LiveCallPlugin1 ERROR keepCallback=false \"Index 0 out of range [0..0)\""),
                page.exec("LiveCallPlugin", "open", "[]"));
    }
}
