/*
 * Handles Cordova engine messages for MainActivity. A page-load error either sends the web view to
 * the stored error URL or raises an error dialog, and "exit" finishes the activity. Permission
 * requests set the activity's resumeSkipped flag before the normal request runs.
 */
package app.browser;

import app.activity.ActivityTask;

import com.MinnaNoGinko.bankapp.MainActivity;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppCordovaInterface extends CordovaInterfaceImpl {

	public final MainActivity activity;


	/**
	 * The superclass gets activityc, while message handling and the permission flag use activity.
	 */
	public AppCordovaInterface(MainActivity activity, MainActivity activityc) {
		super(activityc);
		this.activity = activity;
	}

	@Override
	public final Object onMessage(String string, Object data) {
		MainActivity mainActivity = this.activity;
		mainActivity.getClass();
		try {
			if ("onReceivedError".equals(string)) {
				JSONObject jSONObject = (JSONObject) data;
				int n = jSONObject.getInt("errorCode");
				String description = jSONObject.getString("description");
				string = jSONObject.getString("url");
				String errorUrl = mainActivity.preferences.getString("errorUrl", null);
				// A redirect needs a stored errorUrl, a live web view and a failing URL other than
				// errorUrl, so an error on the error page itself falls through to the dialog
				// instead of reloading that page.
				if (errorUrl != null && (!string.equals(errorUrl) && mainActivity.webView != null)) {
					mainActivity.runOnUiThread(new ActivityTask(2, mainActivity, errorUrl));
					return null;
				}
				// errorCode -2 gives showErrorPage false, so ErrorDialogTask does nothing; any
				// other code leads to the dialog.
				mainActivity.runOnUiThread(new ErrorDialogTask(n != -2, mainActivity, description, string));
				return null;
			}
			if ("exit".equals(string)) {
				mainActivity.finish();
				return null;
			}
		}
		catch (JSONException jSONException) {
			return null;
		}
		return null;
	}

	@Override
	public final void requestPermissions(CordovaPlugin p, int n, String[] arrstring) {
		this.activity.resumeSkipped = Boolean.TRUE;
		super.requestPermissions(p, n, arrstring);
	}
}
