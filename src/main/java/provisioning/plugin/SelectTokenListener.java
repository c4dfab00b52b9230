/*
 * Handles the token status fetched for one card and either reports it or asks the wallet to select
 * the token. A failed task goes straight to sendError. For a token in state 5 that is not
 * selected, the listener stores the callback, selection flag and card id on the plugin. It then
 * registers the plugin for activity results and calls requestSelectToken. Every other status is
 * sent through sendTokenStatus with the card id added.
 */
package provisioning.plugin;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import jp.co.belveRix.cordova.InAppProvisioningPlugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

public final class SelectTokenListener implements OnCompleteListener {
    public final InAppProvisioningPlugin plugin;
    public final CallbackContext callback;
    public final boolean selectFlag;
    public final String cardId;
    public final int network;

    public SelectTokenListener(InAppProvisioningPlugin plugin, CallbackContext callback, boolean selectFlag, String cardId, int network) {
        this.plugin = plugin;
        this.callback = callback;
        this.selectFlag = selectFlag;
        this.cardId = cardId;
        this.network = network;
    }

    @Override
    public final void onComplete(Task task) {
        CallbackContext callbackContext = this.callback;
        boolean cardSelected = this.selectFlag;
        int tokenServiceProvider = this.network;
        InAppProvisioningPlugin inAppProvisioningPlugin = this.plugin;
        inAppProvisioningPlugin.getClass();
        TokenStatus tokenStatus;
        boolean z;
        try {
            if (!task.isSuccessful()) {
                Exception exception = task.getException();
                Objects.requireNonNull(exception);
                throw exception;
            }
            tokenStatus = (TokenStatus) task.getResult();
            // Only an unselected token in state 5 needs a select request; a selected one is
            // reported as SELECTED instead.
            z = tokenStatus.getTokenState() == 5 && !tokenStatus.isSelected();
        } catch (Exception e) {
            PluginResults.sendError(e, callbackContext);
            return;
        }
        String str = this.cardId;
        try {
            if (z) {
                // token is active but not selected: ask the wallet to select it, result arrives via activity result
                inAppProvisioningPlugin.selectCardCallback = callbackContext;
                inAppProvisioningPlugin.cardSelected = cardSelected;
                inAppProvisioningPlugin.selectedCardId = str;
                AppCompatActivity currentActivity = inAppProvisioningPlugin.cordova.getActivity();
                // The plugin is registered as the activity result callback before the request
                // starts, so the result of request code 1003 can reach it.
                inAppProvisioningPlugin.cordova.setActivityResultCallback(inAppProvisioningPlugin);
                inAppProvisioningPlugin.getClient().requestSelectToken(currentActivity, str, tokenServiceProvider, 1003);
                return;
            }
            // The reported JSON holds the card id, and sendStatus adds the status string under
            // "result".
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("cardId", str);
            PluginResults.sendTokenStatus(callbackContext, tokenStatus, jSONObject);
            return;
        } catch (Exception e) {
            PluginResults.sendError(e, callbackContext);
        }
    }
}
