/*
 * A Runnable whose kind picks the job on a plugin. Kind 0 reports the setup result to the waiting
 * callback, and kind 1 sends a setup-failure error. Kind 2 clears the stored query results and
 * starts the in-app query, plus the subscription query where supported. Other kinds only call
 * getClass on the plugin.
 */
package billing;

import billingclient.BillingClient;
import billingclient.BillingRequest;

import cc.fovea.PurchasePlugin;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;

public final class SetupCallbackTask implements Runnable {

    public final PurchasePlugin plugin;

    public final int kind;

    public SetupCallbackTask(PurchasePlugin plugin, int kind) {
        this.kind = kind;
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PurchasePlugin plugin = this.plugin;
                // On success the callback is cleared before success() is called, so it fires once.
                // With no callback waiting, nothing happens.
                if (plugin.setupResult.getResponseCode() == 0) {
                    CallbackContext callbackContext =
                        plugin.setupCallback;
                    if (callbackContext != null) {
                        plugin.setupCallback = null;
                        callbackContext.success();
                    }
                } else {
                    // Failures go out through sendError with code 6777001 and the formatted setup
                    // result.
                    PurchasePlugin.formatResult(plugin.setupResult);
                    plugin.sendError(
                        6777001,
                        "Setup failed. " + PurchasePlugin.formatResult(plugin.setupResult)
                    );
                }
                return;
            case 1:
                plugin = this.plugin;
                PurchasePlugin.formatResult(plugin.setupResult);
                plugin.sendError(
                    6777001,
                    "Setup failure. " + PurchasePlugin.formatResult(plugin.setupResult)
                );
                return;
            case 2:
                plugin = this.plugin;
                long startTime = System.currentTimeMillis();
                ArrayList allPurchases = new ArrayList<>();
                // Both results are reset first, so PurchaseQueryCallback waits for fresh answers
                // and doesn't finish on old ones.
                plugin.inappResult = null;
                plugin.subsResult = null;
                BillingClient billingClient = plugin.billingClient;
                BillingRequest request92 = new BillingRequest(2);
                request92.value = "inapp";
                // Both callbacks share startTime and one list, so the final report holds purchases
                // from both queries.
                PurchaseQueryCallback quesryBoth =
                    new PurchaseQueryCallback(plugin, startTime, allPurchases, 0);
                billingClient.queryPurchasesAsync(new BillingRequest(request92), quesryBoth);
                // Without subscription support only the in-app query runs, and its callback
                // completes on its own.
                if (plugin.areSubscriptionsSupported()) {
                    billingClient = plugin.billingClient;
                    BillingRequest request93 = new BillingRequest(2);
                    request93.value = "subs";
                    PurchaseQueryCallback callback =
                        new PurchaseQueryCallback(plugin, startTime, allPurchases, 1);
                    billingClient.queryPurchasesAsync(new BillingRequest(request93), callback);
                }
                return;
            default:
                this.plugin.getClass();
        }
    }
}
