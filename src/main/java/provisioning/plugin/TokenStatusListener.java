/*
 * Handles token and wallet lookups for InAppProvisioningPlugin and reports them through
 * PluginResults. Mode 0 receives a TokenStatus, tries to open the wallet when the token state is 2
 * to 6, and sends the status with a didOpen flag. Any other mode receives a wallet id string and
 * sends AVAILABLE or NOT_AVAILABLE along with WalletSupport.walletInfo, adding the id when it is
 * non-empty. Failures not handled by a status branch reach sendError with the exception's message.
 */
package provisioning.plugin;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.provider.WalletSupport;

import java.util.Objects;

import jp.co.belveRix.cordova.InAppProvisioningPlugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

public final class TokenStatusListener implements OnCompleteListener {
    public final int mode;
    public final InAppProvisioningPlugin plugin;
    public final CallbackContext callback;

    public TokenStatusListener(InAppProvisioningPlugin inAppProvisioningPlugin, CallbackContext callbackContext, int i) {
        this.mode = i;
        this.plugin = inAppProvisioningPlugin;
        this.callback = callbackContext;
    }

    @Override
    public final void onComplete(Task task) {
        InAppProvisioningPlugin inAppProvisioningPlugin = this.plugin;
        CallbackContext callbackContext = this.callback;
        switch (this.mode) {
            case 0:
                inAppProvisioningPlugin.getClass();
                try {
                    if (task.isSuccessful()) {
                        TokenStatus tokenStatus = (TokenStatus) task.getResult();
                        int tokenState = tokenStatus.getTokenState();
                        boolean didOpen = true;
                        // Any state outside 2 to 6 leaves didOpen false and skips opening; state
                        // 1, for example, is reported as NOT_AVAILABLE with didOpen false.
                        if (tokenState != 2 && tokenState != 3 && tokenState != 4 && tokenState != 5 && tokenState != 6) {
                            didOpen = false;
                        }
                        // the wallet is only opened for a token it knows
                        if (didOpen) {
                            // didOpen then reports what openWallet returned, so a known token can
                            // still give false.
                            didOpen = WalletSupport.openWallet(inAppProvisioningPlugin.cordova.getContext());
                        }
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("didOpen", didOpen);
                            PluginResults.sendTokenStatus(callbackContext, tokenStatus, jSONObject);
                            return;
                        } catch (Exception e) {
                            PluginResults.sendError(e, callbackContext);
                            return;
                        }
                    } else {
                        Exception exception = task.getException();
                        Objects.requireNonNull(exception);
                        // A failed lookup is rethrown so the outer catch sends it as an error.
                        throw exception;
                    }
                } catch (Exception e2) {
                    PluginResults.sendError(e2, callbackContext);
                    return;
                }
            default:
                inAppProvisioningPlugin.getClass();
                try {
                    if (task.isSuccessful()) {
                        String walletId = (String) task.getResult();
                        // An empty id is left out of the JSON and status code 2 (NOT_AVAILABLE) is
                        // sent; a non-empty one gives code 1 (AVAILABLE).
                        boolean walletNotEmpty = !walletId.isEmpty();
                        JSONObject walletInfo = WalletSupport.walletInfo(inAppProvisioningPlugin.cordova.getContext());
                        if (walletNotEmpty) {
                            walletInfo.put("walletId", walletId);
                        }
                        PluginResults.sendStatus(callbackContext, !walletNotEmpty ? 2 : 1, walletInfo);
                        return;
                    } else if (((ApiException) task.getException()).getStatusCode() != 15002) {
                        PluginResults.sendStatus(callbackContext, 2, WalletSupport.walletInfo(inAppProvisioningPlugin.cordova.getContext()));
                        return;
                    } else {
                        PluginResults.sendStatus(callbackContext, 1, WalletSupport.walletInfo(inAppProvisioningPlugin.cordova.getContext()));
                        return;
                    }
                } catch (Exception e3) {
                    PluginResults.sendError(e3, callbackContext);
                    return;
                }
        }
    }
}
