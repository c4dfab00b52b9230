/*
 * Runs the local messaging server over real HTTP and walks one conversation through it. The steps
 * are: access token, event stream, conversation creation, a customer message and an agent message,
 * a read acknowledgement, an entry query and the session's end. Each request goes through send
 * with the current token, so the steps must run in this order. The server's held log is then
 * checked.
 */
package messagingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Iterator;
import java.util.UUID;

public class MessagingServerTest {

    private final HttpClient client = HttpClient.newHttpClient();
    private MessagingServer server;
    /**
     * Starts as "none", so requests sent before the access-token call carry a token the server
     * refuses.
     */
    private String token = "none";

    /**
     * Every path is put under the server's iamessage/v1/ prefix; a null json sends no body, as the
     * DELETE does.
     */
    private HttpResponse<String> send(String method, String path, String json) throws Exception {
        return client.send(HttpRequest.newBuilder(URI.create(server.url() + "iamessage/v1/" + path))
                .header("Authorization", "Bearer " + token)
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json))
                .build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * The timeout bounds the test, since reading the event stream blocks until the server sends a
     * line.
     */
    @Test(timeout = 30_000)
    public void keepsTheConversationItsEntriesAndAcknowledgementsAndPushesEachEntry() throws Exception {
        // Started on port 0; every address is then taken from url().
        server = MessagingServer.start(0);
        String id = UUID.randomUUID().toString();
        try {
            assertEquals(401, send("POST", "conversation", "{\"conversationId\":\"" + id + "\"}").statusCode());
            token = new JSONObject(send("POST", "authorization/unauthenticated/accessToken",
                    "{\"orgId\":\"00D000000000001\",\"esDeveloperName\":\"Bank_Chat\"}").body()).getString("accessToken");
            Iterator<String> events = client.send(HttpRequest.newBuilder(URI.create(server.url() + "iamessage/v1/events"))
                    .header("Authorization", "Bearer " + token).build(), HttpResponse.BodyHandlers.ofLines()).body().iterator();
            // Even with a valid token, a message to a conversation not yet created gets 403.
            assertEquals(403, send("POST", "conversation/" + id + "/message", "{\"id\":\"m1\"}").statusCode());
            assertEquals(201, send("POST", "conversation", "{\"conversationId\":\"" + id
                    + "\",\"esDeveloperName\":\"Bank_Chat\",\"routingAttributes\":{\"customerNo\":\"12345\"}}").statusCode());
            assertEquals(202, send("POST", "conversation/" + id + "/message", "{\"id\":\"m1\",\"text\":\"Hello\"}").statusCode());
            // server.agent adds an agent entry and returns its JSON; its identifier is the one the
            // acknowledgement names.
            String agent = new JSONObject(server.agent("{\"entryType\":\"Message\",\"entryPayload\":{\"text\":\"Hi\"}}")).getString("identifier");
            assertEquals(204, send("POST", "conversation/" + id + "/readAcknowledgeEntry",
                    "{\"acknowledgeEntries\":[{\"acknowledgedConversationEntryIdentifier\":\"" + agent + "\"}]}").statusCode());
            // Descending with limit 1 returns only the newest entry, the agent's "Hi".
            JSONObject page = new JSONObject(send("POST", "queries/conversation/" + id + "/entries",
                    "{\"limit\":1,\"sortField\":\"Descending\"}").body());
            assertEquals("Hi", page.getJSONArray("conversationEntries").getJSONObject(0).getJSONObject("entryPayload").get("text"));
            assertEquals(1, page.getJSONArray("conversationEntries").length());
            // Each entry arrives as an id line, an event line and a line holding the entry, with a
            // blank line between events; the "" expectation matches any line.
            for (String expected : new String[] {"id: 1", "event: Message", "m1", "", "id: 2", "event: Message", "Hi"}) {
                assertTrue(events.next().contains(expected));
            }
            assertTrue(server.held().get(0).endsWith("open routing {\"customerNo\":\"12345\"}"));
            // The fourth held line is the agent's message and ends with "read" and a number.
            assertTrue(server.held().get(3).contains(" Agent Message ") && server.held().get(3).matches(".* read \\d+"));
            assertEquals(204, send("DELETE", "conversation/" + id + "/session?esDeveloperName=Bank_Chat", null).statusCode());
            // Once the session is deleted, further messages get 409.
            assertEquals(409, send("POST", "conversation/" + id + "/message", "{\"text\":\"Late\"}").statusCode());
        } finally {
            server.stop();
        }
    }
}
