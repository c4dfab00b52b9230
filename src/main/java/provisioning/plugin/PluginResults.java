/*
 * Sends token and wallet results back through a Cordova CallbackContext. sendTokenStatus turns a
 * TokenStatus into a numeric code. sendStatus turns that code into a status string, stores it
 * under "result" in the caller's JSON object and sends the object as an OK result. Any exception
 * on the way goes to sendError as an ERROR result carrying the exception's message. A null
 * callback means nothing is sent.
 */
package provisioning.plugin;

import com.google.android.gms.tapandpay.issuer.TokenStatus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

public abstract class PluginResults {
    // maps the token state to a result code for sendStatus; no status or an unlisted state gives NOT_AVAILABLE
    public static void sendTokenStatus(CallbackContext callback, TokenStatus status, JSONObject that) {
        int state;
        if (status != null) {
            switch (status.getTokenState()) {
                case 2:
                    state = 4;
                    break;
                case 3:
                    state = 6;
                    break;
                case 4:
                    state = 7;
                    break;
                case 5:
                    // Token state 5 splits on selection: selected gives 3, which sendStatus sends
                    // as SELECTED, and unselected gives 1, sent as AVAILABLE.
                    state = status.isSelected() ? 3 : 1;
                    break;
                case 6:
                    state = 5;
                    break;
                default:
                    state = 2;
                    break;
            }
        } else {
            state = 2;
        }
        sendStatus(callback, state, that);
    }

    public static void sendError(Exception ex, CallbackContext callback) {
        PluginResult result = new PluginResult(PluginResult.Status.ERROR, ex.getLocalizedMessage());
        if (callback != null) {
            callback.sendPluginResult(result);
        }
    }

    /**
     * The given object is written into, so the caller's object gains the "result" key; a null
     * object or a code outside 1 to 8 throws and ends in sendError.
     */
    public static void sendStatus(CallbackContext callback, int state, JSONObject that) {
        try {
            String status = "AVAILABLE";
            switch (state) {
                case 1:
                    break;
                case 2:
                    status = "NOT_AVAILABLE";
                    break;
                case 3:
                    status = "SELECTED";
                    break;
                case 4:
                    status = "PENDING";
                    break;
                case 5:
                    status = "FELICA_PENDING";
                    break;
                case 6:
                    status = "NEED_IDV";
                    break;
                case 7:
                    status = "SUSPENDED";
                    break;
                case 8:
                    status = "CANCEL";
                    break;
                default:
                    throw new NullPointerException();
            }
            that.put("result", status);
            PluginResult result = new PluginResult(PluginResult.Status.OK, that);
            if (callback != null) {
                callback.sendPluginResult(result);
            }
        } catch (Exception e) {
            sendError(e, callback);
        }
    }
}
