/*
 * Static one-call wrappers over Android APIs. They set or clear the outline ambient and spot
 * shadow colours of a View or BottomAppBar, build a MediaSessionManager.RemoteUserInfo, and create
 * or build PrecomputedText.Params.
 */
package app.font;

import android.media.session.MediaSessionManager;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class ApiCompat {
    public static void setAmbientShadowColor(int color, View view) {
        view.setOutlineAmbientShadowColor(color);
    }

    public static void clearSpotShadowColor(BottomAppBar bar) {
        // Passes 0, the ARGB value for fully transparent, as the spot shadow colour.
        bar.setOutlineSpotShadowColor(0);
    }

    public static MediaSessionManager.RemoteUserInfo newRemoteUserInfo(int pid, int uid, String packageName) {
        // The caller's argument order of pid, uid and name is changed here to the constructor's
        // order of name, pid and uid.
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void setSpotShadowColor(int color, View view) {
        view.setOutlineSpotShadowColor(color);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void clearAmbientShadowColor(BottomAppBar bar) {
        bar.setOutlineAmbientShadowColor(0);
    }
}
