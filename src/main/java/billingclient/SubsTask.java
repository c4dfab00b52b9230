package billingclient;

import java.util.concurrent.Callable;

/**
 * Asks the billing service for the buy intent of a product without extra params, on the client's
 * thread (Play Billing's getBuyIntent request); answers the service's bundle.
 */
public final class SubsTask implements Callable {
    private final BillingClient client;
    private final String productId;
    private final String productType;
    private final int apiVersion;

    public SubsTask(BillingClient client, String productId, String productType, int apiVersion) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
        this.apiVersion = apiVersion;
    }

    @Override
    public Object call() {
        return client.service().getBuyIntent(apiVersion, client.context.getPackageName(), productId, productType, null);
    }
}
