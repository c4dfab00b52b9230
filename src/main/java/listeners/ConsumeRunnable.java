/*
 * A timeout task for consuming a purchase: when run, it logs a service-timeout billing event and
 * hands the same serviceTimeout result, with the request's value, to the plugin's consume
 * callback.
 */
package listeners;

import billingclient.BillingClient;
import billingclient.BillingRequest;
import billingclient.BillingResults;
import billingclient.EventFactory;

import cc.fovea.PurchasePlugin;

/**
 * Consuming a purchase timed out.
 */
public final class ConsumeRunnable implements Runnable {
    private final BillingClient client;
    private final PurchasePlugin plugin;
    private final BillingRequest request;

    public ConsumeRunnable(BillingClient client, PurchasePlugin plugin, BillingRequest request) {
        this.client = client;
        this.plugin = plugin;
        this.request = request;
    }

    @Override
    public void run() {
        client.logEvent(EventFactory.create(24, 4, BillingResults.serviceTimeout));
        // The plugin gets the timeout through the same callback as any other consume answer.
        plugin.onConsumeResponse(BillingResults.serviceTimeout, request.value);
    }
}
