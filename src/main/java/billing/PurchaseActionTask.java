/*
 * A Runnable that sends one purchase-token request for a plugin through its BillingClient: kind 0
 * acknowledges and any other kind consumes. A null token throws. Each failure found before sending
 * is logged through EventFactory and reported to the plugin's matching callback. Once
 * executeWithTimeout accepts the request, this method reports nothing further unless that call
 * returns null.
 */
package billing;

import android.text.TextUtils;

import billingclient.BillingClient;
import billingclient.BillingRequest;
import com.android.billingclient.api.BillingResult;
import billingclient.BillingResults;
import billingclient.BillingRunnable;
import billingclient.EventFactory;

import cc.fovea.PurchasePlugin;

import com.google.android.gms.internal.play_billing.zze;

import handlers.TimeoutRunnable;

public final class PurchaseActionTask implements Runnable {

    public final String responseListener;

    public final PurchasePlugin plugin;

    public final int kind;

    public PurchaseActionTask(PurchasePlugin plugin, String responseListener, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.responseListener = responseListener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PurchasePlugin plugin = this.plugin;
                plugin.getClass();
                // The token is checked before the client state, so a null token throws even when
                // the client is not ready.
                if (responseListener == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                // The token goes into a BillingRequest of type 0, while the consume branch uses
                // type 1.
                BillingRequest response0 = new BillingRequest(0);
                response0.value = responseListener;
                BillingClient billingClient0 = plugin.billingClient;
                // Checks run in order: not ready, empty token, acknowledge unsupported, then
                // dispatch. Only the first that applies is logged and reported.
                if (!billingClient0.isReady()) {
                    BillingResult result0 = BillingResults.serviceDisconnected;
                    billingClient0.logEvent(EventFactory.create(2, 3, result0));
                    plugin.onAcknowledgePurchaseResponse(result0);
                } else if (TextUtils.isEmpty(response0.value)) {
                    zze.zzk("BillingClient", "Please provide a valid purchase token.");
                    BillingResult result0 = BillingResults.developerError;
                    billingClient0.logEvent(EventFactory.create(26, 3, result0));
                    plugin.onAcknowledgePurchaseResponse(result0);
                } else if (!billingClient0.supportsAcknowledge) {
                    BillingResult result0 = BillingResults.featureNotSupported;
                    billingClient0.logEvent(EventFactory.create(27, 3, result0));
                    plugin.onAcknowledgePurchaseResponse(result0);
                } else if (billingClient0.executeWithTimeout(
                    new BillingRunnable(billingClient0, response0, plugin, 4),
                    30000L,
                    new TimeoutRunnable(8, billingClient0, plugin),
                    billingClient0.getHandler()
                ) == null) {
                    BillingResult result0 = billingClient0.getUnavailableResult();
                    billingClient0.logEvent(EventFactory.create(25, 3, result0));
                    plugin.onAcknowledgePurchaseResponse(result0);
                }
                return;
            default:
                BillingResult result1;
                BillingRequest response1;
                plugin = this.plugin;
                plugin.getClass();
                if (responseListener == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                // Consume skips the empty-token and feature checks that acknowledge makes. Each
                // result it reports carries the token back.
                response1 = new BillingRequest(1);
                response1.value = responseListener;
                billingClient0 = plugin.billingClient;
                if (!billingClient0.isReady()) {
                    result1 = BillingResults.serviceDisconnected;
                    billingClient0.logEvent(EventFactory.create(2, 4, result1));
                    plugin.onConsumeResponse(result1, response1.value);
                } else if (billingClient0.executeWithTimeout(
                    new BillingRunnable(billingClient0, response1, plugin, 0),
                    30000L,
                    new listeners.ConsumeRunnable(billingClient0, plugin, response1),
                    billingClient0.getHandler()
                ) == null) {
                    result1 = billingClient0.getUnavailableResult();
                    billingClient0.logEvent(EventFactory.create(25, 4, result1));
                    plugin.onConsumeResponse(result1, response1.value);
                }
                return;
        }
    }
}
