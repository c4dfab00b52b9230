package com.veldetra.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider;
import com.salesforce.android.smi.network.api.auth.UserVerificationToken;
import com.salesforce.android.smi.ui.MessagingInappActivity;
import com.sun.net.httpserver.HttpServer;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.future.FutureKt;

import messaging.CordovaUserVerificationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SfdcMessagingPluginTest {
    private static final String CONVERSATION = "5a0c2f3e-8d41-4c7b-9f0e-2b6d7e1a9c33";

    /**
     * The messaging server's side: every request it gets, as "METHOD path Authorization body"; its access
     * token is "jwt-0"; its event stream brings the agent's message "agent-1".
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private PageBridge page;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Authorization")
                    + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.endsWith("accessToken") ? "{\"accessToken\":\"jwt-0\"}" : path.endsWith("/events")
                    ? "event: Message\ndata: {\"conversationEntry\":{\"conversationId\":\"" + CONVERSATION
                            + "\",\"identifier\":\"agent-1\",\"entryType\":\"Message\",\"sender\":{\"role\":\"Agent\"}}}\n\n"
                    : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", path.endsWith("/events") ? "text/event-stream" : "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String launchArgs(String url, String hidden) {
        return "[{\"conversationId\":\"" + CONVERSATION + "\",\"organizationId\":\"00D000000000001\",\"developerName\":\"Bank_Chat\","
                + "\"serviceApiUrl\":\"" + url + "\"" + hidden + "}]";
    }

    /** Launches the chat and shows its screen, as the device does with the started activity. */
    private ActivityController<MessagingInappActivity> openChat(int launchCallback) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        assertEquals(Arrays.asList(), page.exec("SfdcMessagingPlugin", "setChatCloseHandler", "[]"));
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin" + launchCallback + " OK keepCallback=false \"OK\"",
                "started activity #Intent;component=com.MinnaNoGinko.bankapp/com.salesforce.android.smi.ui.MessagingInappActivity;end"),
                page.exec("SfdcMessagingPlugin", "launchSfdcMessaging", launchArgs(url, ",\"hiddenDorveNoParams\":{\"customerNo\":\"12345\"}")));
        ActivityController<MessagingInappActivity> chat = Robolectric.buildActivity(MessagingInappActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        awaitRequest("POST /iamessage/v1/conversation Bearer jwt-0 ");
        return chat;
    }

    private String awaitRequest(String prefix) throws Exception {
        for (int i = 0; i < 500; i++) {
            synchronized (requests) {
                for (String request : requests) {
                    if (request.startsWith(prefix)) return request;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no request " + prefix + " in " + requests);
    }

    @Test
    public void launchChecksItsParametersCreatesTheConversationWithTheHiddenParametersAndAcknowledgesTheAgentsMessage() throws Exception {
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin1 ERROR keepCallback=false \"Invalid parameters\""),
                page.exec("SfdcMessagingPlugin", "launchSfdcMessaging", launchArgs("http://127.0.0.1/", "")));
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin2 ERROR keepCallback=false \"Failed to verify Service API URL\""),
                page.exec("SfdcMessagingPlugin", "launchSfdcMessaging", launchArgs("no url", ",\"hiddenDorveNoParams\":{}")));
        openChat(4);
        assertTrue(awaitRequest("POST /iamessage/v1/authorization/unauthenticated/accessToken null ")
                .endsWith("{\"orgId\":\"00D000000000001\",\"esDeveloperName\":\"Bank_Chat\"}"));
        String request = awaitRequest("POST /iamessage/v1/conversation Bearer jwt-0 ");
        JSONObject created = new JSONObject(request.substring(request.indexOf('{')));
        assertEquals(CONVERSATION, created.getString("conversationId"));
        assertEquals("Bank_Chat", created.getString("esDeveloperName"));
        assertEquals("12345", created.getJSONObject("routingAttributes").getString("customerNo"));
        request = awaitRequest("POST /iamessage/v1/conversation/" + CONVERSATION + "/deliveryAcknowledgeEntries Bearer jwt-0 ");
        JSONObject acknowledgement = new JSONObject(request.substring(request.indexOf('{'))).getJSONArray("acknowledgeEntries").getJSONObject(0);
        assertEquals("agent-1", acknowledgement.getString("acknowledgedConversationEntryIdentifier"));
        assertEquals("DeliveryAcknowledgement", acknowledgement.getString("entryType"));
    }

    @Test
    public void backAndTheCloseButtonShowTheExitDialogWhoseEndButtonClosesTheChat() throws Exception {
        ActivityController<MessagingInappActivity> chat = openChat(2);
        ViewGroup decor = (ViewGroup) chat.get().getWindow().getDecorView();
        View closeButton = decor.getChildAt(decor.getChildCount() - 2);
        long now = SystemClock.uptimeMillis();
        assertTrue(closeButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        chat.get().getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("サポート", shadowOf(dialog).getTitle().toString());
        assertEquals("キャンセル", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || chat.get().isFinishing());

        chat.get().getOnBackPressedDispatcher().onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("サポートを終了", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitRequest("DELETE /iamessage/v1/conversation/" + CONVERSATION + "/session?esDeveloperName=Bank_Chat");
        List<String> out = new ArrayList<>();
        page.settle(out);
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin1 OK keepCallback=true \"OK\""), out);
        assertTrue(chat.get().isFinishing());
    }

    @Test
    public void closeFiresTheCloseHandlerEndsTheSessionAndFinishesTheChat() throws Exception {
        ActivityController<MessagingInappActivity> chat = openChat(2);
        List<String> out = page.exec("SfdcMessagingPlugin", "closeSfdcMessaging", "[]");
        awaitRequest("DELETE /iamessage/v1/conversation/" + CONVERSATION + "/session");
        page.settle(out);
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin1 OK keepCallback=true \"OK\"",
                "callback SfdcMessagingPlugin3 OK keepCallback=false \"OK\""), out);
        assertTrue(chat.get().isFinishing());
    }

    @Test
    public void touchesOnTheChatAreReportedUntilStopOnTouch() throws Exception {
        ActivityController<MessagingInappActivity> chat = openChat(2);
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin3 OK keepCallback=true \"touch_observing_started\""),
                page.exec("SfdcMessagingPlugin", "onTouch", "[]"));
        long now = SystemClock.uptimeMillis();
        chat.get().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        List<String> out = new ArrayList<>();
        page.settle(out);
        assertEquals(1, out.size());
        assertTrue(out.get(0), out.get(0).matches("callback SfdcMessagingPlugin3 OK keepCallback=true \\{\"timestamp\":\\d+\\}"));
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin4 OK keepCallback=false \"touch_observing_stopped\""),
                page.exec("SfdcMessagingPlugin", "stopOnTouch", "[]"));
        Thread.sleep(60);
        chat.get().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
        out.clear();
        page.settle(out);
        assertEquals(Arrays.asList(), out);
    }

    @Test
    public void aTokenRequestIsAnsweredByTheTokenResponse() throws Exception {
        assertEquals(Arrays.asList(), page.exec("SfdcMessagingPlugin", "setUserVerificationTokenCallback", "[]"));
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin2 OK keepCallback=false \"OK\""),
                page.exec("SfdcMessagingPlugin", "userVerificationTokenResponse", "[\"unasked\"]"));
        SfdcMessagingPlugin plugin = (SfdcMessagingPlugin) page.activity.webView.getPluginManager().getPlugin("SfdcMessagingPlugin");
        CompletableFuture<Object> token = FutureKt.future(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new CordovaUserVerificationProvider(plugin)
                        .userVerificationChallenge(UserVerificationProvider.ChallengeReason.INITIAL, continuation));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 20 && out.isEmpty(); i++) page.settle(out);
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin1 OK keepCallback=true \"tokenRequested\""), out);
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin3 OK keepCallback=false \"OK\""),
                page.exec("SfdcMessagingPlugin", "userVerificationTokenResponse", "[\"jwt-1\"]"));
        assertEquals("jwt-1", ((UserVerificationToken) token.get(5, TimeUnit.SECONDS)).getToken());
    }
}
