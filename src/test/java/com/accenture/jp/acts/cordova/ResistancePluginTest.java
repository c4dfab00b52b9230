/*
 * Drives the resistance plugin's actions through the page bridge and follows a failed check into
 * the screen it starts. Each test gets a new activity and page from the setup. The first test
 * reads every action's answer in call order. The second sets the message and delay preferences,
 * then traces the started activity to its delayed exit on the main looper.
 */
package com.accenture.jp.acts.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MinnaNoGinko.bankapp.AppSigningCertificate;
import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.Arrays;

/**
 * The device is made rooted by its build tags (test-keys), so the checks fail on any host. (RootBeer
 * also finds a Linux host's own su binary, so on these machines the device is rooted anyway.)
 */
@RunWith(RobolectricTestRunner.class)
public class ResistancePluginTest {

    /**
     * Intent URI prefix for the start of ResistanceActivity, left open so each test can append its
     * extras before "end". launchFlags 0x14000000 is FLAG_ACTIVITY_NEW_TASK (0x10000000) with
     * FLAG_ACTIVITY_CLEAR_TOP (0x04000000).
     */
    private static final String STARTED = "started activity #Intent;launchFlags=0x14000000;"
            + "component=com.MinnaNoGinko.bankapp/com.accenture.jp.acts.cordova.ResistanceActivity;";

    private PageBridge page;

    @Before
    public void rootedDevice() {
        AppSigningCertificate.install();
        ShadowBuild.setTags("test-keys");
        // The certificate and build tags are set before the activity is created.
        page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
    }

    @Test
    public void actionsReportTheRootedDevice() throws Exception {
        // With no message preference set, debugging answers false and starts the screen with no
        // extras, so the URI closes straight with "end".
        assertEquals(Arrays.asList("callback ResistancePlugin1 OK keepCallback=false false", STARTED + "end"),
                page.exec("ResistancePlugin", "debugging", "[]"));
        assertEquals(Arrays.asList("callback ResistancePlugin2 OK keepCallback=false true"),
                page.exec("ResistancePlugin", "rooted", "[]"));
        assertEquals(Arrays.asList("callback ResistancePlugin3 OK keepCallback=false false"),
                page.exec("ResistancePlugin", "safe", "[]"));
        // The native exit(0) calls back ResistanceUtility.exit(), which throws.
        assertEquals(Arrays.asList("callback ResistancePlugin4 ERROR keepCallback=false \"exit with resistance\""),
                page.exec("ResistancePlugin", "check", "[]"));
        assertEquals(Arrays.asList("callback ResistancePlugin5 ERROR keepCallback=false \"exit with resistance\""),
                page.exec("ResistancePlugin", "exit", "[]"));
        // An action the plugin does not know ends in Cordova's INVALID_ACTION status.
        assertEquals(Arrays.asList("callback ResistancePlugin6 INVALID_ACTION keepCallback=false \"Invalid action\""),
                page.exec("ResistancePlugin", "unknown", "[]"));
    }

    @Test
    public void failedLoadCheckShowsTheMessageAndExitsAfterTrSeconds() throws Exception {
        // TR_MESSAGE travels to the started screen as the string extra S.TR_MESSAGE, its space
        // encoded as %20. TR_SECONDS sets the delay before the exit.
        page.activity.preferences.set("TR_MESSAGE", "Rooted device");
        page.activity.preferences.set("TR_SECONDS", 3);
        assertEquals(Arrays.asList("callback ResistancePlugin1 OK keepCallback=false false",
                        STARTED + "S.TR_MESSAGE=Rooted%20device;end"),
                page.exec("ResistancePlugin", "debugging", "[]"));
        // Starting the resistance screen also finishes the main activity.
        assertTrue(page.activity.isFinishing());

        // Robolectric only records the start, so the recorded URI is parsed back into an Intent
        // and the activity is built from it by hand.
        Intent started = Intent.parseUri(STARTED + "S.TR_MESSAGE=Rooted%20device;end", 0);
        ViewGroup content = Robolectric.buildActivity(ResistanceActivity.class, started).setup().get().findViewById(android.R.id.content);
        LinearLayout layout = (LinearLayout) content.getChildAt(0);
        assertEquals("Rooted device", ((TextView) layout.getChildAt(0)).getText().toString());

        // With TR_SECONDS at 3, two idle seconds pass without an exit. The next second reaches 3,
        // and the exit throws out of the looper.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RuntimeException exit = assertThrows(RuntimeException.class,
                () -> Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));
        assertEquals("exit with resistance", exit.getMessage());
    }
}
