/*
 * Reads the font weight adjustment from the context's current resource configuration, through a
 * single shared instance.
 */
package app.font;

import android.content.Context;

public final class FontWeightAdjustment {
    public static final FontWeightAdjustment instance = new FontWeightAdjustment();

    public final int getFontWeightAdjustment(Context context) {
        return context.getResources().getConfiguration().fontWeightAdjustment;
    }
}
