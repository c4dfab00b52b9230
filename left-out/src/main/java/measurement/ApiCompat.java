/*
 * Gathers one-line static wrappers around newer platform calls on activity options, broadcasts,
 * cursor info, handwriting and a search bar. Each wrapper forwards its arguments and adds no logic
 * of its own.
 */
package measurement;

import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.CursorAnchorInfo;
import android.widget.EditText;

import com.google.android.material.search.SearchBar;

public abstract class ApiCompat {
    public static ActivityOptions enableBackgroundActivityStart(ActivityOptions activityOptions) {
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    /**
     * Returns the same builder-style options object after enabling identity sharing, so calls can
     * be chained.
     */
    public static BroadcastOptions enableShareIdentity(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle bundle) {
        // A null receiver permission means any receiver may get the broadcast; only the options
        // bundle is added.
        context.sendBroadcast(intent, null, bundle);
    }

    public static void addVisibleLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }

    public static void enableHandwritingDelegate(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

    /**
     * f and f2 are passed as the left and right offsets; the top and bottom offsets are always 0.
     */
    public static void setHandwritingBounds(SearchBar searchBar, float f, float f2) {
        searchBar.setHandwritingBoundsOffsets(f, 0.0f, f2, 0.0f);
    }
}
