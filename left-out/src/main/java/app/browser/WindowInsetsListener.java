/*
 * Records the bottom system window inset in the shared KeyboardHelper.bottomInset and passes the
 * insets on unchanged.
 */
package app.browser;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener
{
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets)
    {
        KeyboardHelper.bottomInset = insets.getSystemWindowInsetBottom();

        return insets;
    }
}
