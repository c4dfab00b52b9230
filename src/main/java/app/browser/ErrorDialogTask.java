/*
 * Shows a load error in two UI steps. Mode 0, posted by AppCordovaInterface, does nothing unless
 * showErrorPage is set; otherwise it changes the web view's visibility and posts a mode 1 task
 * with the message "description (url)". Mode 1 shows a non-cancelable "Application Error" dialog
 * whose OK button finishes the activity when showErrorPage is set, as it is on the mode 1 task
 * posted here.
 */
package app.browser;

import android.app.AlertDialog;

import com.MinnaNoGinko.bankapp.MainActivity;

public final class ErrorDialogTask implements Runnable {

	public final int mode;

	public final boolean showErrorPage;
	public final MainActivity activity;
	public final String message;
	/**
	 * Holds the failing URL in mode 0 and the activity to finish in mode 1.
	 */
	public final Object payload;

	public ErrorDialogTask(boolean z, MainActivity mainActivity, String str, String str2) {
		this.mode = 0;
		this.showErrorPage = z;
		this.activity = mainActivity;
		this.message = str;
		this.payload = str2;
	}

	public ErrorDialogTask(MainActivity mainActivity, MainActivity mainActivity2, String str, boolean z) {
		this.mode = 1;
		this.payload = mainActivity;
		this.activity = mainActivity2;
		this.message = str;
		this.showErrorPage = z;
	}

	@Override
	public final void run() {
		switch(mode) {
		case 0: {
			if (showErrorPage) {
				MainActivity mainActivity = activity;
                mainActivity.webView.getView().setVisibility(8);
                // Example: description "Timeout" and URL "page.html" give "Timeout (page.html)".
                String sb = message +
                        " (" +
                        ((String)payload) +
                        ")";
                mainActivity.runOnUiThread(new ErrorDialogTask(mainActivity, mainActivity, sb, showErrorPage));
            }
		    return;
		}
		default: {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(message);
				builder.setTitle("Application Error");
				builder.setCancelable(false);
				builder.setPositiveButton("OK", new DialogButtonListener(this, 0));
				builder.create();
				builder.show();
				return;
			}
			catch (Exception exception) {
				((MainActivity)payload).finish();
				// If the dialog cannot be built or shown, the activity is finished directly.
				return;
			}
		}
		}
	}
}
