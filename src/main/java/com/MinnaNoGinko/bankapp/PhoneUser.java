package com.MinnaNoGinko.bankapp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Plays the phone's user on the app under Robolectric, through the real windows and Android's own
 * calls: sees the window in front ("screen"), touches ("tap"), types ("type"), presses back, leaves
 * the app ("home") and comes back or opens it from a link ("open"). The screens in front are kept
 * as Android keeps its task: the app's own activities that were started run for real on top of the
 * one that started them; another app's screen (settings, the confirmation screen) stands as its
 * intent until back leaves it.
 */
public final class PhoneUser {

    /** A screen of the task: the app's activity, or another app's screen started by the one below. */
    private static final class Screen {
        final ActivityController<? extends Activity> app;
        final Intent outside;
        final Activity caller;
        final boolean forResult;

        Screen(ActivityController<? extends Activity> app, Intent outside, Activity caller, boolean forResult) {
            this.app = app;
            this.outside = outside;
            this.caller = caller;
            this.forResult = forResult;
        }
    }

    /** A node that the window in front shows: its kind, text, description and bounds in the window; its view, if it is one. */
    private static final class Node {
        final String kind;
        final String text;
        final String description;
        final Rect bounds;
        final boolean focused;
        final View view;

        Node(String kind, CharSequence text, CharSequence description, Rect bounds, boolean focused, View view) {
            this.kind = kind;
            this.text = text == null ? null : text.toString();
            this.description = description == null ? null : description.toString();
            this.bounds = bounds;
            this.focused = focused;
            this.view = view;
        }

        boolean shows(String target) {
            return target.equals(text) || target.equals(description);
        }

        @Override
        public String toString() {
            return "[" + bounds.left + "," + bounds.top + "][" + bounds.right + "," + bounds.bottom + "] " + kind + " \""
                    + (text != null ? text : description != null ? description : "") + "\""
                    + (kind.equals("field") && description != null ? " \"" + description + "\"" : "") + (focused ? " focused" : "");
        }
    }

    private final ActivityController<MainActivity> main;
    private final Deque<Screen> task = new ArrayDeque<>();
    private boolean away;

    public PhoneUser(ActivityController<MainActivity> main, PageBridge page) {
        this.main = main;
        task.push(new Screen(main, null, null, false));
        page.onStarted = this::started;
    }

    /** Runs a user line; false when the line is none of the user's. The user takes half a second to look and act. */
    public boolean run(String word, String rest) {
        if (word.matches("screen|tap|type|back|home|open")) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        switch (word) {
            case "screen": screen().forEach(System.out::println); return true;
            case "tap": tap(rest); return true;
            case "type": type(rest); return true;
            case "back": back(); return true;
            case "home": home(); return true;
            case "open": open(rest); return true;
            default: return false;
        }
    }

    /** An activity that the app started: the app's own comes in front for real, another app's stands as its intent. */
    private void started(Intent intent) {
        Activity caller = front();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(caller).peekNextStartedActivityForResult();
        boolean forResult = request != null && request.intent.filterEquals(intent);
        if (forResult) {
            Shadows.shadowOf(caller).getNextStartedActivityForResult();
        }
        ActivityInfo info = intent.resolveActivityInfo(caller.getPackageManager(), 0);
        if (info == null || !info.packageName.equals(caller.getPackageName()) || info.name.equals(MainActivity.class.getName())) {
            task.push(new Screen(null, intent, caller, forResult));
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> below = frontApp().pause();
            task.push(new Screen(Robolectric.buildActivity(type, intent).setup(), null, caller, forResult));
            below.stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity in front (another app's screen stands in front of the activity that started it). */
    private Activity front() {
        leaveFinished();
        return frontApp().get();
    }

    private ActivityController<? extends Activity> frontApp() {
        return task.stream().filter(screen -> screen.app != null).findFirst().get().app;
    }

    /** Takes the app's finished activities off the task; the one below gets their result and comes back. True if one left. */
    boolean leaveFinished() {
        boolean left = false;
        while (task.size() > 1 && task.peek().app != null && task.peek().app.get().isFinishing()) {
            Screen done = task.pop();
            ShadowActivity shadow = Shadows.shadowOf(done.app.get());
            done.app.pause().stop().destroy();
            if (done.forResult) {
                Shadows.shadowOf(done.caller).receiveResult(done.app.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            if (!frontApp().get().isFinishing()) {
                frontApp().restart().start().resume();
            }
            left = true;
        }
        return left;
    }

    /** The window in front: the last shown window of the activity in front (its dialogs over it). */
    private View window() {
        Activity activity = front();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i);
            if (view.isShown() && view.getWindowToken() != null && owner(view) == activity) {
                return view;
            }
        }
        return activity.getWindow().getDecorView();
    }

    private static Activity owner(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private List<String> screen() {
        List<String> lines = new ArrayList<>();
        BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        if (prompt != null) {
            lines.add("biometric prompt \"" + prompt.getTitle() + "\""
                    + (prompt.getDescription() == null ? "" : " \"" + prompt.getDescription() + "\"")
                    + (prompt.getNegativeButtonText() == null ? "" : " button \"" + prompt.getNegativeButtonText() + "\""));
        } else if (task.peek().outside != null) {
            lines.add("another app's screen " + task.peek().outside.toUri(0));
        } else {
            nodes(window()).forEach(node -> lines.add(node.toString()));
        }
        return lines;
    }

    /** The nodes shown in a view tree: texts, editable fields, buttons, images, web pages; Compose content by its semantics. */
    private static void nodes(View view, List<Node> nodes) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RootForTest) {
            // Compose lays out what changed when it draws, which Robolectric doesn't: as a frame would.
            ((RootForTest) view).measureAndLayoutForTest();
            semantics(((RootForTest) view).getSemanticsOwner().getRootSemanticsNode(), nodes);
            return;
        }
        boolean button = view instanceof Button || view instanceof CompoundButton || view.isClickable() && view instanceof ImageView;
        String kind = view instanceof EditText ? "field" : button ? "button" : view instanceof TextView ? "text"
                : view instanceof ImageView ? "image" : view instanceof WebView ? "web" : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view instanceof WebView ? ((WebView) view).getUrl() : null;
        if (kind != null && !(kind.equals("text") && text.length() == 0)) {
            nodes.add(new Node(kind, text, view.getContentDescription(), bounds(view), view.isFocused(), view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                nodes(group.getChildAt(i), nodes);
            }
        }
    }

    /** The nodes of Compose's merged semantics tree, as accessibility sees them. */
    private static void semantics(SemanticsNode node, List<Node> nodes) {
        SemanticsConfiguration config = node.getConfig();
        AnnotatedString editable = SemanticsConfigurationKt.getOrNull(config, SemanticsProperties.INSTANCE.getEditableText());
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(config, SemanticsProperties.INSTANCE.getText());
        List<String> descriptions = SemanticsConfigurationKt.getOrNull(config, SemanticsProperties.INSTANCE.getContentDescription());
        String text = editable != null ? editable.getText()
                : texts == null ? null : texts.stream().map(AnnotatedString::getText).collect(Collectors.joining(" "));
        // An editable field's texts are its label, placeholder and supporting text.
        String description = editable != null && texts != null ? texts.stream().map(AnnotatedString::getText).collect(Collectors.joining(" "))
                : descriptions != null ? String.join(" ", descriptions) : null;
        String kind = config.contains(SemanticsActions.INSTANCE.getSetText()) ? "field"
                : config.contains(SemanticsActions.INSTANCE.getOnClick()) ? "button" : text != null ? "text" : description != null ? "image" : null;
        if (kind != null) {
            androidx.compose.ui.geometry.Rect b = node.getBoundsInWindow();
            nodes.add(new Node(kind, text, description, new Rect(Math.round(b.getLeft()), Math.round(b.getTop()), Math.round(b.getRight()),
                    Math.round(b.getBottom())), Boolean.TRUE.equals(SemanticsConfigurationKt.getOrNull(config, SemanticsProperties.INSTANCE.getFocused())), null));
        }
        for (SemanticsNode child : node.getChildren()) {
            semantics(child, nodes);
        }
    }

    private static List<Node> nodes(View window) {
        List<Node> nodes = new ArrayList<>();
        nodes(window, nodes);
        return nodes;
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private void tap(String target) {
        View window = window();
        float x;
        float y;
        String[] point = target.split("\\s+");
        if (point.length == 2 && point[0].matches("\\d+") && point[1].matches("\\d+")) {
            x = Integer.parseInt(point[0]);
            y = Integer.parseInt(point[1]);
        } else {
            Node found = nodes(window).stream().filter(node -> node.shows(target)).findFirst().orElse(null);
            if (found == null) {
                System.out.println("nothing on the screen shows \"" + target + "\"");
                return;
            }
            x = found.bounds.exactCenterX();
            y = found.bounds.exactCenterY();
        }
        long down = SystemClock.uptimeMillis();
        touch(window, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        touch(window, MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void touch(View window, MotionEvent event) {
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Enters text as the keyboard does, through the input connection of the focused editable field, or the only one. */
    private void type(String text) {
        View window = window();
        View field = window.findFocus();
        if (field == null || !field.onCheckIsTextEditor()) {
            List<Node> fields = nodes(window).stream().filter(node -> node.kind.equals("field")).collect(Collectors.toList());
            if (fields.size() == 1 && fields.get(0).view != null) {
                fields.get(0).view.requestFocus();
            } else if (fields.size() == 1) {
                // A Compose field takes focus, and starts its input session, when it is touched.
                tap(fields.get(0).bounds.centerX() + " " + fields.get(0).bounds.centerY());
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            field = window.findFocus();
            if (field == null || !field.onCheckIsTextEditor()) {
                System.out.println("no editable field in focus");
                return;
            }
        }
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    /** Back: cancels the prompt, leaves another app's screen, or goes as a back key to the window in front. */
    private void back() {
        if (ShadowBiometricPrompt.getCurrentPrompt() != null) {
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED,
                    "Authentication canceled by user");
        } else if (task.peek().outside != null) {
            Screen done = task.pop();
            if (done.forResult) {
                Shadows.shadowOf(done.caller).receiveResult(done.outside, Activity.RESULT_CANCELED, null);
            }
        } else {
            View window = window();
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            front();
        }
    }

    /** The user leaves the app: the activity in front is paused and stopped; the process goes to background after its delay. */
    private void home() {
        if (!away) {
            frontApp().pause().stop();
            away = true;
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The user comes back from the launcher, or opens the app from a link (a VIEW intent to MainActivity). */
    private void open(String url) {
        if (!away && url.isEmpty()) {
            return;
        }
        ActivityController<? extends Activity> app = frontApp();
        if (away) {
            app.restart().start();
        } else {
            app.pause();
        }
        if (!url.isEmpty()) {
            main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        }
        app.resume();
        away = false;
    }
}
