/*
 * Reports a completed wallet task to a Cordova callback in one of two ways chosen by mode. Mode 0
 * turns a token status lookup into a canAdd answer plus the token status. Any other mode passes a
 * string result or the failure message straight to success or error.
 */
package provisioning.plugin;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

public final class TokenCallbackListener implements OnCompleteListener {
    public final int mode;
    public final CallbackContext callback;

    public TokenCallbackListener(CallbackContext callbackContext, int i) {
        this.mode = i;
        this.callback = callbackContext;
    }

    @Override
    public final void onComplete(Task task) {
        CallbackContext callbackContext = this.callback;
        switch (this.mode) {
            case 0:
                try {
                    boolean isSuccessful = task.isSuccessful();
                    // z stays true when the lookup succeeds, so canAdd is then false and the found
                    // status is sent.
                    boolean z = true;
                    if (!isSuccessful) {
                        ApiException exception = (ApiException) task.getException();
                        Objects.requireNonNull(exception);
                        int i = exception.getStatusCode();
                        // only these status codes mean the card can be added; any other failure is an error
                        if (i != 15002 && i != 15003 && i != 15009) {
                            throw exception;
                        }
                        // A failure with one of the listed codes gives canAdd true with a null
                        // status, which sendTokenStatus reports as NOT_AVAILABLE.
                        z = false;
                    }
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("canAdd", !z);
                    PluginResults.sendTokenStatus(callbackContext, isSuccessful ? (TokenStatus) task.getResult() : null, jSONObject);
                    return;
                } catch (Exception e) {
                    PluginResults.sendError(e, callbackContext);
                    return;
                }
            default:
                if (task.isSuccessful()) {
                    callbackContext.success((String) task.getResult());
                    return;
                } else {
                    callbackContext.error(task.getException().getMessage());
                    return;
                }
        }
    }
}
