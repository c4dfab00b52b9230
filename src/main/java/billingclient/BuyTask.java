package billingclient;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Asks the billing service for the buy intent of a product with the purchase's extra params, on the
 * client's thread (Play Billing's getBuyIntentExtraParams request); answers the service's bundle.
 */
public final class BuyTask implements Callable {
    private final BillingClient client;
    private final int apiVersion;
    private final String productId;
    private final String productType;
    private final BuyRequest request;
    private final Bundle extraParams;

    public BuyTask(BillingClient client, int apiVersion, String productId, String productType, BuyRequest request, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.productType = productType;
        this.request = request;
        this.extraParams = extraParams;
    }

    @Override
    public Object call() {
        return client.service().getBuyIntentExtraParams(apiVersion, client.context.getPackageName(), productId, productType, null, extraParams);
    }
}
