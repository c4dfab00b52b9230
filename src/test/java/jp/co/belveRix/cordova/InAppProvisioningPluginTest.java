/*
 * Checks the in-app card provisioning plugin against a simulated device wallet, sending each
 * action through PageBridge. The answer is a callback plus, where the plugin opens the wallet, a
 * started-activity line. Cards added get the ids token1, token2 and so on in the order they are
 * added. Tests change the wallet's behaviour through DeviceWallet.onDevice before they call the
 * plugin.
 */
package jp.co.belveRix.cordova;

import static org.junit.Assert.assertEquals;

import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import walletdevice.DeviceWallet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppProvisioningPluginTest {

    /**
     * The card as addCard receives it; its cardSuffix and description reappear as the last_digits
     * and display_name extras of the intent in PUSH, the description URL-encoded.
     */
    private static final String CARD = "{\"opaquePaymentCard\":\"b3BjMQ==\",\"paymentNetwork\":\"JCB\",\"tsp\":13,\"description\":\"My card\",\"cardSuffix\":\"1234\"}";
    private static final String PUSH = "started activity #Intent;action=com.google.android.gms.tapandpay.PUSH_TOKENIZE;S.last_digits=1234;S.display_name=My%20card;end";

    private PageBridge page;

    /**
     * The wallet is installed before the page is built, so each test starts with a wallet that
     * holds no card of ours.
     */
    @Before
    public void walletOnThePhone() throws Exception {
        DeviceWallet.install();
        page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
    }

    @Test
    public void aDeviceWithoutAWalletYetIsAvailable() throws Exception {
        // Reports play services status 0, NFC on and the wallet installed, summed up as AVAILABLE.
        assertEquals(Arrays.asList("callback InAppProvisioningPlugin1 OK keepCallback=false {\"playServices\":0,\"nfcEnabled\":true,\"walletInstalled\":true,\"result\":\"AVAILABLE\"}"),
                page.exec("InAppProvisioningPlugin", "getDeviceStatus", "[]"));
    }

    @Test
    public void anAddedCardIsTheWalletsDefault() throws Exception {
        // Before any add, token1 is unknown: it can be added and its status is NOT_AVAILABLE.
        assertEquals(Arrays.asList("callback InAppProvisioningPlugin1 OK keepCallback=false {\"canAdd\":true,\"result\":\"NOT_AVAILABLE\"}"),
                page.exec("InAppProvisioningPlugin", "getCardStatus", "[{\"cardId\":\"token1\",\"tsp\":13}]"));
        assertEquals(Arrays.asList("callback InAppProvisioningPlugin2 OK keepCallback=false {\"cardId\":\"token1\",\"result\":\"SELECTED\"}", PUSH),
                page.exec("InAppProvisioningPlugin", "addCard", "[" + CARD + "]"));
        // Once added, the same token can no longer be added and shows as SELECTED.
        assertEquals(Arrays.asList("callback InAppProvisioningPlugin3 OK keepCallback=false {\"canAdd\":false,\"result\":\"SELECTED\"}"),
                page.exec("InAppProvisioningPlugin", "getCardStatus", "[{\"cardId\":\"token1\",\"tsp\":13}]"));
        // openCard answers didOpen and starts the wallet app's launcher activity as a new task.
        assertEquals(Arrays.asList("callback InAppProvisioningPlugin4 OK keepCallback=false {\"didOpen\":true,\"result\":\"SELECTED\"}",
                "started activity #Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10000000;"
                        + "package=com.google.android.apps.walletnfcrel;component=com.google.android.apps.walletnfcrel/.MainActivity;end"),
                page.exec("InAppProvisioningPlugin", "openCard", "[{\"cardId\":\"token1\",\"tsp\":13}]"));
    }

    @Test
    public void aCardThatIsNotTheDefaultIsSelectedInTheWallet() throws Exception {
        // The first add takes token1.
        page.exec("InAppProvisioningPlugin", "addCard", "[" + CARD + "]");
        // The second card is added, then the wallet is asked to make it the default.
        List<String> second = page.exec("InAppProvisioningPlugin", "addCard", "[" + CARD + "]");
        assertEquals("callback InAppProvisioningPlugin2 OK keepCallback=false {\"cardId\":\"token2\",\"result\":\"SELECTED\"}", second.get(0));
        // As token2 is not the default after its push, the add is followed by a select-token
        // intent naming it.
        assertEquals("started activity #Intent;action=com.google.android.gms.tapandpay.SELECT_TOKEN;S.issuer_token_id=token2;end", second.get(1));
        // Only the callback is checked: selectCard on token1 reports SELECTED.
        assertEquals("callback InAppProvisioningPlugin3 OK keepCallback=false {\"result\":\"SELECTED\"}",
                page.exec("InAppProvisioningPlugin", "selectCard", "[{\"cardId\":\"token1\",\"tsp\":13}]").get(0));
    }

    @Test
    public void aCanceledAddIsReportedAndLeavesNoCard() throws Exception {
        // The wallet's user now declines, so the push still starts but the callback says CANCEL
        // and no card is kept.
        DeviceWallet.onDevice.userAccepts = false;
        assertEquals(Arrays.asList("callback InAppProvisioningPlugin1 OK keepCallback=false {\"result\":\"CANCEL\"}", PUSH),
                page.exec("InAppProvisioningPlugin", "addCard", "[" + CARD + "]"));
        assertEquals(Arrays.asList("callback InAppProvisioningPlugin2 OK keepCallback=false {\"canAdd\":true,\"result\":\"NOT_AVAILABLE\"}"),
                page.exec("InAppProvisioningPlugin", "getCardStatus", "[{\"cardId\":\"token1\",\"tsp\":13}]"));
    }

    @Test
    public void missingArgumentsAreErrors() throws Exception {
        // A missing field comes back as an ERROR callback with the JSON library's "No value for"
        // message, not as a thrown exception.
        assertEquals(Arrays.asList("callback InAppProvisioningPlugin1 ERROR keepCallback=false \"No value for cardId\""),
                page.exec("InAppProvisioningPlugin", "getCardStatus", "[{\"tsp\":13}]"));
        assertEquals(Arrays.asList("callback InAppProvisioningPlugin2 ERROR keepCallback=false \"No value for opaquePaymentCard\""),
                page.exec("InAppProvisioningPlugin", "addCard", "[{\"tsp\":13}]"));
    }
}
