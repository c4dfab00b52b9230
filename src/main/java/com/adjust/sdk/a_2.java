/*
 * Static single-call wrappers around newer Android APIs for text layout, package queries, editor
 * bounds, back handling and intent extras, so that those API references sit in one separate class.
 */
package com.adjust.sdk;

import android.content.pm.PackageManager;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Out-of-line calls to newer Android APIs.
 */
public abstract class a_2 {
    public static PackageManager.ResolveInfoFlags b() {
        // Zero means no resolve flags are set.
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static BoringLayout.Metrics g(final CharSequence text, final TextPaint textPaint,
            final TextDirectionHeuristic textDir) {
        // Returns null when the text cannot be drawn as one boring line. Passing null metrics
        // makes the platform allocate a new object.
        BoringLayout.Metrics boring = BoringLayout.isBoring(text, textPaint, textDir, true, null);
        return boring;
    }

    public static BoringLayout h(final CharSequence text, final TextPaint textPaint,
            final int outerWidth, final Layout.Alignment alignment, final BoringLayout.Metrics metrics,
            final boolean hasPadding,
            final TextUtils.TruncateAt ellipsize, final int ellipsizedWidth, final boolean includePadding) {
        // A spacing multiplier of 1 and an extra of 0 keep the font's own line height.
        BoringLayout layout = new BoringLayout(text, textPaint, outerWidth, alignment, 1.f, 0.f, metrics, hasPadding,
                ellipsize, ellipsizedWidth, includePadding);
        return layout;
    }

    public static android.view.inputmethod.EditorBoundsInfo.Builder k() {
        return new android.view.inputmethod.EditorBoundsInfo.Builder();
    }

    public static OnBackInvokedCallback n(Object object) {
        // Throws ClassCastException if the object is not an OnBackInvokedCallback.
        return (OnBackInvokedCallback) object;
    }

    public static Object s(android.content.Intent intent) {
        // The typed lookup returns null when the extra is absent or is not a Messenger.
        return intent.getParcelableExtra("ClientCallbackMessenger", android.os.Messenger.class);
    }

    public static void y(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // PRIORITY_OVERLAY puts this callback ahead of default-priority callbacks.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
