/*
 * Hides the soft keyboard for the held view, or moves input focus back to a suitable view in its
 * window. The static bottomInset is written by WindowInsetsListener and read by
 * PopupLayoutListener to pad the view above the keyboard.
 */
package app.browser;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of a view, or gives the focus back to it.
 */
public class KeyboardHelper
{
    public View view;

    /**
     * Shared by all instances. It holds the last bottom system window inset in pixels and stays 0
     * until an insets pass has run.
     */
    public static int bottomInset;

    public KeyboardHelper(final View view)
    {
        this.view = view;
    }

    public void hideKeyboard()
    {
        if(this.view != null)
        {
            InputMethodManager inputMethodManager = (InputMethodManager)this.view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
        }
    }

    public void focusView()
    {
        if(this.view == null)
        {
            return;
        }

        View rootView = this.view.getRootView();
        View focusedView;

        // A text editor takes the focus itself; for any other view the focus stays with whatever
        // already holds it in the window.
        if(this.view.isInEditMode() || this.view.onCheckIsTextEditor())
        {
            this.view.requestFocus();
            focusedView = this.view;
        }
        else
        {
            focusedView = rootView.findFocus();
        }

        if(focusedView == null)
        {
            // Falls back to the window's content root when nothing holds focus.
            focusedView = rootView.findViewById(android.R.id.content);
        }

        final View requestFocusView = focusedView;
        if(requestFocusView != null)
        {
            // The task is queued on the view's message queue only while its window has focus;
            // otherwise the call does nothing.
            if(requestFocusView.hasWindowFocus())
            {
                requestFocusView.post(
                        new androidx.core.view.A_2(
                                0,
                                requestFocusView));
            }
        }
    }

    public KeyboardHelper()
    {
    }
}
