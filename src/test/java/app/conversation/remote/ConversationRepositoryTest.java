/*
 * Java tests of the remote conversation client against a local messaging server, calling Kotlin
 * suspend functions through BuildersKt.runBlocking with the lambda's continuation. The first test
 * sends a user text and a choice response through ConversationRepository2.sendEntry, and has the
 * server add an agent typing indicator and an agent text. It then reads the entries back in an
 * ascending page and in a one-entry descending page. The second test builds a ChatController bound
 * to one conversation and asks it to send an entry that belongs to another. It expects an error
 * and a server state still at its single starting line.
 */
package app.conversation.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.conversation.ChatController;
import app.conversation.SendConversationEntryContinuationKt;
import app.conversation.model.SortDirection;
import app.factory.ConversationService;
import app.conversation2.ConversationRepository2;
import app.entry.ConversationEntryFactory;
import com.salesforce.android.smi.common.api.Result;
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import messagingserver.MessagingServer;

import org.json.JSONObject;
import org.junit.Test;

import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ConversationRepositoryTest {

    /**
     * Java's HttpClient form of the JSON POST helper: bearer header, body as a string.
     */
    private static String post(MessagingServer server, String token, String path, String json) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url() + "iamessage/v1/" + path))
                .header("Authorization", "Bearer " + token).POST(HttpRequest.BodyPublishers.ofString(json)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    /**
     * Casts the payload to MessagePayload and the content to TextFormat, so it must be called only
     * on text message entries; any other entry throws ClassCastException.
     */
    private static String text(CoreConversationEntry entry) {
        Message message = ((EntryPayload.MessagePayload) entry.getPayload()).getAbstractMessage();
        return ((StaticContentFormat.TextFormat) message.getContent()).getText();
    }

    @Test(timeout = 30_000)
    public void aPageHoldsTheConversationsMessagesAndChoiceResponsesInTheAskedOrderWithWhoSentThem() throws Exception {
        MessagingServer server = MessagingServer.start(0);
        try {
            String token = new JSONObject(post(server, "", "authorization/unauthenticated/accessToken",
                    "{\"orgId\":\"00D000000000001\",\"esDeveloperName\":\"Bank_Chat\"}")).getString("accessToken");
            UUID id = UUID.randomUUID();
            post(server, token, "conversation", "{\"conversationId\":\"" + id + "\",\"esDeveloperName\":\"Bank_Chat\"}");
            // The repository gets the server's base URL, the deployment name, a supplier that
            // returns the fetched token, an empty map and the IO dispatcher.
            ConversationRepository remote = new ConversationRepository(new URL(server.url()), null, "Bank_Chat", null, null,
                    () -> token, Map.of(), Dispatchers.getIO());
            // ConversationRepository2 sends through remote, with nulls for its two optional
            // collaborators.
            ConversationRepository2 repository = new ConversationRepository2(remote, null, null, Dispatchers.getIO());
            String messageId = UUID.randomUUID().toString();
            // The lambda hands runBlocking's continuation to the suspend sendEntry, so the call
            // completes on this thread. In Java its result is typed Object.
            Object sent = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repository.sendEntry(
                    ConversationEntryFactory.createGuestEntry(messageId, id,
                            new Message.StaticContentMessage(messageId, null, new StaticContentFormat.TextFormat("Hello", null), null)), continuation));
            // String.valueOf(sent) makes the failure message show the actual result.
            assertTrue(String.valueOf(sent), sent instanceof Result.Success);
            String choiceId = UUID.randomUUID().toString();
            // A choice response replying to message m0 that selects option o1, titled Yes.
            Object chosen = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repository.sendEntry(
                    ConversationEntryFactory.createGuestEntry(choiceId, id, new Message.ChoicesResponseMessage(choiceId, "m0",
                            new ChoicesResponseFormat.ChoicesResponseSelectionsFormat(List.of(new OptionItem.TypedOptionItem.TitleOptionItem(
                                    "o1", "m0", new TitleItem.DefaultTitleItem("Yes")))))), continuation));
            assertTrue(String.valueOf(chosen), chosen instanceof Result.Success);
            // Posted as the agent. The ascending page below holds three entries, the two user
            // sends and the agent text, so this indicator is not among them.
            server.agent("{\"entryType\":\"TypingStartedIndicator\"}");
            server.agent("{\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"StaticContentMessage\","
                    + "\"staticContent\":{\"formatType\":\"Text\",\"text\":\"Hi\"}}}}");

            // Page size 10 with no cursor, oldest first.
            Result<?> page = (Result<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    remote.getConversationEntries(id, 10, null, SortDirection.Ascending, continuation));
            @SuppressWarnings("unchecked") List<CoreConversationEntry> entries = ((Result.Success<List<CoreConversationEntry>>) page).getData();
            // Two user entries plus one agent message make three.
            assertEquals(3, entries.size());
            assertEquals(messageId, entries.get(0).getIdentifier());
            assertEquals("Hello", text(entries.get(0)));
            // The user's own entry is marked local, and the agent's entry below is not.
            assertTrue(entries.get(0).getSender().isLocal());
            Message choice = ((EntryPayload.MessagePayload) entries.get(1).getPayload()).getAbstractMessage();
            // The reply link and the selected option id survive the round trip to the server and
            // back.
            assertEquals("m0", choice.getInReplyToMessageId());
            assertEquals("o1", ((ChoicesResponseFormat.ChoicesResponseSelectionsFormat) choice.getContent()).getSelectedOptions().get(0).getOptionId());
            assertEquals("Hi", text(entries.get(2)));
            assertFalse(entries.get(2).getSender().isLocal());
            // The agent's entry carries the conversation id it was read from.
            assertEquals(id, entries.get(2).getConversationId());

            // A page of size 1 in descending order holds only the newest entry, the agent's Hi.
            Result<?> latest = (Result<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    remote.getConversationEntries(id, 1, null, SortDirection.Descending, continuation));
            @SuppressWarnings("unchecked") List<CoreConversationEntry> last = ((Result.Success<List<CoreConversationEntry>>) latest).getData();
            assertEquals(List.of("Hi"), last.stream().map(ConversationRepositoryTest::text).toList());
        } finally {
            server.stop();
        }
    }

    @Test(timeout = 30_000)
    public void theChatControllerSendsNoEntryOfAnotherConversation() throws Exception {
        MessagingServer server = MessagingServer.start(0);
        try {
            // No token was issued. The supplier returns a fixed string, and the controller refuses
            // the entry in any case.
            ConversationRepository remote = new ConversationRepository(new URL(server.url()), null, "Bank_Chat", null, null,
                    () -> "none", Map.of(), Dispatchers.getIO());
            // The controller is bound to one random id, and the entry below is built with a
            // different random id.
            ChatController controller = new ChatController(new ConversationService(UUID.randomUUID(),
                    new ConversationRepository2(remote, null, null, Dispatchers.getIO())));
            String messageId = UUID.randomUUID().toString();
            // send is a Kotlin extension reached from Java through its file class. The pair's
            // second element, the configuration, is null.
            Object sent = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> SendConversationEntryContinuationKt.send(
                    controller, new kotlin.Pair<>(ConversationEntryFactory.createGuestEntry(messageId, UUID.randomUUID(),
                            new Message.StaticContentMessage(messageId, null, new StaticContentFormat.TextFormat("Hello", null), null)), null), continuation));
            // The exact message of the controller's refusal.
            assertEquals("Provided conversation entry belongs to a different conversation.", ((Result.Error) sent).getException().getMessage());
            // Only the server's starting line is held, so no conversation or entry was created.
            assertEquals(List.of("agent: no conversation"), server.held());
        } finally {
            server.stop();
        }
    }
}
