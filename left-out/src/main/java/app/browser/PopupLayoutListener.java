/*
 * Reacts to each global layout pass in one of three ways, picked by kind. Kind 0 pads the
 * KeyboardHelper's view at the bottom by the inset that WindowInsetsListener last stored. Kind 1
 * handles a cascading menu popup and any other kind a standard one. For the two menu kinds, the
 * popup is shown again when its anchor is still shown, so it follows the anchor's new bounds, and
 * it is dismissed when the anchor is null or hidden.
 */
package app.browser;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.view.menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.StandardMenuPopup;
import androidx.appcompat.widget.T0_2;

import java.util.ArrayList;

/**
 * A layout listener that pads the keyboard helper's view above the keyboard,
 * or keeps a shown menu popup in sync with its anchor when re-layouts happen.
 */
public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    /**
     * Selects the branch in onGlobalLayout and fixes the type that target is cast to, so the two
     * must be passed together.
     */
    public final int    kind;
    public final Object target;

    public PopupLayoutListener(final Object target, final int kind)
    {
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout()
    {
        switch(this.kind)
        {
            case 0:
            {
                KeyboardHelper keyboardHelper = (KeyboardHelper)this.target;

                // Left, top and right are set to 0, so any other padding on the view is replaced
                // on every layout pass. Example: with bottomInset 840 the view gets bottom padding
                // 840; after the keyboard closes and the inset drops to 0, the padding goes back
                // to 0.
                keyboardHelper.view.setPadding(0, 0, 0, KeyboardHelper.bottomInset);

                return;
            }
            case 1:
            {
                CascadingMenuPopup menuPopup = (CascadingMenuPopup)this.target;

                // When these checks fail the pass is ignored and the popup is left as it is.
                if(menuPopup.a() && menuPopup.h.size() > 0 && !((CascadingMenuPopup.CascadingMenuInfo)menuPopup.h.get(0)).a.B)
                {
                    final View anchor = menuPopup.o;
                    if(anchor != null && anchor.isShown())
                    {
                        // Show the popups again
                        for(final CascadingMenuPopup.CascadingMenuInfo popup : (ArrayList<CascadingMenuPopup.CascadingMenuInfo>)menuPopup.h)
                        {
                            popup.a.show();
                        }
                    }
                    else
                    {
                        // A null or hidden anchor closes the whole cascade rather than leaving it
                        // floating.
                        menuPopup.dismiss();
                    }
                }
                return;
            }
            default:
            {
                StandardMenuPopup menuPopup = (StandardMenuPopup)this.target;

                if(menuPopup.a())
                {
                    final T0_2 popupWindow = menuPopup.h;
                    // Like the cascading branch, nothing happens when this flag is set.
                    if(!popupWindow.B)
                    {
                        View anchor = menuPopup.m;
                        if(anchor != null && anchor.isShown())
                        {
                            // Update the location based on the new anchor view bounds.
                            popupWindow.show();
                        }
                        else
                        {
                            // Anchor is gone or hidden. Close the menu.
                            menuPopup.dismiss();
                        }
                    }
                }
            }
        }
    }
}
