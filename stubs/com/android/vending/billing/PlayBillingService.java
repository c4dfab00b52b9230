/*
 * Stand-in for Google Play's billing service on the device (the Play Store's InAppBillingService,
 * which Play Billing's client binds to; not available off a device). This device's account owns
 * nothing and pays for nothing: billing is supported for in-app products and subscriptions, purchase
 * queries answer no purchases, the app's store lists no products on it, and acknowledging or consuming a purchase token answers
 * ITEM_NOT_OWNED. A buy intent is never given: the account pays for nothing, so every purchase
 * answers USER_CANCELED. billingclient.BillingClient talks to the service in "current".
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

public class PlayBillingService {

    /** The device's billing service. */
    public static PlayBillingService current = new PlayBillingService();

    /** Play Billing's response codes that the service answers. */
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_NOT_OWNED = 8;

    /** Whether billing of a product type ("inapp", "subs") is supported: a response code. */
    public int isBillingSupported(String productType) {
        return OK;
    }

    /** The owned purchases of a product type, each as {purchase JSON, signature}: none. */
    public List<String[]> getPurchases(String productType) {
        return Collections.emptyList();
    }

    /** The details of the products of a type with these ids, each as its JSON: the store lists none. */
    public List<String> getProductDetails(String productType, List<String> productIds) {
        return Collections.emptyList();
    }

    /** Acknowledges the purchase of a token: a response code. */
    public int acknowledgePurchase(String purchaseToken) {
        return ITEM_NOT_OWNED;
    }

    /** Consumes the purchase of a token: a response code. */
    public int consumePurchase(String purchaseToken) {
        return ITEM_NOT_OWNED;
    }

    /** The buy intent of a product: a bundle with RESPONSE_CODE (and BUY_INTENT when OK); canceled. */
    public Bundle getBuyIntent(int apiVersion, String packageName, String productId, String productType, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", USER_CANCELED);
        bundle.putString("DEBUG_MESSAGE", "The account pays for nothing.");
        return bundle;
    }

    /** The buy intent of a product with extra params (account, profile, offer tokens, ...). */
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String productId, String productType, String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, productId, productType, developerPayload);
    }
}
