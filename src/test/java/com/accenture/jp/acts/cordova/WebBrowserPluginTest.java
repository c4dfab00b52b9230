/*
 * Opens each of the web browser plugin's targets through the page bridge and checks the answers
 * and the activity each one starts. The targets are Chrome's store page, external links handed to
 * other apps, an in-app dialog, a Chrome Custom Tab and an unknown type. An open holds its
 * callback and sends "opened" or "closed" with keepCallback=true before a closing "finished".
 * Those results can follow other calls' answers, as the dialog's close shows.
 */
package com.accenture.jp.acts.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.fragment.app.DialogFragment;

import app.browser.WebBrowserDialog;

import com.MinnaNoGinko.bankapp.ChromeCustomTabs;
import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserPluginTest {

    @Test
    public void openStoreStartsChromesStorePage() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // Compared as sets, the answer and the started activity match in either order.
        assertEquals(new HashSet<>(Arrays.asList("callback WebBrowserPlugin1 OK keepCallback=false \"OK\"",
                        "started activity market://details?id=com.android.chrome")),
                new HashSet<>(page.exec("WebBrowserPlugin", "openStore", "[]")));
    }

    @Test
    public void externalYoutubeWatchLinkOpensTheYoutubeApp() throws Exception {
        // A watch link's video id (v=abc here) becomes the path of a vnd.youtube URI. It is
        // started with FLAG_ACTIVITY_NEW_TASK (0x10000000) and carries no browser extras.
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // The started activity and the results come from different threads, in either order.
        assertEquals(new HashSet<>(Arrays.asList(
                        "callback WebBrowserPlugin1 OK keepCallback=true \"opened\"",
                        "callback WebBrowserPlugin1 OK keepCallback=false \"finished\"",
                        "started activity vnd.youtube:/abc#Intent;launchFlags=0x10000000;end")),
                new HashSet<>(page.exec("WebBrowserPlugin", "open", "[\"https://m.youtube.com/watch?v=abc\",{\"type\":\"external\"}]")));
    }

    @Test
    public void externalTelephoneLinkOpensTheDialer() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // A tel link keeps its scheme. It is started as a browsable view, with the app's package
        // as the browser application id extra.
        assertEquals(new HashSet<>(Arrays.asList(
                        "callback WebBrowserPlugin1 OK keepCallback=true \"opened\"",
                        "callback WebBrowserPlugin1 OK keepCallback=false \"finished\"",
                        "started activity tel:0120000000#Intent;category=android.intent.category.DEFAULT;"
                                + "category=android.intent.category.BROWSABLE;launchFlags=0x10000000;"
                                + "S.com.android.browser.application_id=com.MinnaNoGinko.bankapp;end")),
                new HashSet<>(page.exec("WebBrowserPlugin", "open", "[\"tel:0120000000\",{\"type\":\"external\"}]")));
    }

    @Test
    public void webviewShowsTheInAppBrowserUntilClose() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        PageBridge page = new PageBridge(activity);
        // The webview type sends nothing yet: callback 1 stays open until the dialog closes.
        assertEquals(Arrays.asList(), page.exec("WebBrowserPlugin", "open", "[\"https://example.com/\",{\"type\":\"webview\",\"title\":\"T\"}]"));
        // The dialog is looked up by the fragment tag "WebBrowserPlugin" in the activity's
        // fragment manager.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WebBrowserPlugin");
        assertTrue(dialog instanceof WebBrowserDialog && dialog.getDialog().isShowing());
        // A second open while the dialog shows is refused on its own callback and leaves callback
        // 1 open.
        assertEquals(Arrays.asList("callback WebBrowserPlugin2 ERROR keepCallback=false \"already opened\""),
                page.exec("WebBrowserPlugin", "open", "[\"https://example.com/\",{\"type\":\"webview\"}]"));
        // close answers on its own callback 3, then the held callback 1 reports closed and
        // finished.
        assertEquals(Arrays.asList(
                        "callback WebBrowserPlugin3 OK keepCallback=false \"OK\"",
                        "callback WebBrowserPlugin1 OK keepCallback=true \"closed\"",
                        "callback WebBrowserPlugin1 OK keepCallback=false \"finished\""),
                page.exec("WebBrowserPlugin", "close", "[]"));
    }

    @Test
    public void inappOpensAChromeCustomTabThatReportsItsClose() throws Exception {
        // ChromeCustomTabs is installed before the activity, and its lastSession is read after the
        // open.
        ChromeCustomTabs.install();
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // barColor 255 is 0x0000FF. The toolbar color arrives as -16776961, which is 0xFF0000FF,
        // the same blue with full alpha. The secondary toolbar is -16777216, opaque black. The
        // open's callback stays held, so the start is all the page sees.
        assertEquals(Arrays.asList("started activity https://example.com/#Intent;package=com.android.chrome;"
                        + "i.android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR=-16777216;"
                        + "i.android.support.customtabs.extra.TITLE_VISIBILITY=1;"
                        + "i.android.support.customtabs.extra.TOOLBAR_COLOR=-16776961;"
                        + "B.android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS=true;"
                        + "i.androidx.browser.customtabs.extra.SHARE_STATE=0;end"),
                page.exec("WebBrowserPlugin", "open", "[\"https://example.com/\",{\"type\":\"inapp\",\"barColor\":255}]"));
        // A TAB_HIDDEN event on the session's callback makes the held callback 1 report closed and
        // then finished.
        ChromeCustomTabs.lastSession.getCallback().onNavigationEvent(CustomTabsCallback.TAB_HIDDEN, null);
        List<String> out = new ArrayList<>();
        page.settle(out);
        assertEquals(Arrays.asList(
                        "callback WebBrowserPlugin1 OK keepCallback=true \"closed\"",
                        "callback WebBrowserPlugin1 OK keepCallback=false \"finished\""), out);
    }

    @Test
    public void unknownTypeIsAnError() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        List<String> out = page.exec("WebBrowserPlugin", "open", "[\"https://example.com/\",{\"type\":\"bogus\"}]");
        assertEquals(1, out.size());
        // Only the ERROR status and the closed callback are pinned; the error text follows the
        // prefix.
        assertTrue(out.get(0), out.get(0).startsWith("callback WebBrowserPlugin1 ERROR keepCallback=false"));
    }
}
