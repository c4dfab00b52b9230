package billingclient;

import org.json.JSONObject;

/**
 * One product of a purchase flow (Play Billing's BillingFlowParams.ProductDetailsParams): the
 * product's details and the chosen offer's token.
 */
public final class ProductItem {
    public final Product product;
    public final String offerToken;

    public ProductItem(Product product, String offerToken) {
        this.product = product;
        this.offerToken = offerToken == null ? "" : offerToken;
    }

    /** A product's details as the billing service describes it (Play Billing's ProductDetails). */
    public static final class Product {
        public final JSONObject json;
        public final String productId;
        public final String productType;
        public final String detailsToken;
        public final String serializedDocId;

        public Product(JSONObject json) {
            this.json = json;
            this.productId = json.optString("productId");
            this.productType = json.optString("type");
            this.detailsToken = json.optString("skuDetailsToken");
            this.serializedDocId = json.optString("serializedDocid");
        }
    }
}
