package handlers;

import billingclient.BillingClient;
import billingclient.BillingResults;
import billingclient.EventFactory;

import cc.fovea.PurchasePlugin;

/**
 * A billing request's timeout, merged by the app build; kind 8: acknowledging a purchase timed out.
 */
public final class TimeoutRunnable implements Runnable {
    private final int kind;
    private final BillingClient client;
    private final PurchasePlugin plugin;

    public TimeoutRunnable(int kind, BillingClient client, PurchasePlugin plugin) {
        this.kind = kind;
        this.client = client;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        client.logEvent(EventFactory.create(24, 3, BillingResults.serviceTimeout));
        plugin.onAcknowledgePurchaseResponse(BillingResults.serviceTimeout);
    }
}
