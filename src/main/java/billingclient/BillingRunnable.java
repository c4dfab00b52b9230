package billingclient;

import cc.fovea.PurchasePlugin;

import com.android.billingclient.api.BillingResult;

import java.util.concurrent.Callable;

/**
 * A billing service request of the client, run on its thread (kind 4: acknowledge the purchase of
 * the request's token; kind 0: consume it); the plugin is told the result on the main thread.
 */
public final class BillingRunnable implements Callable {
    private final BillingClient client;
    private final BillingRequest request;
    private final PurchasePlugin plugin;
    private final int kind;

    public BillingRunnable(BillingClient client, BillingRequest request, PurchasePlugin plugin, int kind) {
        this.client = client;
        this.request = request;
        this.plugin = plugin;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 4) {
            final BillingResult result = resultOf(client.service().acknowledgePurchase(request.value));
            client.getHandler().post(() -> plugin.onAcknowledgePurchaseResponse(result));
        } else {
            final BillingResult result = resultOf(client.service().consumePurchase(request.value));
            client.getHandler().post(() -> plugin.onConsumeResponse(result, request.value));
        }
        return null;
    }

    private static BillingResult resultOf(int code) {
        return code == 0 ? BillingResults.ok : BillingResults.of(code, code == 8 ? "Item not owned." : "");
    }
}
