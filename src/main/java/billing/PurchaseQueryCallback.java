/*
 * Gathers the results of the in-app query (kind 0) and the subscription query (any other kind)
 * into one shared list. Each callback records its BillingResult on the plugin and adds its
 * purchases on success. It calls onPurchasesQueried once both results are known, or once the
 * in-app result is in and subscriptions are unsupported.
 */
package billing;

import com.android.billingclient.api.BillingResult;

import cc.fovea.PurchasePlugin;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseQueryCallback {

    public final PurchasePlugin plugin;

    public final ArrayList purchases;

    public final int kind;

    public PurchaseQueryCallback(PurchasePlugin plugin, long startTime, ArrayList purchases, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.purchases = purchases;
    }

    public final void onResult(BillingResult result, List purchasesList) {
        PurchasePlugin plugin;
        long resultTime;
        ArrayList purchases;
        int bestResultCode;
        BillingResult subsResult;
        switch (kind) {
            case 0:
                plugin = this.plugin;
                plugin.inappResult = result;
                resultTime = System.currentTimeMillis();
                bestResultCode = result.getResponseCode();
                purchases = this.purchases;
                // Only response code 0 adds this query's purchases to the shared list.
                if (bestResultCode == 0) {
                    purchases.addAll(purchasesList);
                }
                // result was already dereferenced above, so the inappResult just stored is
                // non-null and this check never returns here.
                if (plugin.inappResult == null) {
                    return;
                }
                // Waits while subscriptions are supported and their result hasn't arrived, so
                // whichever callback records its result second is the one that reports.
                if (plugin.subsResult == null && plugin.areSubscriptionsSupported()) {
                    return;
                }
                // A successful in-app result is reported. Otherwise the subscription result is
                // used, which stays null when subscriptions are unsupported.
                subsResult = plugin.inappResult;
                int inappResultCode = subsResult.getResponseCode();
                if (inappResultCode != 0) {
                    subsResult = plugin.subsResult;
                }
                PurchasePlugin.onPurchasesQueried(plugin, subsResult, purchases);
                return;
            default:
                plugin = this.plugin;
                plugin.subsResult = result;
                resultTime = System.currentTimeMillis();
                bestResultCode = result.getResponseCode();
                purchases = this.purchases;
                if (bestResultCode == 0) {
                    purchases.addAll(purchasesList);
                }
                // Same completion rules as the in-app branch, seen from the subscription side.
                if (plugin.inappResult == null) {
                    return;
                }
                if (plugin.subsResult == null && plugin.areSubscriptionsSupported()) {
                    return;
                }
                subsResult = plugin.inappResult;
                if (subsResult.getResponseCode() != 0) {
                    subsResult = plugin.subsResult;
                }
                PurchasePlugin.onPurchasesQueried(plugin, subsResult, purchases);
        }
    }
}
