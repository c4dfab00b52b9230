/*
 * Runs the app's console session on scripted lines under Robolectric and checks the exact
 * transcript it prints: echoed commands, plugin callbacks, screen dumps and started activities.
 * The varargs start joins its lines with newlines into a reader and hands it, with a fresh buffer,
 * to the second start. That start redirects System.out into the buffer, resets androidx.startup,
 * runs the session and restores the console. It then drops everything before the first "> " echo.
 * The single test plays the app going to the background and back, opening links, closing an in-app
 * browser and cancelling both unlock prompts.
 */
package com.MinnaNoGinko.bankapp;

import static org.junit.Assert.assertEquals;

import androidx.startup.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ConsoleStartTest {

    /** Runs the start on the given lines and returns what it prints (the "> line" echoes and their output). */
    static List<String> start(String... lines) throws Exception {
        return start(new ByteArrayOutputStream(), new BufferedReader(new StringReader(String.join("\n", lines))));
    }

    /** Runs the start on the lines of in, printing into printed, and returns what it printed from the first line played on. */
    static List<String> start(ByteArrayOutputStream printed, BufferedReader in) throws Exception {
        PrintStream console = System.out;
        // Autoflush is on and the charset is UTF-8, so each println lands in the buffer and is
        // decoded below with the same charset it was written in.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        // androidx.startup keeps what it initialized for the whole JVM: this test's application starts it anew.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        try {
            // The finally block restores the real console even when the session throws, so later
            // tests still print to it.
            new ConsoleStart().session(in);
        } finally {
            System.setOut(console);
        }
        // From the first line played on (the messaging server's address comes before).
        return Arrays.stream(printed.toString("UTF-8").split("\n")).dropWhile(line -> !line.startsWith("> ")).collect(Collectors.toList());
    }

    @Test
    public void thePhonesUserLeavesComesBackOpensLinksClosesTheBrowserAndCancelsTheUnlock() throws Exception {
        // Callback ids count up over all plugins, one per call: ProcessPlugin1,
        // CustomUrlSchemePlugin2, WebBrowserPlugin3, then DeviceUnlockPlugin4 and 5. The tap at
        // 296,28 lies inside the button's bounds [272,0][320,56], so it closes the browser. That
        // close is why "tap Terms" then finds nothing. The https link prints nothing of its own,
        // and each back cancels an unlock with success false.
        assertEquals(Arrays.asList(
                "> ProcessPlugin start []",
                "> home",
                "callback ProcessPlugin1 OK keepCallback=true \"background\"",
                "> open",
                "callback ProcessPlugin1 OK keepCallback=true \"foreground\"",
                "> CustomUrlSchemePlugin onOpenUrl []",
                "> open minnanoginko://pay?x=1",
                "callback CustomUrlSchemePlugin2 OK keepCallback=true \"minnanoginko:\\/\\/pay?x=1\"",
                "> open https://example.com/x",
                "> WebBrowserPlugin open [\"https://example.com/\",{\"type\":\"webview\",\"title\":\"Terms\"}]",
                "> screen",
                "[272,0][320,56] button \"\"",
                "[158,0][163,56] text \"Terms\"",
                "[0,0][0,0] web \"https://example.com/\"",
                "> tap 296 28",
                "callback WebBrowserPlugin3 OK keepCallback=true \"closed\"",
                "callback WebBrowserPlugin3 OK keepCallback=false \"finished\"",
                "> tap Terms",
                "nothing on the screen shows \"Terms\"",
                "> DeviceUnlockPlugin unlock [{\"description\":\"Pay\"}]",
                "started activity #Intent;action=android.app.action.CONFIRM_DEVICE_CREDENTIAL;package=com.android.settings;"
                        + "S.android.app.extra.DESCRIPTION=Pay;S.android.app.extra.TITLE=MinnaNoGinko;end",
                "> back",
                "callback DeviceUnlockPlugin4 OK keepCallback=false {\"success\":false}",
                "> DeviceUnlockPlugin biometryUnlock [{\"description\":\"Pay\"}]",
                "> screen",
                "biometric prompt \"MinnaNoGinko\" \"Pay\" button \"Cancel\"",
                "> back",
                "callback DeviceUnlockPlugin5 OK keepCallback=false {\"success\":false}",
                "> home",
                "callback ProcessPlugin1 OK keepCallback=true \"background\""),
                start("ProcessPlugin start []", "home", "open",
                        "CustomUrlSchemePlugin onOpenUrl []", "open minnanoginko://pay?x=1", "open https://example.com/x",
                        "WebBrowserPlugin open [\"https://example.com/\",{\"type\":\"webview\",\"title\":\"Terms\"}]",
                        "screen", "tap 296 28", "tap Terms",
                        "DeviceUnlockPlugin unlock [{\"description\":\"Pay\"}]", "back",
                        "DeviceUnlockPlugin biometryUnlock [{\"description\":\"Pay\"}]", "screen", "back",
                        // The user leaves the app last: ProcessLifecycleOwner counts started activities for the whole JVM.
                        "home"));
    }
}
