package com.accenture.jp.acts.cordova;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcessPluginTest {

    @Test
    public void backgroundAndForegroundReachTheStartedCallback() throws Exception {
        // Android creates the manifest's providers at process start (androidx.startup attaches
        // ProcessLifecycleOwner there); Robolectric creates them only when asked. androidx.startup keeps
        // what it initialized for the whole JVM, so this test's application starts it anew.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.MinnaNoGinko.bankapp.androidx-startup");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        PageBridge page = new PageBridge(controller.get());
        // NO_RESULT with keepCallback holds the callback open and sends the page nothing.
        assertEquals(Collections.emptyList(), page.exec("ProcessPlugin", "start", "[]"));

        List<String> out = new ArrayList<>();
        controller.pause().stop();
        // ProcessLifecycleOwner reports the pause after its delay.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.settle(out);
        controller.start().resume();
        page.settle(out);
        assertEquals(Arrays.asList(
                "callback ProcessPlugin1 OK keepCallback=true \"background\"",
                "callback ProcessPlugin1 OK keepCallback=true \"foreground\""), out);

        // A repeat start with the same callback id is refused.
        page.activity.webView.getPluginManager().getPlugin("ProcessPlugin")
                .execute("start", new JSONArray(), new CallbackContext("ProcessPlugin1", page.activity.webView));
        out.clear();
        page.settle(out);
        assertEquals(Arrays.asList("callback ProcessPlugin1 ERROR keepCallback=false \"already started\""), out);
        // ProcessLifecycleOwner counts started activities for the whole JVM: leave none for the tests after.
        controller.pause().stop();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
