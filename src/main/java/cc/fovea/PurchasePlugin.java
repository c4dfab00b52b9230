/*
 * Connects the Cordova page to the billing client and carries every action along one path: execute
 * records the caller's callback, then runs the request at once if the service is connected, or
 * after startServiceConnection reports an OK result. Answers come back through onPurchasesQueried,
 * onPurchasesUpdated, onAcknowledgePurchaseResponse and onConsumeResponse. These fill the
 * newest-first purchases list and finish through sendSuccess or sendError, which answer the single
 * pending callback and then clear it. Store events travel separately, through sendToListener, on a
 * callback kept open across many messages.
 */
package cc.fovea;

import R.DispatchRunnable;

import android.util.Log;

import app.core2.WrapperHolder;

import billing.PurchaseActionTask;
import billing.SetupCallbackTask;

import billingclient.BillingClient;
import billingclient.BuyRequest;
import billingclient.ProductItem;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's in-app purchase plugin (cordova-plugin-purchase's PurchasePlugin, Google Play side, with
 * Play Billing's client inlined by the app build): setup (init), the owned purchases (getPurchases),
 * loading the products' details (getAvailableProducts, answered by app.core2.WrapperHolder as its
 * products listener), acknowledging and consuming a purchase, buying a product or subscribing (the
 * purchase flow is R.DispatchRunnable kind 11). Each action answers its callback once; errors come as
 * "code|message" (codes 6777000 + n). Events for the page's store go to the "setListener" callback.
 */
public final class PurchasePlugin extends CordovaPlugin implements PurchasesUpdatedListener {

    /**
     * Error answers are the code, a bar, then a text; a canceled purchase flow, for example, ends
     * as "6777006|USER_CANCELED".
     */
    public static final int ERR_SETUP = 6777001;
    public static final int ERR_LOAD = 6777002;
    public static final int ERR_PURCHASE = 6777003;
    public static final int ERR_CANCELLED = 6777006;
    public static final int ERR_UNKNOWN = 6777010;
    public static final int ERR_FINISH = 6777013;

    public BillingClient billingClient;
    /**
     * Result of the latest connection attempt, stored before either follow-up task runs.
     */
    public BillingResult setupResult;
    public CallbackContext setupCallback;
    public CallbackContext pendingContext;
    public BillingResult inappResult;
    public BillingResult subsResult;
    /**
     * Callback of the action in flight; execute replaces it for every action except setListener,
     * and sendSuccess or sendError clear it once used.
     */
    private CallbackContext callbackContext;
    /**
     * Stays open for many events, because each message is sent with keepCallback set.
     */
    private CallbackContext listenerContext;
    /**
     * Set only from a connection result, and true only for an OK code.
     */
    private boolean serviceConnected;
    /**
     * Newest first, since every purchase is inserted at index 0; findPurchaseByToken searches it.
     */
    private final List<Purchase> purchases = new ArrayList<>();
    /**
     * Tokens sent for consumption; a token leaves the set only when its consume answer is OK.
     */
    private final Set<String> tokensToBeConsumed = new HashSet<>();

    /**
     * Returns false only for an unknown action, which Cordova reports to the page as invalid;
     * every handled action returns true, even when it answers with an error.
     */
    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {
        // Handled before the callback swap, so an action still waiting keeps its callback; the
        // listener gets "ready" with an empty data object.
        if ("setListener".equals(action)) {
            listenerContext = callbackContext;
            sendToListener("ready", new JSONObject());
            return true;
        }
        this.callbackContext = callbackContext;
        try {
            if ("init".equals(action)) {
                setupCallback = callbackContext;
                // Each init builds a new client and starts its connection.
                billingClient = new BillingClient(cordova.getContext(), this);
                // The kind 0 task runs on an OK connection result, and the kind 1 task on any
                // other result.
                startServiceConnection(new SetupCallbackTask(this, 0), new SetupCallbackTask(this, 1));
            } else if ("getPurchases".equals(action)) {
                executeServiceRequest(new SetupCallbackTask(this, 2));
            } else if ("acknowledgePurchase".equals(action)) {
                executeServiceRequest(new PurchaseActionTask(this, data.getString(0), 0));
            } else if ("consumePurchase".equals(action)) {
                String purchaseToken = data.getString(0);
                // A token still waiting for its consume answer is refused with
                // "6777003|ITEM_ALREADY_CONSUMED", and no service call is made.
                if (tokensToBeConsumed.contains(purchaseToken)) {
                    sendError(ERR_PURCHASE, "ITEM_ALREADY_CONSUMED");
                    return true;
                }
                tokensToBeConsumed.add(purchaseToken);
                executeServiceRequest(new PurchaseActionTask(this, purchaseToken, 1));
            } else if ("getAvailableProducts".equals(action)) {
                pendingContext = callbackContext;
                // Insertion order is kept, so the client sees "inapp" before "subs"; a missing
                // argument gives an empty list through toList.
                final Map<String, List<String>> productIds = new LinkedHashMap<>();
                productIds.put("inapp", toList(data.optJSONArray(0)));
                productIds.put("subs", toList(data.optJSONArray(1)));
                // The lambda defers the details query until a connection exists.
                executeServiceRequest(() -> billingClient.queryProductDetailsAsync(productIds, new WrapperHolder(this, 0)));
            } else if ("buy".equals(action)) {
                executeServiceRequest(new DispatchRunnable(11, this, parseBuyRequest(data, "inapp")));
            } else if ("subscribe".equals(action)) {
                // Checked before any connection work, using the flag the current client holds.
                if (!areSubscriptionsSupported()) {
                    sendError(ERR_PURCHASE, "FEATURE_NOT_SUPPORTED");
                    return true;
                }
                executeServiceRequest(new DispatchRunnable(11, this, parseBuyRequest(data, "subs")));
            } else {
                return false;
            }
        } catch (IllegalStateException | JSONException e) {
            sendError(ERR_UNKNOWN, e.getMessage());
        }
        return true;
    }

    private void startServiceConnection(final Runnable onSuccess, final Runnable onFailure) {
        // The lambda runs when the client reports the connection result.
        billingClient.startConnection(result -> {
            setupResult = result;
            serviceConnected = result.getResponseCode() == BillingResponseCode.OK;
            Runnable next = serviceConnected ? onSuccess : onFailure;
            // executeServiceRequest passes null for failure; only non-null follow-ups run.
            if (next != null) {
                next.run();
            }
        });
    }

    private void executeServiceRequest(Runnable request) {
        // When connected, the request runs on the calling thread right away; otherwise it becomes
        // the success follow-up of a new connection attempt.
        if (serviceConnected) {
            request.run();
        } else {
            startServiceConnection(request, null);
        }
    }

    /** The purchase flow's parameters: ["productId" or "productId@offerToken", {offerToken, accountId, profileId, oldPurchaseToken, prorationMode}]. */
    private static BuyRequest parseBuyRequest(JSONArray data, String productType) throws JSONException {
        // Limit 2 splits at the first "@" only: "gold@tok" gives "gold" and "tok", "gold@a@b"
        // gives "gold" and "a@b", and a plain "gold" leaves the offer token to the second
        // argument.
        String[] productIdAndOffer = data.getString(0).split("@", 2);
        JSONObject additionalData = data.getJSONObject(1);
        // optString with a null fallback gives null when the key is absent; ProductItem then
        // stores "" instead.
        String offerToken = productIdAndOffer.length == 2 ? productIdAndOffer[1] : additionalData.optString("offerToken", null);
        BuyRequest request = new BuyRequest();
        // Only id and type are set, so the product's detailsToken and serializedDocId read as
        // empty strings.
        request.productItems.add(new ProductItem(new ProductItem.Product(new JSONObject()
                .put("productId", productIdAndOffer[0]).put("type", productType)), offerToken));
        request.accountId = additionalData.optString("accountId", null);
        request.profileId = additionalData.optString("profileId", null);
        request.updateParams.oldPurchaseToken = additionalData.optString("oldPurchaseToken", null);
        // The mode's position in the list plus one: "DEFERRED", at index 3, gives 4, while a
        // missing or unlisted mode gets indexOf -1 and so gives 0.
        request.updateParams.prorationMode = Arrays.asList("IMMEDIATE_WITH_TIME_PRORATION", "IMMEDIATE_AND_CHARGE_PRORATED_PRICE",
                "IMMEDIATE_WITHOUT_PRORATION", "DEFERRED", "IMMEDIATE_AND_CHARGE_FULL_PRICE").indexOf(additionalData.optString("prorationMode")) + 1;
        return request;
    }

    /**
     * Reads the flag of the current client, so init must have run first.
     */
    public boolean areSubscriptionsSupported() {
        return billingClient.supportsSubscriptions;
    }

    /** Both purchase queries have answered: the page gets the purchases, or the failed result. */
    public static void onPurchasesQueried(PurchasePlugin plugin, BillingResult result, List queried) {
        try {
            if (result.getResponseCode() == BillingResponseCode.OK) {
                for (Object p : queried) {
                    // Inserting each purchase at the front reverses the query's order: queried [A,
                    // B] leaves purchases starting with B, A, with earlier entries kept behind
                    // them.
                    plugin.purchases.add(0, (Purchase) p);
                }
                // The listener gets "setPurchases" before the action's callback gets the same
                // array.
                plugin.sendToListener("setPurchases", new JSONObject().put("purchases", toJSON(queried)));
                plugin.sendSuccess(toJSON(queried));
            } else {
                // A failed query answers with its code, e.g. "6777002|Failed to query purchases:
                // 6" for an ERROR result.
                plugin.sendError(ERR_LOAD, "Failed to query purchases: " + result.getResponseCode());
            }
        } catch (Exception e) {
            // Any exception, including a list element that is not a Purchase, answers with
            // ERR_LOAD and the exception's message.
            plugin.sendError(ERR_LOAD, "Failed to query purchases: " + e.getMessage());
        }
    }

    /** The result of a purchase flow: the new purchases, canceled, or failed. */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> updated) {
        try {
            int code = result.getResponseCode();
            // A null or empty list falls through even with an OK code, so an OK result with no
            // purchases answers "6777003|OK".
            if (code == BillingResponseCode.OK && updated != null && updated.size() > 0) {
                for (Purchase p : updated) {
                    purchases.add(0, p);
                }
                // The callback is answered before the listener hears "purchasesUpdated".
                sendSuccess(null);
                sendToListener("purchasesUpdated", new JSONObject().put("purchases", toJSON(updated)));
            } else if (code == BillingResponseCode.USER_CANCELED) {
                sendError(ERR_CANCELLED, codeToString(code));
            } else {
                sendError(ERR_PURCHASE, codeToString(code));
            }
        } catch (JSONException e) {
            sendError(ERR_PURCHASE, e.getMessage());
        }
    }

    public void onAcknowledgePurchaseResponse(BillingResult result) {
        if (result.getResponseCode() == BillingResponseCode.OK) {
            sendSuccess(null);
        } else {
            // formatResult adds the code's name: BillingRunnable's code 8 result answers
            // "6777013|ITEM_NOT_OWNED: Item not owned.".
            sendError(ERR_FINISH, formatResult(result));
        }
    }

    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        try {
            if (result.getResponseCode() == BillingResponseCode.OK) {
                // Success frees the token, so a later consume of it reaches the service again.
                tokensToBeConsumed.remove(purchaseToken);
                // The event carries the most recently stored purchase with that token.
                sendToListener("purchaseConsumed", new JSONObject().put("purchase", toJSON(findPurchaseByToken(purchaseToken))));
                sendSuccess(null);
            } else {
                // Unlike acknowledge, only the debug message is sent: code 8 from BillingRunnable
                // gives "6777013|Item not owned.", and an empty debug message gives "6777013|".
                sendError(ERR_FINISH, result.getDebugMessage());
            }
        } catch (JSONException e) {
            sendError(ERR_UNKNOWN, e.getMessage());
        }
    }

    private Purchase findPurchaseByToken(String purchaseToken) {
        // The first match is the most recently stored purchase, since new purchases go to the
        // front.
        for (Purchase p : purchases) {
            if (p.getPurchaseToken().equals(purchaseToken)) {
                return p;
            }
        }
        return null;
    }

    private static List<String> toList(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        // The null check sits in the loop condition, so a null array gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    /** A loaded product as the page's store reads it. */
    public static JSONObject toProductJson(PurchasePlugin plugin, ProductItem.Product product) throws JSONException {
        // Fields absent from the product JSON come out as empty strings, or as null for the offer
        // details, and org.json leaves out a key whose value is null.
        return new JSONObject()
                .put("productId", product.productId)
                .put("productType", product.productType)
                .put("title", product.json.optString("title"))
                .put("name", product.json.optString("name"))
                .put("description", product.json.optString("description"))
                .put("oneTimePurchaseOfferDetails", product.json.optJSONObject("oneTimePurchaseOfferDetails"))
                .put("subscriptionOfferDetails", product.json.optJSONArray("subscriptionOfferDetails"));
    }

    public static void logBillingResult(BillingResult result) {
        // Logs "NAME: message" at warning level under the tag "PurchasePlugin", e.g.
        // "SERVICE_TIMEOUT: Timeout communicating with service." for
        // BillingResults.serviceTimeout.
        Log.w("PurchasePlugin", formatResult(result));
    }

    private static JSONArray toJSON(List purchaseList) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object p : purchaseList) {
            // Each element is cast to Purchase, so an element of any other type throws
            // ClassCastException.
            array.put(toJSON((Purchase) p));
        }
        return array;
    }

    private static JSONObject toJSON(Purchase p) throws JSONException {
        // Starts from the purchase's original JSON and overlays these keys, replacing any of the
        // same name; "receipt" also carries that JSON again as a string.
        return new JSONObject(p.getOriginalJson())
                .put("productIds", new JSONArray(p.getProducts()))
                .put("orderId", p.getOrderId())
                .put("getPurchaseState", p.getPurchaseState())
                .put("developerPayload", p.getDeveloperPayload())
                .put("acknowledged", p.isAcknowledged())
                .put("autoRenewing", p.isAutoRenewing())
                .put("accountId", p.getAccountIdentifiers() == null ? null : p.getAccountIdentifiers().getObfuscatedAccountId())
                .put("profileId", p.getAccountIdentifiers() == null ? null : p.getAccountIdentifiers().getObfuscatedProfileId())
                .put("signature", p.getSignature())
                .put("receipt", p.getOriginalJson());
    }

    private void sendToListener(String type, JSONObject data) {
        // Without a registered listener, events are dropped.
        if (listenerContext == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject().put("type", type);
            if (data != null) {
                message.put("data", data);
            }
            PluginResult result = new PluginResult(PluginResult.Status.OK, message);
            // keepCallback stops Cordova from releasing the listener callback after this message.
            result.setKeepCallback(true);
            listenerContext.sendPluginResult(result);
        } catch (JSONException e) {
            // Nothing to send.
        }
    }

    private void sendSuccess(JSONArray array) {
        if (callbackContext == null) {
            return;
        }
        // Clearing the field before answering makes each action answer at most once.
        CallbackContext callback = callbackContext;
        callbackContext = null;
        // A null array asks for a bare success with no payload.
        if (array == null) {
            callback.success();
        } else {
            callback.success(array);
        }
    }

    public void sendError(int code, String message) {
        if (callbackContext == null) {
            return;
        }
        CallbackContext callback = callbackContext;
        // Clears the field the same way sendSuccess does, so a late error after a success is
        // dropped.
        callbackContext = null;
        callback.error(code + "|" + message);
    }

    public static String formatResult(BillingResult result) {
        int code = result.getResponseCode();
        // An empty debug message falls back to the code's stock text: ITEM_ALREADY_OWNED with ""
        // gives "ITEM_ALREADY_OWNED: Failure to purchase since item is already owned".
        String message = !"".equals(result.getDebugMessage()) ? result.getDebugMessage() : codeToMessage(code);
        return codeToString(code) + ": " + message;
    }

    private static String codeToString(int code) {
        switch (code) {
            case BillingResponseCode.BILLING_UNAVAILABLE: return "BILLING_UNAVAILABLE";
            case BillingResponseCode.DEVELOPER_ERROR: return "DEVELOPER_ERROR";
            case BillingResponseCode.ERROR: return "ERROR";
            case BillingResponseCode.FEATURE_NOT_SUPPORTED: return "FEATURE_NOT_SUPPORTED";
            case BillingResponseCode.ITEM_ALREADY_OWNED: return "ITEM_ALREADY_OWNED";
            case BillingResponseCode.ITEM_NOT_OWNED: return "ITEM_NOT_OWNED";
            case BillingResponseCode.ITEM_UNAVAILABLE: return "ITEM_UNAVAILABLE";
            case BillingResponseCode.OK: return "OK";
            case BillingResponseCode.SERVICE_DISCONNECTED: return "SERVICE_DISCONNECTED";
            case BillingResponseCode.SERVICE_TIMEOUT: return "SERVICE_TIMEOUT";
            case BillingResponseCode.SERVICE_UNAVAILABLE: return "SERVICE_UNAVAILABLE";
            case BillingResponseCode.USER_CANCELED: return "USER_CANCELED";
            // Codes outside the list keep their number, e.g. 42 gives "CODE_42".
            default: return "CODE_" + code;
        }
    }

    private static String codeToMessage(int code) {
        switch (code) {
            case BillingResponseCode.BILLING_UNAVAILABLE: return "Billing API version is not supported for the type requested";
            case BillingResponseCode.DEVELOPER_ERROR: return "Invalid arguments provided to the API";
            case BillingResponseCode.ERROR: return "Fatal error during the API action";
            case BillingResponseCode.FEATURE_NOT_SUPPORTED: return "Requested feature is not supported by Play Store on the current device";
            case BillingResponseCode.ITEM_ALREADY_OWNED: return "Failure to purchase since item is already owned";
            case BillingResponseCode.ITEM_NOT_OWNED: return "Failure to consume since item is not owned";
            case BillingResponseCode.ITEM_UNAVAILABLE: return "Requested product is not available for purchase";
            case BillingResponseCode.OK: return "Success";
            case BillingResponseCode.SERVICE_DISCONNECTED: return "Play Store service is not connected now - potentially transient state";
            case BillingResponseCode.SERVICE_TIMEOUT: return "The request has reached the maximum timeout before Google Play responds";
            case BillingResponseCode.SERVICE_UNAVAILABLE: return "Network connection is down";
            case BillingResponseCode.USER_CANCELED: return "User pressed back or canceled a dialog";
            // Called by formatResult only when the result has no debug message.
            default: return "Unknown error code";
        }
    }
}
