package com.MinnaNoGinko.bankapp;

import static com.MinnaNoGinko.bankapp.ChatScreensTest.shown;
import static com.MinnaNoGinko.bankapp.ChatScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The chat's repository and send path (ChatController, ConversationRepository2, the REST client) through the start. */
@RunWith(RobolectricTestRunner.class)
public class ChatRepositoryTest {

    static final String LAUNCH = "SfdcMessagingPlugin launchSfdcMessaging [{\"organizationId\":\"00D000000000001\",\"developerName\":\"Bank_Chat\","
            + "\"serviceApiUrl\":\"URL\",\"hiddenDorveNoParams\":{\"customerNo\":\"12345\"}}]";

    @Test
    public void aMessageThatTheServerRefusesShowsTheErrorAndIsSentAgainOnRetry() throws Exception {
        List<String> printed = start(LAUNCH, "agent refuse", "type Hello", "tap Send", "screen", "tap Error", "screen", "agent",
                "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        assertEquals(List.of("text \"You\"", "text \"Hello\"", "button \"Error\""), shown(printed, printed.indexOf("> screen")).subList(0, 3));
        assertEquals(List.of("text \"You\"", "text \"Hello\"", "text \"Sent\""), shown(printed, printed.lastIndexOf("> screen")).subList(0, 3));
        String held = String.join("\n", shown(printed, printed.lastIndexOf("> agent")));
        assertEquals(held, 1, held.split("EndUser Message").length - 1);
        assertTrue(held, held.contains("\"staticContent\":{\"formatType\":\"Text\",\"text\":\"Hello\"}"));
    }

    @Test
    public void typingAMessageTellsTheAgentOnceAMessage() throws Exception {
        List<String> printed = start(LAUNCH, "type Hel", "type lo", "agent", "tap Send", "type Again", "agent",
                "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        String first = String.join("\n", shown(printed, printed.indexOf("> agent")));
        assertEquals(first, 1, first.split("EndUser TypingStartedIndicator").length - 1);
        String second = String.join("\n", shown(printed, printed.lastIndexOf("> agent")));
        assertEquals(second, 2, second.split("EndUser TypingStartedIndicator").length - 1);
    }
}
