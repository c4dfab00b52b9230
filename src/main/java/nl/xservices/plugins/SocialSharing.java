package nl.xservices.plugins;

import android.app.Activity;
import android.content.Intent;

import app.browser.PluginDispatchTask;
import app.support.ShareIntentFactory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Social sharing (the page's window.plugins.socialsharing) as far as the app holds it: share
 * [message, subject, files, url] opens Android's share chooser with the text, subject and link on
 * the main thread (PluginDispatchTask kind 10, request code 1), and answers whether the share was
 * completed when the chooser returns.
 */
public class SocialSharing extends CordovaPlugin {

    private CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (!"share".equals(action)) {
            return false;
        }
        this.callbackContext = callbackContext;
        ShareIntentFactory factory = new ShareIntentFactory(args.getString(0), args.getString(1), args.getString(3));
        cordova.getActivity().runOnUiThread(new PluginDispatchTask(factory, null, cordova, this, 10));
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && callbackContext != null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, resultCode == Activity.RESULT_OK));
        }
    }
}
