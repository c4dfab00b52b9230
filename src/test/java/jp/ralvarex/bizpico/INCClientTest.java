/*
 * Drives the INCClient card-reading plugin through PageBridge against a simulated card placed on
 * the NFC reader. setListener is called first, so its callback, INCClient1, stays open and gets
 * every progress, read and error event. Each start answers on its own callback as soon as its
 * command list is accepted. A start's output therefore lists that OK first, then the events the
 * listener got while the card was read.
 */
package jp.ralvarex.bizpico;

import static org.junit.Assert.assertEquals;

import android.nfc.NfcAdapter;

import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import nfcdevice.SimulatedMyNumberCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class INCClientTest {

    /**
     * The first progress event of a read with one command: none done yet, with the tag id as
     * base64.
     */
    private static final String PROGRESS_0 = "callback INCClient1 OK keepCallback=true {\"type\":\"progress\",\"detail\":{\"tagId\":\"TkZDMQ==\",\"loaded\":0,\"total\":1}}";

    private PageBridge page;

    @Before
    public void cardOnThePhone() throws Exception {
        // A new card and a new page for each test, so neither card state nor callback numbering
        // carries over.
        SimulatedMyNumberCard.onReader = new SimulatedMyNumberCard("1234", "80010120301234");
        page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // Registering the listener takes callback 1, so each test's first start is callback 2.
        page.exec("INCClient", "setListener", "[]");
    }

    @Test
    public void attributesAreReadFromTheCard() throws Exception {
        // With the right pinB the listener gets progress 0 of 1, progress 1 of 1, then a read
        // event whose results hold one entry per command, here the card's attributes.
        assertEquals(Arrays.asList(
                "callback INCClient2 OK keepCallback=false \"OK\"",
                PROGRESS_0,
                "callback INCClient1 OK keepCallback=true {\"type\":\"progress\",\"detail\":{\"tagId\":\"TkZDMQ==\",\"loaded\":1,\"total\":1}}",
                "callback INCClient1 OK keepCallback=true {\"type\":\"read\",\"detail\":{\"tagId\":\"TkZDMQ==\",\"results\":[{\"action\":\"face-text:get-attributes\","
                        + "\"name\":\"番号 花子\",\"address\":\"東京都千代田区千代田1-1\",\"birthDate\":\"19800101\",\"sex\":\"2\"}]}}"),
                page.exec("INCClient", "start", "[[{\"action\":\"face-text:get-attributes\",\"pinB\":\"1234\"}],{\"timeout\":30}]"));
        // stop answers on its own callback, number 3 after setListener and start.
        assertEquals(Arrays.asList("callback INCClient3 OK keepCallback=false \"OK\""), page.exec("INCClient", "stop", "[]"));
    }

    @Test
    public void aWrongPinEndsTheCommandWithTheTriesLeft() throws Exception {
        // A pinB that does not match ends command 0 with a commanderror that gives the tries left
        // as counter 2 and the card as not blocked; no read event follows.
        assertEquals(Arrays.asList(
                "callback INCClient2 OK keepCallback=false \"OK\"",
                PROGRESS_0,
                "callback INCClient1 OK keepCallback=true {\"type\":\"commanderror\",\"detail\":{\"tagId\":\"TkZDMQ==\",\"command\":{\"action\":\"face-image:get-files\"},"
                        + "\"commandIndex\":0,\"error\":{\"class\":\"jp.co.obnodex.libjeid.InvalidPinException\",\"message\":\"invalid pin\",\"type\":\"JeidError\","
                        + "\"case\":\"invalidPin\",\"description\":\"jp.co.obnodex.libjeid.InvalidPinException: invalid pin counter=2\",\"counter\":2,\"isBlocked\":false}}}"),
                page.exec("INCClient", "start", "[[{\"action\":\"face-image:get-files\",\"pinB\":\"80010120309999\"}]]"));
    }

    @Test
    public void internalAuthenticationRefusesACardOfAnUnknownIssuer() throws Exception {
        // Even with the right PIN, get-files stops with an uncategorized IOException because the
        // card's certificate fails verification.
        assertEquals(Arrays.asList(
                "callback INCClient2 OK keepCallback=false \"OK\"",
                PROGRESS_0,
                "callback INCClient1 OK keepCallback=true {\"type\":\"commanderror\",\"detail\":{\"tagId\":\"TkZDMQ==\",\"command\":{\"action\":\"face-text:get-files\"},"
                        + "\"commandIndex\":0,\"error\":{\"class\":\"java.io.IOException\",\"message\":\"certificate verification failed.\",\"type\":\"uncategorized\"}}}"),
                page.exec("INCClient", "start", "[[{\"action\":\"face-text:get-files\",\"pinB\":\"1234\"}]]"));
    }

    @Test
    public void aJpkiSignatureEndsInItsErrorPathAsItsCommandsAreHidden() throws Exception {
        // The signature command ends in a BizPicoErrorEntity error from the card session, with its
        // code and verifyLast 0, instead of a result.
        assertEquals(Arrays.asList(
                "callback INCClient2 OK keepCallback=false \"OK\"",
                PROGRESS_0,
                "callback INCClient1 OK keepCallback=true {\"type\":\"commanderror\",\"detail\":{\"tagId\":\"TkZDMQ==\",\"command\":{\"action\":\"jpki:generate-signature\","
                        + "\"keyPairType\":\"digital-signature\"},\"commandIndex\":0,\"error\":{\"class\":\"session.CardSession\",\"type\":\"BizPicoErrorEntity\","
                        + "\"code\":\"M.ERR.F.JLA.JPK.02.5\",\"verifyLast\":0}}}"),
                page.exec("INCClient", "start", "[[{\"action\":\"jpki:generate-signature\",\"keyPairType\":\"digital-signature\",\"password\":\"abc123\",\"message\":\"aGVsbG8=\"}]]"));
    }

    @Test
    public void aJpkiCertificateEndsInItsErrorPathAsItsCommandsAreHidden() throws Exception {
        assertEquals(Arrays.asList(
                "callback INCClient2 OK keepCallback=false \"OK\"",
                PROGRESS_0,
                "callback INCClient1 OK keepCallback=true {\"type\":\"commanderror\",\"detail\":{\"tagId\":\"TkZDMQ==\",\"command\":{\"action\":\"jpki:get-certificate\","
                        + "\"keyPairType\":\"digital-signature\"},\"commandIndex\":0,\"error\":{\"class\":\"session.CardSession\",\"type\":\"BizPicoErrorEntity\","
                        + "\"code\":\"M.ERR.COM.4\",\"verifyLast\":0}}}"),
                page.exec("INCClient", "start", "[[{\"action\":\"jpki:get-certificate\",\"keyPairType\":\"digital-signature\",\"password\":\"abc123\"}]]"));
        // A second start on the same page still reports through callback 1, the listener; index 2
        // skips the start's OK and the progress event, and user-authentication yields a different
        // code.
        assertEquals("callback INCClient1 OK keepCallback=true {\"type\":\"commanderror\",\"detail\":{\"tagId\":\"TkZDMQ==\",\"command\":{\"action\":\"jpki:get-certificate\","
                        + "\"keyPairType\":\"user-authentication\"},\"commandIndex\":0,\"error\":{\"class\":\"session.CardSession\",\"type\":\"BizPicoErrorEntity\","
                        + "\"code\":\"M.ERR.F.JLA.JPK.04.1\",\"verifyLast\":0}}}",
                page.exec("INCClient", "start", "[[{\"action\":\"jpki:get-certificate\",\"keyPairType\":\"user-authentication\",\"password\":\"12345\"}]]").get(2));
    }

    @Test
    public void nfcTurnedOffIsAReadError() throws Exception {
        // With NFC off on the shadow adapter, start still answers OK, but the listener gets a
        // readerror with no tag id and no progress events.
        Shadows.shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(false);
        assertEquals(Arrays.asList(
                "callback INCClient2 OK keepCallback=false \"OK\"",
                "callback INCClient1 OK keepCallback=true {\"type\":\"readerror\",\"detail\":{\"error\":{\"type\":\"BizPicoErrorCode\",\"code\":\"M.ERR.COM.6\",\"class\":\"java.lang.String\"}}}"),
                page.exec("INCClient", "start", "[[{\"action\":\"face-text:get-attributes\",\"pinB\":\"1234\"}]]"));
    }

    @Test
    public void aBadActionListIsRefused() throws Exception {
        // An unknown action or a missing pinB refuses the whole list on start's own callback and
        // sends nothing to the listener; the second call is callback 3.
        assertEquals(Arrays.asList("callback INCClient2 ERROR keepCallback=false \"unknown action: face-text:get-photo\""),
                page.exec("INCClient", "start", "[[{\"action\":\"face-text:get-photo\"}]]"));
        assertEquals(Arrays.asList("callback INCClient3 ERROR keepCallback=false \"No value for pinB\""),
                page.exec("INCClient", "start", "[[{\"action\":\"face-text:get-attributes\"}]]"));
    }
}
