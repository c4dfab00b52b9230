/*
 * Checks DeepLinkPlugin: a launch link on the brand domain and a later link in its own scheme
 * reach the kept onAdjustDeepLink callback. A link of another scheme with no host, or a plain
 * launch, delivers nothing.
 */
package com.accenture.jp.acts.cordova;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkPluginTest {

    @Test
    public void brandDomainLinkAndLaterSchemeLinkReachOnAdjustDeepLink() throws Exception {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("https://minnanoginko.go.link/campaign?adj_t=abc"));
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, launch).setup();
        PageBridge page = new PageBridge(app.get());
        // The launch link goes to the listener as soon as it subscribes, with its slashes escaped
        // in the JSON string.
        assertEquals(Arrays.asList("callback DeepLinkPlugin1 OK keepCallback=true \"https:\\/\\/minnanoginko.go.link\\/campaign?adj_t=abc\""),
                page.exec("DeepLinkPlugin", "onAdjustDeepLink", "[]"));
        // Once the listener has taken the launch link, getAdjustDeepLink finds nothing left and
        // answers NO_RESULT.
        assertEquals(Arrays.asList("callback DeepLinkPlugin2 NO_RESULT keepCallback=false \"No result\""),
                page.exec("DeepLinkPlugin", "getAdjustDeepLink", "[]"));

        List<String> out = new ArrayList<>();
        // A link arriving later by new intent goes to the same kept callback 1.
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("minnanoginko-adjust://home")));
        page.settle(out);
        assertEquals(Arrays.asList("callback DeepLinkPlugin1 OK keepCallback=true \"minnanoginko-adjust:\\/\\/home\""), out);

        // A link of another scheme and no host is not the plugin's.
        out.clear();
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("minnanoginko:home")));
        page.settle(out);
        assertEquals(Arrays.asList(), out);
    }

    @Test
    public void ordinaryLaunchHasNoDeepLink() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // With no link at launch, the listener gets no reply; its callback stays open.
        assertEquals(Arrays.asList(), page.exec("DeepLinkPlugin", "onAdjustDeepLink", "[]"));
    }
}
