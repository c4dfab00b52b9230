/*
 * Holds the fixed BillingResult values that the billing client hands back, each a response code
 * paired with a debug message. They are built once when the class loads, through of(), which
 * callers can also use for a result with any other code and message.
 */
package billingclient;

import com.android.billingclient.api.BillingResult;

/**
 * The billing client's fixed results (Play Billing's BillingClientImpl results).
 */
public final class BillingResults {
    /**
     * Its debug message is empty, so PurchasePlugin.formatResult shows the stock "Success" text
     * for it instead.
     */
    public static final BillingResult ok = of(0, "");
    public static final BillingResult serviceDisconnected = of(-1, "Service connection is disconnected.");
    /**
     * Code -2 is shared by this and the other not-supported results below; only the debug message
     * tells them apart.
     */
    public static final BillingResult featureNotSupported = of(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult serviceTimeout = of(-3, "Timeout communicating with service.");
    public static final BillingResult developerError = of(5, "Invalid purchase token.");
    public static final BillingResult internalError = of(6, "An internal error occurred.");
    public static final BillingResult subscriptionsNotSupported = of(-2, "Client does not support subscriptions.");
    public static final BillingResult extraParamsNotSupported = of(-2, "Client does not support extra params.");
    public static final BillingResult multiItemNotSupported = of(-2, "Client does not support multi-item purchases.");
    public static final BillingResult productDetailsNotSupported = of(-2, "Client does not support ProductDetails.");
    public static final BillingResult offerTokensNotSupported = of(-2, "Client does not support offer_id_token.");
    public static final BillingResult listenerMissing = of(5, "To use this API you must specify a PurchasesUpdateListener when initializing a BillingClient.");

    private BillingResults() {
    }

    /**
     * Builds a new result on each call; the constants above are each built once.
     */
    public static BillingResult of(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }
}
