/*
 * Reports the device's location settings to JavaScript. execute accepts only "getStatus" and hands
 * it to a SwitchRunnable on the Cordova thread pool; sendLocationStatus is the static entry that
 * turns a LocationSettingsStates into the JSON reply.
 */
package com.accenture.jp.acts.cordova;

import app.bridge.SwitchRunnable;

import com.google.android.gms.location.LocationSettingsStates;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocationSupportPlugin extends CordovaPlugin {

    /**
     * A null st sends all three flags as false with OK status rather than an error; only a
     * JSONException from put yields an ERROR result. Example: location usable through GPS only
     * gives
     * {"locationServiceAvailable":true,"gpsLocationAvailable":true,"networkLocationAvailable":false}.
     */
    public static void sendLocationStatus(final LocationSettingsStates st, final CallbackContext callbackContext) {
        PluginResult result;
        try {
            var isLocationUsable = st == null ? false : st.isLocationUsable();
            var isGpsUsable = st == null ? false : st.isGpsUsable();
            var isNetworkLocationUsable = st == null ? false : st.isNetworkLocationUsable();
            final JSONObject jsonObj = new JSONObject();
            jsonObj.put("locationServiceAvailable", isLocationUsable);
            jsonObj.put("gpsLocationAvailable", isGpsUsable);
            jsonObj.put("networkLocationAvailable", isNetworkLocationUsable);
            result = new PluginResult(PluginResult.Status.OK, jsonObj);
        } catch (JSONException e) {
            result = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
        }
        callbackContext.sendPluginResult(result);
    }

    /**
     * Any other action returns false so Cordova reports it as unknown; a failure while scheduling
     * is sent as an error and execute still returns true.
     */
    @Override
    public boolean execute(final String action, final CordovaArgs args, final CallbackContext callbackContext)
    {
        try {
            switch (action) {
                case "getStatus":
                    cordova.getThreadPool().execute(new SwitchRunnable(17,
                            this, callbackContext));
                    break;
                default:
                    return false;
            }
        } catch (Exception e) {
            PluginResult result = new PluginResult(PluginResult.Status.ERROR, e.getLocalizedMessage());
            callbackContext.sendPluginResult(result);
        }
        return true;
    }

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
    }
}
