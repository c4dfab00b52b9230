package app.browser;

import android.content.DialogInterface;

import app.prompt.PromptHost;

import com.MinnaNoGinko.bankapp.MainActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * kind decides how target is cast in onClick, so kind and target type must match.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

	public final int kind;
	public final Object target;

	public DialogButtonListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	public DialogButtonListener(PromptHost promptHost) {
		this.kind = 1;
		// The host is held weakly so an open dialog does not keep it reachable. cancel is skipped
		// once it is gone.
		this.target = new WeakReference<>(promptHost);
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch(kind) {
		case 0:
			dialogInterface.dismiss();
			ErrorDialogTask errorDialogTask = (ErrorDialogTask)target;
			// The activity is finished only for error dialogs that hid the web view.
			if (errorDialogTask.showErrorPage) {
				((MainActivity)errorDialogTask.payload).finish();
				return;
			}
			return;
		case 1:
			Reference reference = (WeakReference)target;
			if (reference.get() != null) {
				((PromptHost) reference.get()).cancel(true);
				return;
			}
			return;
		default:
			((androidx.biometric.d_2)target).c.m(true);
		}
	}
}
