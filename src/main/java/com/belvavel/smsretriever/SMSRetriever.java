/*
 * Bridges Play services' SMS Retriever to the page. The receiver registered at plugin start passes
 * messages, timeouts and errors to the callback kept by the last startWatch whose retriever
 * started. Until one has started, callback is null and those reports are dropped.
 */
package com.belvavel.smsretriever;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

/**
 * The SMS Retriever plugin: its SMSBroadcastReceiver is registered when the plugin loads and reports
 * here. startWatch starts Play services' SMS Retriever and answers, keeping its callback, which then
 * gets the message, "TIMEOUT" or the receiver's error text.
 */
public class SMSRetriever extends CordovaPlugin {

    private final SMSBroadcastReceiver receiver = new SMSBroadcastReceiver();
    private CallbackContext callback;

    @Override
    protected void pluginInitialize() {
        receiver.listener = this;
        // The send permission limits who can deliver SMS_RETRIEVED_ACTION to this receiver. It is
        // exported because that broadcast comes from outside the app.
        ContextCompat.registerReceiver(cordova.getContext(), receiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if (!"startWatch".equals(action)) {
            return false;
        }
        SmsRetriever.getClient(cordova.getContext()).startSmsRetriever()
                .addOnSuccessListener(started -> {
                    // The callback is stored only once the retriever has started. A failed start
                    // answers through the failure listener and leaves any earlier callback in
                    // place.
                    callback = callbackContext;
                    PluginResult result = new PluginResult(PluginResult.Status.OK, "SMS Retriever started");
                    // Keeping this first answer open lets the later message, timeout or error
                    // arrive on the same page callback.
                    result.setKeepCallback(true);
                    callbackContext.sendPluginResult(result);
                })
                .addOnFailureListener(e -> callbackContext.error(e.getMessage()));
        // Returns as soon as the request is made; the page is answered later by one of the two
        // listeners.
        return true;
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in pluginInitialize.
        cordova.getContext().unregisterReceiver(receiver);
    }

    public void onSmsReceived(String message) {
        // Null until a startWatch has succeeded.
        if (callback != null) {
            callback.success(message);
        }
    }

    public void onSmsReceiveTimeOut() {
        // A timeout reaches the page as an error whose text is "TIMEOUT".
        onSmsReceivedError("TIMEOUT");
    }

    public void onSmsReceivedError(String error) {
        if (callback != null) {
            callback.error(error);
        }
    }
}
