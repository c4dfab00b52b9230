package billingclient;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of a purchase flow (Play Billing's BillingFlowParams, inlined by the app build):
 * the products to buy, the obfuscated account and profile ids, and the subscription being replaced.
 */
public final class BuyRequest {
    public final List<Object> skuDetailsList = new ArrayList<>();
    public final List<ProductItem> productItems = new ArrayList<>();
    public String accountId;
    public String profileId;
    public boolean requiresExtraParams;
    public final UpdateParams updateParams = new UpdateParams();

    /** The subscription being replaced (BillingFlowParams.SubscriptionUpdateParams). */
    public static final class UpdateParams {
        public int prorationMode;
        public String oldPurchaseToken;
    }
}
