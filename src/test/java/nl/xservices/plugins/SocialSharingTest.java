/*
 * Shares text through the social sharing plugin, checking the chooser it starts and the callback
 * that arrives only once the chooser returns a result.
 */
package nl.xservices.plugins;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialSharingTest {

    @Test
    public void shareOffersTheTextSubjectAndLinkInTheChooser() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // Arguments are message, subject, a null file and a link; the link follows the message
        // after a space in the SEND text, and no callback is sent yet.
        assertEquals(Arrays.asList("started activity #Intent;action=android.intent.action.CHOOSER;end offering "
                        + "#Intent;action=android.intent.action.SEND;type=text/plain;launchFlags=0x10080000;"
                        + "S.android.intent.extra.SUBJECT=MinnaNoGinko;S.android.intent.extra.TEXT=Our%20card%20https%3A%2F%2Fexample.com;end"),
                page.exec("SocialSharing", "share", "[\"Our card\",\"MinnaNoGinko\",null,\"https://example.com\"]"));
        // Hands RESULT_OK back for the started chooser; settle then gathers the callback it
        // triggers.
        Shadows.shadowOf(page.activity).receiveResult(
                Shadows.shadowOf(page.activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        List<String> out = new ArrayList<>();
        page.settle(out);
        assertEquals(Arrays.asList("callback SocialSharing1 OK keepCallback=false true"), out);
        // With only the message given, the arguments can't be read, which gives JSON_EXCEPTION.
        assertEquals(Arrays.asList("callback SocialSharing2 JSON_EXCEPTION keepCallback=false \"JSON error\""),
                page.exec("SocialSharing", "share", "[\"Our card\"]"));
    }
}
