package billing;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

/**
 * Told the outcome of a product details query (Play Billing's ProductDetailsResponseListener, as the
 * app's inlined billing client calls it): the result and the details of the products found.
 */
public interface ProductsListener {
    void onProductsLoaded(BillingResult result, ArrayList<?> products);
}
