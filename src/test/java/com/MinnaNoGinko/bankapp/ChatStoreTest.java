/*
 * Checks what the chat writes to the SDK's Room database. Each test first runs a scripted session
 * through ChatScreensTest.start, ending with a close and home. It then opens the CoreDatabase
 * instance with the Robolectric application as context and reads the stored rows back. The rows
 * are read through the entry DAO's flow for one conversation, and with raw SQL over the message,
 * option, participant-change and routing tables.
 */
package com.MinnaNoGinko.bankapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.conversation.db.EntryDaoProvider;

import com.salesforce.android.smi.database.room.CoreDatabase;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import records.ConversationEntryData;

@RunWith(RobolectricTestRunner.class)
public class ChatStoreTest {

    @Test
    public void theUsersAndTheAgentsMessagesAreStoredWithTheirSenderAndStatus() throws Exception {
        List<String> printed = ChatScreensTest.start(
                "SfdcMessagingPlugin launchSfdcMessaging [{\"organizationId\":\"00D000000000001\",\"developerName\":\"Bank_Chat\","
                        + "\"serviceApiUrl\":\"URL\",\"hiddenDorveNoParams\":{\"customerNo\":\"12345\"}}]",
                "type Hello", "tap Send",
                "agent {\"entryType\":\"ParticipantChanged\",\"entryPayload\":{\"entries\":[{\"operation\":\"Add\","
                        + "\"participant\":{\"subject\":\"agent\",\"role\":\"Agent\"},\"displayName\":\"Sato\"}]}}",
                "agent {\"entryType\":\"RoutingResult\",\"entryPayload\":{\"routingType\":\"Initial\",\"failureType\":\"None\","
                        + "\"estimatedWaitTime\":{\"isEWTRequested\":true,\"estimatedWaitTimeInSeconds\":90}}}",
                "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"StaticContentMessage\","
                        + "\"staticContent\":{\"formatType\":\"Text\",\"text\":\"Hi\"}}}}", "screen", "agent",
                "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        // The first "conversation … Bank_Chat" line in the output gives the UUID that selects this
        // conversation's entries.
        Matcher conversation = Pattern.compile("conversation (\\S+) Bank_Chat").matcher(String.join("\n", printed));
        conversation.find();
        // Goes through the companion's getInstance with the Robolectric application, the same
        // context the session ran under.
        CoreDatabase database = (CoreDatabase) CoreDatabase.Companion.getCORE_INFO().getInstance(RuntimeEnvironment.getApplication());
        // runBlocking waits for FlowKt.first, which takes the flow's first emission: the list of
        // entries stored for the conversation at that moment.
        List<ConversationEntryData> stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FlowKt.first(
                EntryDaoProvider.INSTANCE.observeEntries(database.conversationEntryDao(), UUID.fromString(conversation.group(1)), Long.MAX_VALUE, false),
                continuation));
        // The agent's message is read as the feed shows it.
        assertEquals("[EndUser User Message Hello Sent, Agent Agent ParticipantChanged - Sent, Agent Agent RoutingResult - Sent, Agent Agent Message Hi Read]",
                stored.stream().map(entry -> entry.getSender().getRole() + " " + entry.getRecord().getSenderDisplayName() + " "
                        + entry.getRecord().getEntryType() + " " + (entry.getPayload() == null ? "-" : entry.getPayload().getText()) + " "
                        + entry.getRecord().getStatus()).collect(Collectors.toList()).toString());
        // Raw SQL on DatabaseEntries checks that the participant change kept its operation and
        // display name; only the first row is read.
        try (Cursor change = database.getOpenHelper().getReadableDatabase().query("SELECT operation, displayName FROM DatabaseEntries")) {
            assertTrue(change.moveToFirst());
            assertEquals("Add Sato", change.getString(0) + " " + change.getString(1));
        }
        try (Cursor routing = database.getOpenHelper().getReadableDatabase().query(
                "SELECT routingType, failureType, isEWTRequested, estimatedWaitTimeInSeconds FROM DatabaseRoutingResult")) {
            assertTrue(routing.moveToFirst());
            // Room stores the boolean as an integer, so isEWTRequested reads as 1 and the row
            // reads as Initial None 1 90.
            assertEquals("Initial None 1 90", routing.getString(0) + " " + routing.getString(1) + " " + routing.getInt(2) + " " + routing.getInt(3));
        }
    }

    @Test
    public void choicesAndTheUsersChoiceAreStored() throws Exception {
        // The agent sends quick replies and the user taps Yes; the agent line after the tap lets a
        // paced line pass before the close.
        ChatScreensTest.start(ChatScreensTest.LAUNCH,
                "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"ChoicesMessage\",\"choices\":{"
                        + "\"formatType\":\"QuickReplies\",\"text\":\"Card?\",\"optionItems\":[{\"optionId\":\"yes\",\"titleItem\":{\"title\":\"Yes\"}},"
                        + "{\"optionId\":\"no\",\"titleItem\":{\"title\":\"No\"}}]}}}}", "tap Yes", "agent", "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        CoreDatabase database = (CoreDatabase) CoreDatabase.Companion.getCORE_INFO().getInstance(RuntimeEnvironment.getApplication());
        // The user's answer is stored as a second message row, of type ChoicesResponseMessage with
        // format Selections.
        assertEquals(List.of("ChoicesMessage QuickReplies Card?", "ChoicesResponseMessage Selections"),
                ChatFormsTest.rows(database, "SELECT messageType, formatType, text FROM DatabaseMessage"));
        // Each option keeps its place as sortId 0 and 1, and the query orders the rows by that
        // column.
        assertEquals(List.of("yes Yes QuickReplies 0", "no No QuickReplies 1"),
                ChatFormsTest.rows(database, "SELECT optionId, title, type, sortId FROM DatabaseOptionItem ORDER BY sortId"));
    }
}
