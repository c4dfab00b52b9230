package billingclient;

/**
 * The parameters of a billing request, merged by the app build (Play Billing's AcknowledgePurchaseParams,
 * kind 0; ConsumeParams, kind 1; QueryPurchasesParams, kind 2): value is the purchase token or the
 * product type.
 */
public final class BillingRequest {
    public final int kind;
    public String value;

    public BillingRequest(int kind) {
        this.kind = kind;
    }

    public BillingRequest(BillingRequest request) {
        this.kind = request.kind;
        this.value = request.value;
    }
}
