/*
 * Runs the Salesforce messaging plugin against a local MessagingServer and checks both sides: the
 * callbacks the page bridge gets and the lines the server holds. A new server starts for each test
 * and stops after it. openChat registers the close handler, launches at the server's URL, builds
 * the chat activity and waits until the server holds the conversation. awaitHeld polls the held
 * lines because the server is reached from other threads. The tests cover refused launches, the
 * exit dialog, closing, touch reports and the token exchange through
 * CordovaUserVerificationProvider.
 */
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

import com.MinnaNoGinko.bankapp.DeviceKeyStore;
import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider;
import com.salesforce.android.smi.network.api.auth.UserVerificationToken;
import com.salesforce.android.smi.ui.MessagingInappActivity;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.future.FutureKt;

import messaging.CordovaUserVerificationProvider;
import messagingserver.MessagingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SfdcMessagingPluginTest {
    /**
     * Conversation id sent with every launch and searched for in the server's held lines.
     */
    private static final String CONVERSATION = "5a0c2f3e-8d41-4c7b-9f0e-2b6d7e1a9c33";

    private MessagingServer server;
    private PageBridge page;

    @Before
    public void startServer() throws Exception {
        DeviceKeyStore.install();
        // The server starts before the page, and openChat reads its url for each launch.
        server = MessagingServer.start(0);
        page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String launchArgs(String url, String hidden) {
        // hidden is pasted raw after serviceApiUrl, so it must be empty or begin with a comma. An
        // empty string leaves out hiddenDorveNoParams, while ",\"hiddenDorveNoParams\":{}" adds an
        // empty one.
        return "[{\"conversationId\":\"" + CONVERSATION + "\",\"organizationId\":\"00D000000000001\",\"developerName\":\"Bank_Chat\","
                + "\"serviceApiUrl\":\"" + url + "\"" + hidden + "}]";
    }

    /** Launches the chat and shows its screen, as the device does with the started activity. */
    private ActivityController<MessagingInappActivity> openChat(int launchCallback) throws Exception {
        String url = server.url();
        // setChatCloseHandler holds its callback open and answers nothing, taking id
        // launchCallback - 1; the launch takes launchCallback. For example, openChat(2) gives
        // handler 1 and launch 2.
        assertEquals(Arrays.asList(), page.exec("SfdcMessagingPlugin", "setChatCloseHandler", "[]"));
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin" + launchCallback + " OK keepCallback=false \"OK\"",
                "started activity #Intent;component=com.MinnaNoGinko.bankapp/com.salesforce.android.smi.ui.MessagingInappActivity;end"),
                page.exec("SfdcMessagingPlugin", "launchSfdcMessaging", launchArgs(url, ",\"hiddenDorveNoParams\":{\"customerNo\":\"12345\"}")));
        // Building the activity by hand plays the device's start. The 100 ms on the main looper
        // lets its posted work run before the wait on the server.
        ActivityController<MessagingInappActivity> chat = Robolectric.buildActivity(MessagingInappActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        awaitHeld("conversation " + CONVERSATION);
        return chat;
    }

    /** The line of what the server holds that contains part, once there is one. */
    private String awaitHeld(String part) throws Exception {
        // Up to 500 rounds of 10 ms, about five seconds, before the search gives up and lists
        // every held line.
        for (int i = 0; i < 500; i++) {
            for (String line : server.held()) {
                if (line.contains(part)) return line;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + part + " in " + server.held());
    }

    @Test
    public void launchChecksItsParametersCreatesTheConversationWithTheHiddenParametersAndAcknowledgesTheAgentsMessage() throws Exception {
        // Without hiddenDorveNoParams the launch is refused, even with a well-formed URL.
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin1 ERROR keepCallback=false \"Invalid parameters\""),
                page.exec("SfdcMessagingPlugin", "launchSfdcMessaging", launchArgs("http://127.0.0.1/", "")));
        // With the params present, "no url" fails the URL check.
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin2 ERROR keepCallback=false \"Failed to verify Service API URL\""),
                page.exec("SfdcMessagingPlugin", "launchSfdcMessaging", launchArgs("no url", ",\"hiddenDorveNoParams\":{}")));
        // The two refused launches used ids 1 and 2, so the handler takes 3 and the launch 4.
        ActivityController<MessagingInappActivity> chat = openChat(4);
        // The conversation line carries the developer name, "open routing" and the hidden
        // parameters as JSON.
        assertEquals("conversation " + CONVERSATION + " Bank_Chat open routing {\"customerNo\":\"12345\"}", awaitHeld("conversation "));
        assertTrue(awaitHeld("user ").contains(" unauthenticated "));
        // An agent's text message is pushed from the server, and the app then reports it delivered
        // under the identifier agent-1.
        server.agent("{\"entryType\":\"Message\",\"identifier\":\"agent-1\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"StaticContentMessage\",\"staticContent\":{\"formatType\":\"Text\",\"text\":\"Hi\"}}}}");
        assertTrue(awaitHeld(" delivered ").startsWith("entry agent-1 Agent Message "));

        // The refused launches left no activity callbacks behind: the close handler fires at the close
        // and at the chat's finishing pause, once each.
        List<String> out = page.exec("SfdcMessagingPlugin", "closeSfdcMessaging", "[]");
        awaitHeld(CONVERSATION + " Bank_Chat ended");
        chat.pause();
        page.settle(out);
        // The order is handler 3 at the close, the close call's own answer on 5, then handler 3
        // again at the pause.
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin3 OK keepCallback=true \"OK\"",
                "callback SfdcMessagingPlugin5 OK keepCallback=false \"OK\"", "callback SfdcMessagingPlugin3 OK keepCallback=true \"OK\""), out);
    }

    @Test
    public void backAndTheCloseButtonShowTheExitDialogWhoseEndButtonClosesTheChat() throws Exception {
        ActivityController<MessagingInappActivity> chat = openChat(2);
        ViewGroup decor = (ViewGroup) chat.get().getWindow().getDecorView();
        // The close button is the decor view's second-to-last child. An ACTION_UP at (1,1) on it
        // must be handled.
        View closeButton = decor.getChildAt(decor.getChildCount() - 2);
        long now = SystemClock.uptimeMillis();
        assertTrue(closeButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Canceling this dialog leaves the chat open, so back can show it again.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        chat.get().getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("サポート", shadowOf(dialog).getTitle().toString());
        assertEquals("キャンセル", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The negative button dismisses the dialog and keeps the chat running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || chat.get().isFinishing());

        chat.get().getOnBackPressedDispatcher().onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("サポートを終了", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button ends the conversation on the server, fires the close handler on
        // callback 1 and finishes the chat.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitHeld(CONVERSATION + " Bank_Chat ended");
        List<String> out = new ArrayList<>();
        page.settle(out);
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin1 OK keepCallback=true \"OK\""), out);
        assertTrue(chat.get().isFinishing());
    }

    @Test
    public void closeFiresTheCloseHandlerEndsTheSessionAndFinishesTheChat() throws Exception {
        ActivityController<MessagingInappActivity> chat = openChat(2);
        // After openChat(2), closeSfdcMessaging is callback 3. Its answer and handler 1's come in
        // the list that settle adds to.
        List<String> out = page.exec("SfdcMessagingPlugin", "closeSfdcMessaging", "[]");
        awaitHeld(CONVERSATION + " Bank_Chat ended");
        page.settle(out);
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin1 OK keepCallback=true \"OK\"",
                "callback SfdcMessagingPlugin3 OK keepCallback=false \"OK\""), out);
        assertTrue(chat.get().isFinishing());
    }

    @Test
    public void touchesOnTheChatAreReportedUntilStopOnTouch() throws Exception {
        ActivityController<MessagingInappActivity> chat = openChat(2);
        // onTouch holds callback 3 open and answers "touch_observing_started" first.
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin3 OK keepCallback=true \"touch_observing_started\""),
                page.exec("SfdcMessagingPlugin", "onTouch", "[]"));
        long now = SystemClock.uptimeMillis();
        // The touch reaches the page on callback 3 as a JSON object with a numeric timestamp.
        chat.get().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        List<String> out = new ArrayList<>();
        page.settle(out);
        assertEquals(1, out.size());
        assertTrue(out.get(0), out.get(0).matches("callback SfdcMessagingPlugin3 OK keepCallback=true \\{\"timestamp\":\\d+\\}"));
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin4 OK keepCallback=false \"touch_observing_stopped\""),
                page.exec("SfdcMessagingPlugin", "stopOnTouch", "[]"));
        // A touch that comes 60 ms after stopOnTouch reports nothing.
        Thread.sleep(60);
        chat.get().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
        out.clear();
        page.settle(out);
        assertEquals(Arrays.asList(), out);
    }

    @Test
    public void aTokenRequestIsAnsweredByTheTokenResponse() throws Exception {
        // The token callback is held open and answers nothing. A response with no request pending
        // is still accepted, on callback 2.
        assertEquals(Arrays.asList(), page.exec("SfdcMessagingPlugin", "setUserVerificationTokenCallback", "[]"));
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin2 OK keepCallback=false \"OK\""),
                page.exec("SfdcMessagingPlugin", "userVerificationTokenResponse", "[\"unasked\"]"));
        SfdcMessagingPlugin plugin = (SfdcMessagingPlugin) page.activity.webView.getPluginManager().getPlugin("SfdcMessagingPlugin");
        // The provider's challenge runs as a coroutine on the IO dispatcher, wrapped in a
        // CompletableFuture. Its request therefore reaches the page from another thread, and the
        // loop settles up to 20 times.
        CompletableFuture<Object> token = FutureKt.future(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new CordovaUserVerificationProvider(plugin)
                        .userVerificationChallenge(UserVerificationProvider.ChallengeReason.INITIAL, continuation));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 20 && out.isEmpty(); i++) page.settle(out);
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin1 OK keepCallback=true \"tokenRequested\""), out);
        // The response on callback 3 resumes the challenge, and the future yields a token holding
        // "jwt-1" within five seconds.
        assertEquals(Arrays.asList("callback SfdcMessagingPlugin3 OK keepCallback=false \"OK\""),
                page.exec("SfdcMessagingPlugin", "userVerificationTokenResponse", "[\"jwt-1\"]"));
        assertEquals("jwt-1", ((UserVerificationToken) token.get(5, TimeUnit.SECONDS)).getToken());
    }
}
