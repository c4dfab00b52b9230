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

@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /** Runs the start on lines (URL: the messaging server's) at a person's pace, so that the server's events come between them. */
    static List<String> start(String... lines) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Deque<String> left = new ArrayDeque<>(Arrays.asList(lines));
        return ConsoleStartTest.start(printed, new BufferedReader(new StringReader("")) {
            @Override
            public String readLine() {
                try {
                    Thread.sleep(300);
                    Matcher url = Pattern.compile("messaging server (\\S+)").matcher(printed.toString("UTF-8"));
                    return left.isEmpty() ? null : url.find() ? left.pop().replace("URL", url.group(1)) : left.pop();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** What the screen showed after the line at, without the bounds. */
    static List<String> shown(List<String> printed, int at) {
        return printed.subList(at + 1, printed.size()).stream().takeWhile(line -> !line.startsWith("> "))
                .map(line -> line.replaceFirst("^\\[\\d+,\\d+\\]\\[\\d+,\\d+\\] ", "")).collect(Collectors.toList());
    }

    @Test
    public void theUserSendsMessagesAndSeesTheAgentTypingAndAnswering() throws Exception {
        List<String> printed = start(
                "SfdcMessagingPlugin launchSfdcMessaging [{\"organizationId\":\"00D000000000001\",\"developerName\":\"Bank_Chat\","
                        + "\"serviceApiUrl\":\"URL\",\"hiddenDorveNoParams\":{\"customerNo\":\"12345\"}}]",
                "type Hello", "tap Send", "type Second", "tap Send", "tap Send",
                "agent {\"entryType\":\"TypingStartedIndicator\"}", "screen",
                "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"StaticContentMessage\","
                        + "\"staticContent\":{\"formatType\":\"Text\",\"text\":\"Hi\"}}}}", "screen", "agent",
                // The chat closes and the user leaves the app last: ProcessLifecycleOwner counts started activities for the whole JVM.
                "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        List<String> feed = Arrays.asList("text \"You\"", "text \"Hello\"", "text \"Sent\"", "text \"You\"", "text \"Second\"", "text \"Sent\"");
        List<String> controls = Arrays.asList("field \"\" \"Message\" focused", "button \"Send\"", "button \"\"");
        List<String> typing = new ArrayList<>(feed);
        typing.add("text \"typing…\"");
        typing.addAll(controls);
        assertEquals(typing, shown(printed, printed.indexOf("> screen")));
        List<String> answered = new ArrayList<>(feed);
        answered.addAll(Arrays.asList("text \"Agent\"", "text \"Hi\""));
        answered.addAll(controls);
        assertEquals(answered, shown(printed, printed.lastIndexOf("> screen")));
        String held = String.join("\n", printed.subList(printed.lastIndexOf("> agent"), printed.indexOf("> SfdcMessagingPlugin closeSfdcMessaging []")));
        assertTrue(held, held.matches("(?s).*EndUser Message \\{.*\"Hello\".*EndUser Message \\{.*\"Second\".*"
                + "Agent Message \\{.*\"Hi\".*\\} delivered \\d+ read \\d+.*"));
        assertEquals(2, held.split("EndUser Message").length - 1);
    }
}
