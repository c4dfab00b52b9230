package com.MinnaNoGinko.bankapp;

import static com.MinnaNoGinko.bankapp.ChatScreensTest.shown;
import static com.MinnaNoGinko.bankapp.ChatScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The chat's repository and send path (ChatController, ConversationRepository2, the REST client) through the start. */
@RunWith(RobolectricTestRunner.class)
public class ChatRepositoryTest {

    static final String LAUNCH = "SfdcMessagingPlugin launchSfdcMessaging [{\"organizationId\":\"00D000000000001\",\"developerName\":\"Bank_Chat\","
            + "\"serviceApiUrl\":\"URL\",\"hiddenDorveNoParams\":{\"customerNo\":\"12345\"}}]";

    @Test
    public void aMessageThatTheServerRefusesShowsTheErrorAndIsSentAgainOnRetry() throws Exception {
        // An agent line before each screen gives the server's answer a line's time to come back.
        List<String> printed = start(LAUNCH, "agent refuse", "type Hello", "tap Send", "agent", "screen", "tap Hello", "tap Retry", "agent", "screen", "agent",
                "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        // A tap on the failed message asks whether to send it again.
        assertEquals(List.of("button \"Hello\"", "button \"Error · TIME\""), shown(printed, printed.indexOf("> screen")).subList(0, 2));
        assertEquals(List.of("button \"Hello\"", "button \"Sent · TIME\""), shown(printed, printed.lastIndexOf("> screen")).subList(0, 2));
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

    @Test
    public void aNewConversationAfterACloseShowsOnlyItsOwnEntries() throws Exception {
        List<String> printed = start(LAUNCH.replace("12345", "A-1"), "type Alpha text", "tap Send", "agent",
                "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"StaticContentMessage\","
                        + "\"staticContent\":{\"formatType\":\"Text\",\"text\":\"Reply in alpha\"}}}}",
                "SfdcMessagingPlugin closeSfdcMessaging []", "screen", LAUNCH.replace("12345", "B-2"), "type Beta", "tap Send", "agent", "screen",
                "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        assertEquals(List.of("button \"Beta\""), shown(printed, printed.lastIndexOf("> screen")).subList(0, 1));
        String held = String.join("\n", shown(printed, printed.lastIndexOf("> agent")));
        assertTrue(held, held.contains(" open routing {\"customerNo\":\"B-2\"}"));
    }

    @Test
    public void theConversationOpenedAgainShowsItsEarlierMessagesFromTheServer() throws Exception {
        String launch = LAUNCH.replace("\"hiddenDorveNoParams\"", "\"conversationId\":\"5f0c1d2e-0000-4000-8000-000000000001\",\"hiddenDorveNoParams\"");
        // The agent line after the send lets Hello reach the server before the agent's Hi; the screen line between the
        // close and the launch lets the close's cleanup run on the main looper first.
        List<String> printed = start(launch, "type Hello", "tap Send", "agent",
                "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"StaticContentMessage\","
                        + "\"staticContent\":{\"formatType\":\"Text\",\"text\":\"Hi\"}}}}",
                "SfdcMessagingPlugin closeSfdcMessaging []", "screen", launch, "screen", "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        List<String> earlier = new ArrayList<>(List.of("button \"Hello\""));
        earlier.addAll(ChatScreensTest.status("Sent"));
        earlier.addAll(List.of("button \"Hi\""));
        // The bubbles take focus too: which one has it on the new screen is not checked.
        assertEquals(earlier, shown(printed, printed.lastIndexOf("> screen")).subList(0, 3).stream().map(line -> line.replace(" focused", ""))
                .collect(java.util.stream.Collectors.toList()));
    }
}
