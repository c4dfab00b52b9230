/*
 * Runs one provisioning request for InAppProvisioningPlugin, chosen by mode, with the JSON
 * arguments and callback it was built with. Mode 0 asks the plugin to check a card's token status.
 * Mode 1 reads an opaque card and its details and starts push tokenization. Mode 2 fetches the
 * token status and hands it to TokenStatusListener, and any other mode fetches it for
 * SelectTokenListener. Each branch's body sits in a try that reports any exception, including a
 * missing JSON key, through PluginResults.sendError.
 */
package provisioning.plugin;

import jp.co.belveRix.cordova.InAppProvisioningPlugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

public final class ProvisioningTask implements Runnable {
    public final int mode;
    public final InAppProvisioningPlugin plugin;
    public final CallbackContext callback;
    public final JSONObject args;

    public ProvisioningTask(InAppProvisioningPlugin inAppProvisioningPlugin, CallbackContext callbackContext, JSONObject jSONObject, int i) {
        this.mode = i;
        this.plugin = inAppProvisioningPlugin;
        this.callback = callbackContext;
        this.args = jSONObject;
    }

    @Override
    public final void run() {
        InAppProvisioningPlugin inAppProvisioningPlugin = this.plugin;
        CallbackContext callbackContext = this.callback;
        JSONObject jSONObject = this.args;
        switch (this.mode) {
            case 0:
                inAppProvisioningPlugin.getClass();
                try {
                    // getString throws when cardId is missing, and the catch turns that into an
                    // error result.
                    inAppProvisioningPlugin.checkTokenStatus(PluginArgs.getTokenServiceProvider(jSONObject), jSONObject.getString("cardId"), callbackContext);
                    return;
                } catch (Exception e) {
                    PluginResults.sendError(e, callbackContext);
                    return;
                }
            case 1:
                inAppProvisioningPlugin.getClass();
                try {
                    byte[] opaqueCard = PluginArgs.getOpaquePaymentCard(jSONObject);
                    int i = 0;
                    // A missing paymentNetwork defaults to QUICPAY, so an argument object without
                    // it gets network code 10; VISA, for example, gives 4.
                    String optString = jSONObject.optString("paymentNetwork", "QUICPAY");
                    // network name to its numeric network code; unknown names give 0
                    switch (optString) {
                        case "QUICPAY":
                            i = 10;
                            break;
                        case "MASTERCARD":
                            i = 3;
                            break;
                        case "JCB":
                            i = 11;
                            break;
                        case "AMEX":
                            i = 1;
                            break;
                        case "VISA":
                            i = 4;
                            break;
                        case "DISCOVER":
                            i = 2;
                            break;
                    }
                    // Arguments go in this order: callback, card bytes, network code, token
                    // service provider, then description, card suffix and the user address.
                    inAppProvisioningPlugin.pushTokenize2(callbackContext, opaqueCard, i, PluginArgs.getTokenServiceProvider(jSONObject), jSONObject.getString("description"), jSONObject.getString("cardSuffix"), PluginArgs.getUserAddress(jSONObject));
                    return;
                } catch (Exception e) {
                    PluginResults.sendError(e, callbackContext);
                    return;
                }
            case 2:
                inAppProvisioningPlugin.getClass();
                try {
                    int tokenServiceProvider = PluginArgs.getTokenServiceProvider(jSONObject);
                    String string = jSONObject.getString("cardId");
                    // Mode 0 of TokenStatusListener is the branch that may open the wallet for a
                    // known token.
                    inAppProvisioningPlugin.getClient().getTokenStatus(tokenServiceProvider, string).addOnCompleteListener(new TokenStatusListener(inAppProvisioningPlugin, callbackContext, 0));
                    return;
                } catch (Exception e) {
                    PluginResults.sendError(e, callbackContext);
                    return;
                }
            default:
                inAppProvisioningPlugin.getClass();
                try {
                    int tokenServiceProvider = PluginArgs.getTokenServiceProvider(jSONObject);
                    String cardId = jSONObject.getString("cardId");
                    // false is stored as the plugin's cardSelected if a select request starts;
                    // cardId and the provider are reused for that request.
                    inAppProvisioningPlugin.getClient().getTokenStatus(tokenServiceProvider, cardId).addOnCompleteListener(new SelectTokenListener(inAppProvisioningPlugin, callbackContext, false, cardId, tokenServiceProvider));
                    return;
                } catch (Exception e) {
                    PluginResults.sendError(e, callbackContext);
                    return;
                }
        }
    }
}
