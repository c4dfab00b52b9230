package app.browser;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/* waits for Material's MaterialDatePicker (its R8 synthetic click lambda g is absent from the library):
import com.google.android.material.datepicker.MaterialDatePicker;
*/

public final class DialogClickListener implements View.OnClickListener
{
    /**
     * 0 dismisses a BrowserDialog, 1 a WebBrowserDialog, and anything else is passed to
     * MaterialDatePicker.g. The owner must be of the matching type.
     */
    public final int                 kind;
    public final DialogFragment owner;

    public DialogClickListener(final DialogFragment owner, final int kind)
    {
        this.kind  = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view)
    {
        switch(this.kind)
        {
            case 0:
                ((BrowserDialog)this.owner).dismiss();
                return;
            case 1:
                ((WebBrowserDialog)this.owner).dismiss();
                return;
            default:
                /* waits for Material's MaterialDatePicker (its R8 synthetic click lambda g is absent from the library):
                MaterialDatePicker.g((MaterialDatePicker)this.owner, view);
                */
        }
    }
}
