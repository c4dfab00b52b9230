package com.MinnaNoGinko.bankapp;

import static org.junit.Assert.assertEquals;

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
                "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"StaticContentMessage\","
                        + "\"staticContent\":{\"formatType\":\"Text\",\"text\":\"Hi\"}}}}", "screen", "agent",
                "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        Matcher conversation = Pattern.compile("conversation (\\S+) Bank_Chat").matcher(String.join("\n", printed));
        conversation.find();
        CoreDatabase database = (CoreDatabase) CoreDatabase.Companion.getCORE_INFO().getInstance(RuntimeEnvironment.getApplication());
        List<ConversationEntryData> stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FlowKt.first(
                EntryDaoProvider.INSTANCE.observeEntries(database.conversationEntryDao(), UUID.fromString(conversation.group(1)), Long.MAX_VALUE, false),
                continuation));
        // The agent's message is read as the feed shows it.
        assertEquals("[EndUser User Hello Sent, Agent Agent Hi Read]", stored.stream().map(entry -> entry.getSender().getRole() + " "
                + entry.getRecord().getSenderDisplayName() + " " + entry.getPayload().getText() + " " + entry.getRecord().getStatus())
                .collect(Collectors.toList()).toString());
    }
}
