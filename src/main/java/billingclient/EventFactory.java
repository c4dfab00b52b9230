package billingclient;

import com.android.billingclient.api.BillingResult;

/**
 * Billing client events (Play Billing's logged API failures): why (reason), in which operation (3
 * acknowledge, 4 consume, ...), with which result.
 */
public final class EventFactory {
    private EventFactory() {
    }

    public static String create(int reason, int operation, BillingResult result) {
        return "reason=" + reason + " operation=" + operation + " responseCode=" + result.getResponseCode()
                + " debugMessage=" + result.getDebugMessage();
    }
}
