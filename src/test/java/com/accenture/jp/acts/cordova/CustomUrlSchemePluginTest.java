/*
 * Checks that CustomUrlSchemePlugin hands the launch URL and later ones in its scheme to the kept
 * onOpenUrl callback, that other schemes are ignored, and that a second listener ends the first.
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
public class CustomUrlSchemePluginTest {

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Test
    public void launchUrlAndLaterUrlsReachOnOpenUrl() throws Exception {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, view("minnanoginko://open?page=top")).setup();
        PageBridge page = new PageBridge(app.get());
        // The launch intent's URL is delivered to the first listener as soon as it subscribes.
        assertEquals(Arrays.asList("callback CustomUrlSchemePlugin1 OK keepCallback=true \"minnanoginko:\\/\\/open?page=top\""),
                page.exec("CustomUrlSchemePlugin", "onOpenUrl", "[]"));

        List<String> out = new ArrayList<>();
        // An https intent is not in the plugin's scheme and produces no callback.
        app.newIntent(view("https://example.com/other"));
        // The mixed-case scheme is accepted, and the URL is passed on with its case unchanged,
        // still on kept callback 1.
        app.newIntent(view("MinnaNoGinko://open?page=card"));
        page.settle(out);
        assertEquals(Arrays.asList("callback CustomUrlSchemePlugin1 OK keepCallback=true \"MinnaNoGinko:\\/\\/open?page=card\""), out);

        // A second listener closes the first one; the launch URL was delivered once only.
        assertEquals(Arrays.asList("callback CustomUrlSchemePlugin1 NO_RESULT keepCallback=false \"No result\""),
                page.exec("CustomUrlSchemePlugin", "onOpenUrl", "[]"));
    }
}
