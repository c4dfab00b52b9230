/*
 * Drives PurchasePlugin through PageBridge on a Robolectric MainActivity, the way a page would.
 * Each check reads the callback lines an exec returns: callback id, OK or ERROR, keepCallback,
 * then the JSON payload. Callback ids count up by one per exec on a page, so the same call gets a
 * different id depending on what ran before. Tests that need a store with purchases, products or a
 * missing feature swap PlayBillingService.current for an overriding subclass. They put a plain one
 * back in finally, because the static outlives the test.
 */
package cc.fovea;

import static org.junit.Assert.assertEquals;

import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;
import com.android.vending.billing.PlayBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchasePluginTest {

    @Test
    public void theDeviceOwnsNoPurchases() throws Exception {
        // Robolectric.setupActivity creates, starts and resumes MainActivity before the bridge
        // wraps it.
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // Takes callback 1 and keeps it open; getPurchases later pushes its setPurchases event on
        // it.
        page.exec("PurchasePlugin", "setListener", "[]");
        assertEquals(Arrays.asList("callback PurchasePlugin2 OK keepCallback=false \"OK\""),
                page.exec("PurchasePlugin", "init", "[]"));
        // Two lines come back: the listener's event on callback 1 with keepCallback=true, then
        // getPurchases's own reply, an empty list, on callback 3.
        assertEquals(Arrays.asList(
                "callback PurchasePlugin1 OK keepCallback=true {\"type\":\"setPurchases\",\"data\":{\"purchases\":[]}}",
                "callback PurchasePlugin3 OK keepCallback=false []"),
                page.exec("PurchasePlugin", "getPurchases", "[]"));
        assertEquals(Arrays.asList("callback PurchasePlugin4 ERROR keepCallback=false \"6777013|ITEM_NOT_OWNED: Item not owned.\""),
                page.exec("PurchasePlugin", "acknowledgePurchase", "[\"token-1\"]"));
        // An empty token gets a different reason than an unknown one; both end the callback with
        // ERROR.
        assertEquals(Arrays.asList("callback PurchasePlugin5 ERROR keepCallback=false \"6777013|DEVELOPER_ERROR: Invalid purchase token.\""),
                page.exec("PurchasePlugin", "acknowledgePurchase", "[\"\"]"));
    }

    @Test
    public void aPaidPurchaseIsListedAndAcknowledged() throws Exception {
        // Paid only here: a billing service whose account owns one in-app product.
        PlayBillingService.current = new PlayBillingService() {
            @Override
            public List<String[]> getPurchases(String productType) {
                // Only the "inapp" query returns the purchase with its signature; a "subs" query,
                // or any other, gets none.
                return productType.equals("inapp") ? Collections.singletonList(new String[] {
                        "{\"orderId\":\"GPA.1\",\"productId\":\"premium\",\"purchaseToken\":\"token-1\",\"purchaseState\":0}", "sig"})
                        : Collections.emptyList();
            }

            @Override
            public int acknowledgePurchase(String purchaseToken) {
                return purchaseToken.equals("token-1") ? OK : ITEM_NOT_OWNED;
            }
        };
        try {
            PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
            page.exec("PurchasePlugin", "init", "[]");
            List<String> out = page.exec("PurchasePlugin", "getPurchases", "[]");
            // No listener was set here, so unlike the first test only the call's own reply comes
            // back.
            assertEquals(1, out.size());
            // The purchase's productId appears as a one-item productIds array.
            assertEquals(true, out.get(0).contains("\"productIds\":[\"premium\"]"));
            // The id is 3 because init and getPurchases took 1 and 2 on this page.
            assertEquals(Arrays.asList("callback PurchasePlugin3 OK keepCallback=false \"OK\""),
                    page.exec("PurchasePlugin", "acknowledgePurchase", "[\"token-1\"]"));
        } finally {
            PlayBillingService.current = new PlayBillingService();
        }
    }

    @Test
    public void aBuyIsCanceledByTheUnpaidService() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        page.exec("PurchasePlugin", "init", "[]");
        // The default service cancels the buy of "premium" with an empty options object.
        assertEquals(Arrays.asList("callback PurchasePlugin2 ERROR keepCallback=false \"6777006|USER_CANCELED\""),
                page.exec("PurchasePlugin", "buy", "[\"premium\",{}]"));
    }

    @Test
    public void subscribeNeedsSubscriptionsSupported() throws Exception {
        PlayBillingService.current = new PlayBillingService() {
            @Override
            public int isBillingSupported(String productType) {
                // Only "subs" gets a code other than OK, so in-app billing stays supported while
                // subscribe is refused.
                return productType.equals("subs") ? 3 : OK;
            }
        };
        try {
            PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
            page.exec("PurchasePlugin", "init", "[]");
            assertEquals(Arrays.asList("callback PurchasePlugin2 ERROR keepCallback=false \"6777003|FEATURE_NOT_SUPPORTED\""),
                    page.exec("PurchasePlugin", "subscribe", "[\"gold\",{}]"));
        } finally {
            PlayBillingService.current = new PlayBillingService();
        }
    }

    @Test
    public void productsLoadFromTheStoreCatalog() throws Exception {
        PlayBillingService.current = new PlayBillingService() {
            @Override
            public List<String> getProductDetails(String productType, List<String> productIds) {
                return productType.equals("inapp") && productIds.contains("premium")
                        ? Collections.singletonList("{\"productId\":\"premium\",\"type\":\"inapp\",\"title\":\"Premium\"}")
                        : Collections.emptyList();
            }
        };
        try {
            PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
            page.exec("PurchasePlugin", "init", "[]");
            // "gold" appears in both arrays, but the fake store answers only an inapp query that
            // includes "premium", so one product comes back.
            List<String> out = page.exec("PurchasePlugin", "getAvailableProducts", "[[\"premium\",\"gold\"],[\"gold\"]]");
            assertEquals(1, out.size());
            // The store's type field comes back as productType; startsWith leaves the fields after
            // title unchecked.
            assertEquals(true, out.get(0).startsWith("callback PurchasePlugin2 OK keepCallback=false [{\"productId\":\"premium\",\"productType\":\"inapp\",\"title\":\"Premium\""));
        } finally {
            PlayBillingService.current = new PlayBillingService();
        }
    }
}
