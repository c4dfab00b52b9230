/*
 * Connects to the billing service held in PlayBillingService.current, records which features it
 * offers, and answers queries for purchases and product details. startConnection must succeed
 * first: until state is 2 and a service is held, both queries answer serviceDisconnected at once.
 * Each query runs on one worker thread through executeWithTimeout and posts its answer to the
 * calling thread's looper, or to the main looper when the calling thread has none. A timer on that
 * same handler cancels a query still running after 95% of its timeout and answers serviceTimeout.
 * After endConnection, isReady is false, so queries answer serviceDisconnected.
 */
package billingclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import billing.ProductsListener;
import billing.PurchaseQueryCallback;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.vending.billing.PlayBillingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * The app's Play Billing client (BillingClientImpl, inlined by the app build): connects to the
 * device's billing service, runs each service request on its own thread with a timeout, and answers
 * on the main thread.
 */
public final class BillingClient {
    private static final String TAG = "BillingClient";

    // 0 disconnected, 1 connecting, 2 connected, 3 closed.
    private int state;
    /**
     * Feature flags set by startConnection. Of these, only supportsSubscriptions depends on the
     * service's answer; the others are simply set true.
     */
    public boolean supportsAcknowledge;
    public boolean supportsSubscriptions;
    public boolean supportsExtraParams;
    public boolean supportsOfferTokens;
    public boolean supportsSkuPackageName;
    public boolean supportsMultiItem;
    public boolean supportsProductDetails;
    public final boolean enablePendingPurchases = true;
    public final boolean enableAlternativeBilling = false;
    public final String libraryVersion = "7.1.1";
    public final Context context;
    public final PurchasesUpdatedListener listener;
    /**
     * Set by startConnection, and isReady requires it to be non-null.
     */
    private PlayBillingService service;
    /**
     * Bound to the main looper. sendPurchasesUpdated posts here, and getHandler falls back to it
     * for threads that have no looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so queries queue and run one at a time; it is created anew by each
     * startConnection made while not ready.
     */
    private ExecutorService executor;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Connects to the billing service; the result of the setup goes to onSetupFinished on the main thread. */
    public void startConnection(final SetupListener listener) {
        // An already connected client answers ok at once and touches neither the service nor the
        // worker.
        if (isReady()) {
            listener.onSetupFinished(BillingResults.ok);
            return;
        }
        // State 1 marks the client as connecting while the service is checked.
        state = 1;
        service = PlayBillingService.current;
        executor = Executors.newSingleThreadExecutor();
        int code = service.isBillingSupported("inapp");
        // A nonzero code for in-app billing means failure: state drops back to 0 and the code is
        // passed on in the result.
        if (code != 0) {
            state = 0;
            listener.onSetupFinished(BillingResults.of(code, "Billing service unavailable on device."));
            return;
        }
        supportsAcknowledge = true;
        // Subscriptions are the only feature actually checked with the service. A nonzero answer
        // for "subs" leaves this flag false, but setup still succeeds.
        supportsSubscriptions = service.isBillingSupported("subs") == 0;
        supportsExtraParams = true;
        supportsOfferTokens = true;
        supportsSkuPackageName = true;
        supportsMultiItem = true;
        supportsProductDetails = true;
        state = 2;
        listener.onSetupFinished(BillingResults.ok);
    }

    public void endConnection() {
        // State 3 makes isReady false, so later queries answer serviceDisconnected, and
        // shutdownNow interrupts a query that is still running.
        state = 3;
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    public boolean isReady() {
        return state == 2 && service != null;
    }

    public PlayBillingService service() {
        return service;
    }

    public void logEvent(Object event) {
        Log.w(TAG, "Billing event: " + event);
    }

    /** Tells the listener, on the main thread, the result of a purchase flow that has no purchases. */
    public BillingResult sendPurchasesUpdated(final BillingResult result) {
        // Thread.interrupted also clears the flag. An interrupted caller, such as a task cancelled
        // by the timeout, gets the result back, but the listener is not told.
        if (Thread.interrupted()) {
            return result;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result, null);
            }
        });
        return result;
    }

    public Handler getHandler() {
        return Looper.myLooper() == null ? handler : new Handler(Looper.myLooper());
    }

    public BillingResult getUnavailableResult() {
        // A disconnected or closed client gives serviceDisconnected; a connecting or connected
        // client whose task could not start gives internalError.
        return state == 0 || state == 3 ? BillingResults.serviceDisconnected : BillingResults.internalError;
    }

    /**
     * Runs task on the client's thread; if it has not finished after the timeout, it is canceled
     * and onTimeout runs on the handler. Null when the task can't be started.
     */
    public Future executeWithTimeout(Callable task, long timeoutMillis, final Runnable onTimeout, Handler timeoutHandler) {
        final Future future;
        try {
            // submit throws once endConnection has shut the executor down, or while it is still
            // null. Returning null here makes the caller answer with getUnavailableResult.
            future = executor.submit(task);
        } catch (Exception e) {
            Log.w(TAG, "Async task throws exception!", e);
            return null;
        }
        // The check runs at 95% of the timeout; for example, 30000 ms becomes 28500 ms. A task
        // that has already finished or been cancelled is left alone.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone() && !future.isCancelled()) {
                    // cancel(true) interrupts the worker thread, which lets the task stop early.
                    future.cancel(true);
                    Log.w(TAG, "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }
        }, (long) (timeoutMillis * 0.95d));
        return future;
    }

    /** Queries the owned purchases of request's product type; the answer goes to callback on the main thread. */
    public void queryPurchasesAsync(final BillingRequest request, final PurchaseQueryCallback callback) {
        if (!isReady()) {
            callback.onResult(BillingResults.serviceDisconnected, new ArrayList());
            return;
        }
        // Taken on the calling thread, so both the answer and the timeout answer reach the
        // caller's looper.
        final Handler answer = getHandler();
        // The timeout is 30000 ms, so the timeout check runs at 28500 ms.
        Future future = executeWithTimeout(new Callable() {
            @Override
            public Object call() throws Exception {
                final List<Purchase> purchases = new ArrayList<>();
                for (String[] owned : service.getPurchases(request.value)) {
                    purchases.add(new Purchase(owned[0], owned[1]));
                }
                answer.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(BillingResults.ok, purchases);
                    }
                });
                return null;
            }
        }, 30000L, new Runnable() {
            @Override
            public void run() {
                callback.onResult(BillingResults.serviceTimeout, new ArrayList());
            }
        }, answer);
        // A null future means the task never started, so the callback is answered here with an
        // empty list.
        if (future == null) {
            callback.onResult(getUnavailableResult(), new ArrayList());
        }
    }

    /** Queries the details of the products of each type ("inapp", "subs"); the answer goes to listener on the main thread. */
    public void queryProductDetailsAsync(final Map<String, List<String>> productIdsByType, final ProductsListener listener) {
        if (!isReady()) {
            listener.onProductsLoaded(BillingResults.serviceDisconnected, new ArrayList());
            return;
        }
        final Handler answer = getHandler();
        Future future = executeWithTimeout(new Callable() {
            @Override
            public Object call() throws Exception {
                final ArrayList<ProductItem.Product> products = new ArrayList<>();
                // One service call is made for each product type with its list of ids, and the
                // details of all types are gathered into one list.
                for (Map.Entry<String, List<String>> type : productIdsByType.entrySet()) {
                    for (String json : service.getProductDetails(type.getKey(), type.getValue())) {
                        products.add(new ProductItem.Product(new JSONObject(json)));
                    }
                }
                answer.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProductsLoaded(BillingResults.ok, products);
                    }
                });
                return null;
            }
        }, 30000L, new Runnable() {
            @Override
            public void run() {
                listener.onProductsLoaded(BillingResults.serviceTimeout, new ArrayList());
            }
        }, answer);
        if (future == null) {
            listener.onProductsLoaded(getUnavailableResult(), new ArrayList());
        }
    }

    /** Told the result of a connection's setup. */
    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }
}
