/*
 * Drives the chat end to end through the console start. Each test hands a script of input lines to
 * start: a launch, typing and taps, agent events, screen dumps, then a close and home. start gives
 * these out one at a time with a pause, so the server's events land between them. shown then cuts
 * the dump after an echoed "> screen" line out of the printed output, and the test compares it
 * with the expected nodes. start fills in the URL and ID placeholders from what has been printed
 * so far, so a line can name the server or the user's last held message only once these have
 * appeared.
 */
package com.MinnaNoGinko.bankapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Runs under Robolectric, so the chat's activities and its main looper run inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /** The chat opened on the start's messaging server. */
    static final String LAUNCH = "SfdcMessagingPlugin launchSfdcMessaging [{\"organizationId\":\"00D000000000001\",\"developerName\":\"Bank_Chat\","
            + "\"serviceApiUrl\":\"URL\",\"hiddenDorveNoParams\":{\"customerNo\":\"12345\"}}]";

    /** Runs the start on lines (URL: the messaging server's) at a person's pace, so that the server's events come between them. */
    static List<String> start(String... lines) throws Exception {
        // Collects everything the start prints, so that each readLine can search the output so far
        // for the server's address and the held message identifiers.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Lines are given out front to back; once the deque is empty, readLine returns null, the
        // reader's end-of-stream value.
        Deque<String> left = new ArrayDeque<>(Arrays.asList(lines));
        // The reader underneath is empty: only the overridden readLine supplies lines, so any
        // other read method sees no input.
        return ConsoleStartTest.start(printed, new BufferedReader(new StringReader("")) {
            @Override
            public String readLine() {
                try {
                    // The 300 ms pause before each line gives server events and main-looper work
                    // time to run, so answers can land between the script's lines as the tests
                    // expect.
                    Thread.sleep(300);
                    // The whole output is searched again on each call, so the address is found
                    // only once the start has printed it; until then, lines go out with URL and ID
                    // left as written.
                    Matcher url = Pattern.compile("messaging server (\\S+)").matcher(printed.toString("UTF-8"));
                    // ID: the identifier of the user's last message that the server holds (an agent line before prints them).
                    Matcher id = Pattern.compile("entry (\\S+) EndUser Message").matcher(printed.toString("UTF-8"));
                    // ID stays literal when no user message has been printed yet.
                    String last = "ID";
                    // The last match wins: if entries a and then b were printed as the user's
                    // messages, ID becomes b.
                    while (id.find()) {
                        last = id.group(1);
                    }
                    // Both placeholders are replaced only after the address has been found, and
                    // replace swaps every occurrence, so any other literal URL or ID text in a
                    // line changes too.
                    return left.isEmpty() ? null : url.find() ? left.pop().replace("URL", url.group(1)).replace("ID", last) : left.pop();
                } catch (Exception e) {
                    // The sleep and the UTF-8 decoding throw checked exceptions, and this override
                    // of readLine declares none, so they are rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** What the screen showed after the line at, without the bounds (a time of day as TIME). */
    static List<String> shown(List<String> printed, int at) {
        // Takes the lines after index at up to the next echoed input line, which starts with "> ".
        // A leading bounds pair such as [0,10][100,50] is dropped, and a time such as 09:41 AM
        // becomes TIME, so the expectations don't depend on the clock.
        return printed.subList(at + 1, printed.size()).stream().takeWhile(line -> !line.startsWith("> "))
                .map(line -> line.replaceFirst("^\\[\\d+,\\d+\\]\\[\\d+,\\d+\\] ", "").replaceAll("\\d\\d:\\d\\d [AP]M", "TIME"))
                .collect(Collectors.toList());
    }

    @Test
    public void theUserSendsMessagesAndSeesTheAgentTypingAndAnswering() throws Exception {
        // Send is tapped three times, but no text is typed before the third tap, and the count at
        // the end expects only two user messages to be held.
        List<String> printed = start(
                LAUNCH,
                "type Hello", "tap Send", "type Second", "tap Send", "tap Send",
                "agent {\"entryType\":\"TypingStartedIndicator\"}", "screen",
                // A blank message of the agent's shows no bubble.
                "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"StaticContentMessage\","
                        + "\"staticContent\":{\"formatType\":\"Text\",\"text\":\" \"}}}}",
                "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"StaticContentMessage\","
                        + "\"staticContent\":{\"formatType\":\"Text\",\"text\":\"Hi\"}}}}", "screen", "agent",
                // The chat closes and the user leaves the app last: ProcessLifecycleOwner counts started activities for the whole JVM.
                "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        // Each message is its bubble; the status shows under the last of the user's messages in a row.
        List<String> feed = new ArrayList<>(Arrays.asList("button \"Hello\"", "button \"Second\""));
        // One status row follows the two user messages, because they are sent in a row.
        feed.addAll(status("Sent"));
        // The plugin's configuration switches the options menu, the transcript and attachments off: no control of theirs shows.
        List<String> controls = Arrays.asList("field \"\" \"Message\" focused", "button \"Send\"", "button \"\"");
        // The first screen is taken while the agent's typing indicator is on, so typing… comes
        // between the feed and the controls.
        List<String> typing = new ArrayList<>(feed);
        typing.add("text \"typing…\"");
        typing.addAll(controls);
        // indexOf finds the first screen line, the one taken after the typing indicator.
        assertEquals(typing, shown(printed, printed.indexOf("> screen")));
        List<String> answered = new ArrayList<>(feed);
        answered.addAll(Arrays.asList("button \"Hi\"", "text \"Agent · TIME\""));
        answered.addAll(controls);
        // The blank agent message adds no line before Hi, and the typing text is no longer in the
        // list once the answer has arrived.
        assertEquals(answered, shown(printed, printed.lastIndexOf("> screen")));
        // Takes the output from the last "> agent" line up to the close; that bare agent line
        // prints the entries the server holds.
        String held = String.join("\n", printed.subList(printed.lastIndexOf("> agent"), printed.indexOf("> SfdcMessagingPlugin closeSfdcMessaging []")));
        // (?s) lets .* span lines. The pattern needs Hello, then Second, then the agent's Hi
        // followed by delivered and read numbers, in that order.
        assertTrue(held, held.matches("(?s).*EndUser Message \\{.*\"Hello\".*EndUser Message \\{.*\"Second\".*"
                + "Agent Message \\{.*\"Hi\".*\\} delivered \\d+ read \\d+.*"));
        // Splitting on the marker gives one more piece than there are matches, so length - 1
        // counts the held user messages: two here.
        assertEquals(2, held.split("EndUser Message").length - 1);
    }

    /** The delivery status row of a message of the user's, as the chat draws it (one node: the bubble's status row is expandable). */
    static List<String> status(String label) {
        // A one-element list, so callers can addAll it to a feed or compare it with a one-line
        // subList.
        return Arrays.asList("button \"" + label + " · TIME\"");
    }

    @Test
    public void theUsersMessageShowsItsDeliveryStatus() throws Exception {
        // start replaces ID with the identifier of the user's last held message, so both
        // acknowledgements point at Hello; the bare agent line before them prints that identifier
        // first.
        String acknowledged = "\"entryPayload\":{\"acknowledgedConversationEntryIdentifier\":\"ID\"}}";
        List<String> printed = start(
                LAUNCH,
                "type Hello", "tap Send", "agent", "agent {\"entryType\":\"DeliveryAcknowledgement\"," + acknowledged, "screen",
                "agent {\"entryType\":\"ReadAcknowledgement\"," + acknowledged, "screen",
                "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        // Index 0 is the Hello bubble, and index 1 is the status row under it, first Delivered and
        // then Read.
        assertEquals(status("Delivered"), shown(printed, printed.indexOf("> screen")).subList(1, 2));
        assertEquals(status("Read"), shown(printed, printed.lastIndexOf("> screen")).subList(1, 2));
    }

    @Test
    public void theUserChoosesFromTheAgentsQuickRepliesCarouselAndButtons() throws Exception {
        String choices = "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"ChoicesMessage\",\"choices\":";
        // Three choice formats come in turn: quick replies, a carousel with one option and one
        // image, and displayable options. Each is followed by a screen, and the first two by a
        // tap.
        List<String> printed = start(LAUNCH,
                choices + "{\"formatType\":\"QuickReplies\",\"text\":\"About your card?\",\"optionItems\":[{\"optionId\":\"yes\","
                        + "\"titleItem\":{\"title\":\"Yes\"}},{\"optionId\":\"no\",\"titleItem\":{\"title\":\"No\"}}]}}}}", "screen", "tap Yes", "screen",
                choices + "{\"formatType\":\"Carousel\",\"optionItems\":[{\"optionId\":\"gold\",\"titleItem\":{\"title\":\"Gold\"}}],"
                        + "\"images\":[{\"name\":\"g.png\",\"title\":\"Gold card\",\"mimeType\":\"image/png\",\"url\":\"https://example.com/g.png\"}]}}}}",
                "screen", "tap Gold",
                choices + "{\"formatType\":\"DisplayableOptions\",\"text\":\"Which?\",\"optionItems\":[{\"optionId\":\"debit\","
                        + "\"titleItem\":{\"title\":\"Debit\"}}]}}}}", "screen", "agent",
                "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        assertEquals(Arrays.asList("button \"About your card?\"", "text \"Agent · TIME\"", "button \"Yes\"", "button \"No\""),
                shown(printed, printed.indexOf("> screen")).subList(0, 4));
        // The line after the echoed tap is the echoed "> screen", so this reads the dump that
        // follows the choice.
        List<String> chosen = shown(printed, printed.indexOf("> tap Yes") + 1);
        assertEquals(Arrays.asList("button \"About your card?\"", "text \"Agent · TIME\"", "button \"Yes\"", "button \"Sent · TIME\""),
                chosen.subList(0, 4));
        // Once Yes has been chosen, the other quick reply no longer shows.
        assertTrue(chosen.toString(), !chosen.contains("button \"No\""));
        // The carousel's bubble is described by who sent it and by the image.
        assertEquals(Arrays.asList("button \"Message from Agent Gold card\"", "button \"Gold\"", "text \"Agent · TIME\""),
                shown(printed, printed.subList(0, printed.indexOf("> tap Gold")).lastIndexOf("> screen")).subList(4, 7));
        assertTrue(shown(printed, printed.lastIndexOf("> screen")).containsAll(Arrays.asList("text \"Which?\"", "button \"Debit\"")));
        String held = String.join("\n", printed.subList(printed.lastIndexOf("> agent"), printed.indexOf("> SfdcMessagingPlugin closeSfdcMessaging []")));
        // The backreference \1 ties the response's inReplyToMessageId to the entry id of the
        // agent's quick-reply message. [^}]* keeps each optionId match inside the first selected
        // option.
        assertTrue(held, held.matches("(?s).*entry (\\S+) Agent Message \\{.*\"QuickReplies\".*EndUser Message \\{.*\"ChoicesResponseMessage\""
                + ".*\"inReplyToMessageId\":\"\\1\".*\"selectedOptions\":\\[\\{[^}]*\"optionId\":\"yes\".*"
                + "EndUser Message \\{.*\"selectedOptions\":\\[\\{[^}]*\"optionId\":\"gold\".*"));
    }

    @Test
    public void theFeedShowsParticipantChangesRoutingResultsCitationsAndStreamedMessages() throws Exception {
        // A participant fragment shared by the add and the remove; each line appends its own
        // operation value.
        String sato = "{\"participant\":{\"subject\":\"sato\",\"role\":\"Agent\",\"displayName\":\"Sato\"},\"operation\":";
        // The streamed tokens arrive out of order, sequence 2 before 1, and the feed shows them as
        // Card frozen, so they are put together by sequence number.
        List<String> printed = start(
                LAUNCH,
                "agent {\"entryType\":\"RoutingResult\",\"entryPayload\":{\"failureType\":\"None\",\"failureReason\":\"Routed\"}}",
                "agent {\"entryType\":\"ParticipantChanged\",\"entryPayload\":{\"entries\":[" + sato + "\"Add\"}]}}",
                "agent {\"entryType\":\"ParticipantChanged\",\"entryPayload\":{\"entries\":[" + sato + "\"Remove\"}]}}",
                "agent {\"entryType\":\"RoutingResult\",\"entryPayload\":{\"failureType\":\"RoutingError\",\"failureReason\":\"No agent\"}}",
                "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"StaticContentMessage\",\"staticContent\":"
                        + "{\"formatType\":\"Text\",\"text\":\"See\",\"citationContent\":{\"citations\":[{\"citedReference\":{\"link\":"
                        + "{\"uri\":\"https://example.com/faq\"},\"label\":\"FAQ\"}},{\"citedReference\":{\"link\":{\"uri\":\"https://example.com/terms\"}}}]}}}}}",
                "agent {\"entryType\":\"StreamingToken\",\"entryPayload\":{\"streamingToken\":{\"entryId\":\"m1\",\"sequenceNumber\":2,\"text\":\"frozen\"}}}",
                "agent {\"entryType\":\"StreamingToken\",\"entryPayload\":{\"streamingToken\":{\"entryId\":\"m1\",\"sequenceNumber\":1,\"text\":\"Card \"}}}",
                "screen", "tap 1. FAQ", "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        // The agent's two messages are one group (the streamed one still streams): no sender and time under them yet.
        assertEquals(Arrays.asList("text \"Routed\"", "text \"Sato joined\"", "text \"Sato left\"", "text \"No agent\"",
                "button \"See\"", "button \"1. FAQ\"", "button \"2. example.com\"", "button \"Card frozen\""),
                shown(printed, printed.indexOf("> screen")).subList(0, 8));
        // Tapping the first citation starts an activity for its link.
        assertTrue(printed.subList(printed.indexOf("> tap 1. FAQ"), printed.size()).contains("started activity https://example.com/faq"));
    }

    @Test
    public void theFeedShowsRichLinksAttachmentsAndWebViewLinks() throws Exception {
        String message = "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"StaticContentMessage\",\"staticContent\":";
        List<String> printed = start(LAUNCH,
                message + "{\"formatType\":\"RichLink\",\"text\":\"\",\"linkItem\":{\"uri\":\"https://example.com/cards\",\"titleItem\":{\"title\":\"Cards\"}}}}}}",
                message + "{\"formatType\":\"Attachments\",\"text\":\"Yours\",\"attachments\":[{\"name\":\"s.pdf\",\"title\":\"Statement\","
                        + "\"mimeType\":\"application/pdf\",\"url\":\"https://example.com/s.pdf\"}]}}}}",
                message + "{\"formatType\":\"WebView\",\"surveyId\":\"s1\",\"titleItem\":{\"title\":\"Survey\"},\"uri\":\"https://example.com/survey\"}}}}",
                "screen", "tap Cards example.com", "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        // The rich link's button shows its title and host, the attachment shows under its message,
        // and the web view message shows fallback text.
        assertEquals(Arrays.asList("button \"Cards example.com\"", "button \"Yours\"", "button \"Statement\"",
                "button \"This message can't be shown here.\"", "text \"Agent · TIME\""),
                shown(printed, printed.indexOf("> screen")).subList(0, 5));
        assertTrue(printed.subList(printed.indexOf("> tap Cards example.com"), printed.size()).contains("started activity https://example.com/cards"));
    }
}
