/*
 * Clears the plugin's dialog reference when the user cancels the dialog, for example with back or
 * an outside tap.
 */
package messaging;

import android.content.DialogInterface;

import com.veldetra.plugin.SfdcMessagingPlugin;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final SfdcMessagingPlugin plugin;

    public DialogCancelListener(SfdcMessagingPlugin sfdcMessagingPlugin) {
        this.plugin = sfdcMessagingPlugin;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // With the reference cleared, later checks such as the overlay touch handler treat no
        // dialog as showing.
        this.plugin.dialog = null;
    }
}
