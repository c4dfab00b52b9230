/*
 * Cordova plugin that drives NFC card reads from JavaScript. The "start" action parses a JSON
 * array of action descriptors into BaseResultLoader commands, stores them in actions, and posts a
 * ReadTask to the shared ActivityHandler2. The task gets the timeout and a TagReadCallback built
 * on this plugin. "setListener" stores a callback context, and sendErrorEvent sends events only
 * once that context is set. "stop" clears the commands and posts a dispatch runnable. toErrorJson
 * turns exceptions into JSON error objects.
 */
package jp.ralvarex.bizpico;

import R.DispatchRunnable;

import session.CardSession;

import reader.ActivityHandler2;

import android.util.Base64;

import app.core2.WrapperHolder;

import androidx.appcompat.app.AppCompatActivity;

import jp.co.obnodex.libjeid.InvalidPinException;

import app.nfc.commands.CertificateCommand;
import app.nfc.commands.DataGroupCommand;
import app.nfc.commands.PassportDumper;
import app.nfc.commands.SignCommand;
import app.nfc.commands.TagReadCallback;
import app.nfc.commands.BaseResultLoader;

import tasks.ReadTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class INCClient extends CordovaPlugin {
    /**
     * Commands from the last successful start, in input order; stop sets this to null.
     */
    public BaseResultLoader[] actions;
    /**
     * Listener stored by setListener; while it is null, sendErrorEvent sends nothing.
     */
    public CallbackContext callback;
    /**
     * Shared instance from getInstance; execute sets its activity and posts work to its
     * mainHandler.
     */
    public final ActivityHandler2 handler = ActivityHandler2.getInstance();

    /**
     * Always writes class first, then either CardSession details for ErrorEntityException or a
     * message plus type for any other exception; a JSONException is rethrown unchecked.
     */
    public static JSONObject toErrorJson(INCClient client, Exception exc) {
        JSONObject json = new JSONObject();
        try {
            json.put("class", exc.getClass().getCanonicalName());
            if (exc instanceof ErrorEntityException) {
                CardSession cardSession = ((ErrorEntityException) exc).entity;
                // When resCmd is null, put receives null, and org.json then drops the key, so
                // resCmd is absent from the output.
                byte[] resCmd = (byte[]) cardSession.responseCommand;
                // The class entry is overwritten with CardSession's name, and the response bytes
                // are Base64-encoded with flag 2 (NO_WRAP, so no line breaks).
                json
                        .put("class", CardSession.class.getCanonicalName())
                        .put("type", "BizPicoErrorEntity")
                        .put("code", (String) cardSession.code)
                        .put("resCmd", resCmd != null ? Base64.encodeToString(resCmd, 2) : null)
                        .put("verifyLast", cardSession.verifyLast);
            } else {
                json.put("message", exc.getMessage());
                // For example, counter 0 or -1 gives isBlocked true, while counter 3 gives false.
                if (exc instanceof InvalidPinException) {
                    InvalidPinException invalidPinException = (InvalidPinException) exc;
                    int counter = invalidPinException.counter;
                    json.put("type", "JeidError").put("case", "invalidPin").put("description", invalidPinException.toString()).put("counter", counter).put("isBlocked", counter <= 0);
                } else {
                    // A null message is dropped by put, so such errors may carry only class and
                    // type.
                    json.put("type", "uncategorized");
                }
            }
            return json;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends {type, detail:{error:{type, code, class}}} with status OK; keepCallback stops the
     * JavaScript callback from closing, so later events can use it too.
     */
    public static void sendErrorEvent(INCClient client, String type, String code) {
        if (client.callback != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("type", type).put("detail", new JSONObject().put("error", new JSONObject().put("type", "BizPicoErrorCode").put("code", code).put("class", code.getClass().getCanonicalName())));
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
                pluginResult.setKeepCallback(true);
                client.callback.sendPluginResult(pluginResult);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Maps each element's "action" name to one command at the same index. An unknown name throws
     * IllegalArgumentException, and a non-object element or a missing key throws JSONException. An
     * empty array yields an empty array.
     */
    public static BaseResultLoader[] parseActions(JSONArray actionArray) throws JSONException {
        int length = actionArray.length();
        BaseResultLoader[] loaders = new BaseResultLoader[length];
        for (int i = 0; i < length; i++) {
            JSONObject actionJson = actionArray.getJSONObject(i);
            String actionName = actionJson.getString("action");
            BaseResultLoader command;
            switch (actionName) {
                // Three actions share DataGroupCommand and differ only by the int passed: 1 here,
                // 0 for get-entries and 2 for face-text:get-attributes.
                case "face-image:get-files":
                    command = new DataGroupCommand(actionJson, 1);
                    break;
                case "face-image:get-entries":
                    command = new DataGroupCommand(actionJson, 0);
                    break;
                case "face-text:get-files":
                    command = new PassportDumper(actionJson);
                    break;
                case "face-text:get-attributes":
                    command = new DataGroupCommand(actionJson, 2);
                    break;
                case "jpki:get-certificate":
                    command = new CertificateCommand(actionJson);
                    break;
                case "jpki:generate-signature":
                    command = new SignCommand(actionJson);
                    break;
                default:
                    throw new IllegalArgumentException("unknown action: ".concat(actionName));
            }
            loaders[i] = command;
        }
        return loaders;
    }

    @Override // org.apache.cordova.CordovaPlugin
    public boolean execute(String action, CordovaArgs cordovaArgs, CallbackContext callbackContext) {
        ActivityHandler2 activityHandler = this.handler;
        switch (action) {
            // The timeout defaults to 0 when the options object or its key is missing. If parsing
            // throws, the error goes to the callback and actions keeps its old value, since the
            // assignment never happens.
            case "start": {
                int timeout;
                try {
                    this.actions = parseActions(cordovaArgs.getJSONArray(0));
                    JSONObject options = cordovaArgs.optJSONObject(1);
                    timeout = options != null ? options.optInt("timeout", 0) : 0;
                } catch (Exception e) {
                    callbackContext.error(e.getMessage());
                    return true;
                }
                AppCompatActivity activity = this.cordova.getActivity();
                TagReadCallback tagReadCallback = new TagReadCallback(this);
                // The shared handler's activity is set before the read task is posted.
                activityHandler.activity = activity;
                activityHandler.mainHandler.post(new ReadTask(timeout, activity, tagReadCallback));
                // Success here only confirms that the read was scheduled.
                callbackContext.success();
                return true;
            }
            case "setListener":
                // No result is sent, so the context stays open for the kept-alive results
                // sendErrorEvent delivers.
                this.callback = callbackContext;
                return true;
            case "update":
                // Acknowledged at once with no other effect.
                callbackContext.success();
                return true;
            case "stop": {
                // The commands are cleared before the stop work is posted to the handler.
                this.actions = null;
                AppCompatActivity activity = this.cordova.getActivity();
                WrapperHolder wrapperHolder = new WrapperHolder(this, 27);
                activityHandler.mainHandler.post(new DispatchRunnable(3, activity, wrapperHolder));
                callbackContext.success();
                return true;
            }
            default:
                return false;
        }
    }
}
