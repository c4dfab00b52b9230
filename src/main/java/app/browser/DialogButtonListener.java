/*
 * Handles dialog button presses, with kind picking the action. Kind 0 dismisses an error dialog
 * and finishes the activity when its task asks for that, and kind 1 presses the negative button of
 * a BiometricViewModel that is still reachable. Any other kind presses it on a
 * FingerprintDialogFragment.
 */
package app.browser;

import android.content.DialogInterface;

import androidx.biometric.BiometricViewModel;
import androidx.biometric.FingerprintDialogFragment;
import androidx.biometric.NegativeButton;

import com.MinnaNoGinko.bankapp.MainActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

	public final int kind;
	public final Object target;

	public DialogButtonListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	public DialogButtonListener(BiometricViewModel promptHost) {
		this.kind = 1;
		// The weak reference lets the view model be collected, after which presses are ignored.
		this.target = new WeakReference<>(promptHost);
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch(kind) {
		case 0:
			dialogInterface.dismiss();
			ErrorDialogTask errorDialogTask = (ErrorDialogTask)target;
			// target is an ErrorDialogTask built in mode 1, whose payload is the activity.
			if (errorDialogTask.showErrorPage) {
				((MainActivity)errorDialogTask.payload).finish();
				return;
			}
			return;
		case 1:
			Reference reference = (WeakReference)target;
			if (reference.get() != null) {
				NegativeButton.press((BiometricViewModel) reference.get());
				return;
			}
			return;
		default:
			NegativeButton.press((FingerprintDialogFragment) target);
		}
	}
}
