/*
 * Lets JavaScript open the system notification settings page for this app through the single
 * "openNotificationSettings" action. execute calls openNotificationSettings on the calling thread
 * and reports success as soon as startActivity returns.
 */
package com.accenture.jp.acts.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class OpenNativeSettingsPlugin extends CordovaPlugin {

    @Override
    public void initialize(final CordovaInterface cordova, final CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    /**
     * Success only means the settings screen was launched. Any exception, for example no activity
     * handling the intent, becomes an ERROR result with its localized message; any other action
     * returns false.
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext)
    {
        try{
            if (action.equals("openNotificationSettings")) {
                openNotificationSettings();
                callbackContext.success();
            } else {
                return false;
            }
        } catch (Exception e){
            PluginResult result = new PluginResult(PluginResult.Status.ERROR, e.getLocalizedMessage());
            callbackContext.sendPluginResult(result);
        }
        return true;
    }

    public void openNotificationSettings(){
        final Activity activity = this.cordova.getActivity();
        final Context context = activity.getApplicationContext();

        Intent intent = new Intent();
        final String packageName = context.getPackageName();
        // ACTION_APP_NOTIFICATION_SETTINGS together with EXTRA_APP_PACKAGE opens the page for this
        // app's own package; both exist from Android 8.0 (API 26).
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);

        activity.startActivity(intent);
    }
}
