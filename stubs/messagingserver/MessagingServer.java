package messagingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands for the chat SDK's messaging server (its REST API under iamessage/v1 and its event
 * stream), which can't be had: an HTTP server on 127.0.0.1 that keeps what the app sends and
 * answers from what it keeps. It issues access tokens (signed JWTs; requests need one it issued),
 * serves the deployments' configurations (configuration.json beside this file, one a deployment), keeps conversations
 * (with their routing attributes), their entries (messages, files, typing, acknowledgements), the
 * acknowledgements on each entry, the users' device registrations, and ends sessions. Every new
 * entry, the user's and the agent's, is pushed on the event stream of the conversation's user
 * (text/event-stream, the event named by the entry's entryType). The agent is played by
 * {@link #agent(String)} (which can also have it refuse the user's next message, and send a file of this machine as an attachment); {@link #held()} tells what the server holds. The paths and JSON shapes
 * are in the README's table row.
 */
public final class MessagingServer {

    private static final String API = "/iamessage/v1/";
    private static final Set<String> TRANSCRIPT = Set.of("Message", "ParticipantChanged", "RoutingResult",
            "RoutingWorkResult", "StreamingToken");
    private static final Pattern CONVERSATION = Pattern.compile("(?:queries/)?conversation/([^/]+)/([A-Za-z]+)(?:/([^/]+))?");

    private final HttpServer http;
    private final ExecutorService threads = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "messaging-server");
        thread.setDaemon(true);
        return thread;
    });
    private final Mac signer;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> identities = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<Event> events = new ArrayList<>();
    private long clock;
    private boolean stopped;
    private boolean refuse;

    private static final class Conversation {
        final String owner;
        final JSONObject json;
        final List<JSONObject> entries = new ArrayList<>();
        final Map<String, JSONObject> acknowledgements = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileTypes = new HashMap<>();
        boolean ended;

        Conversation(String owner, JSONObject json) {
            this.owner = owner;
            this.json = json;
        }
    }

    private record Event(long id, String owner, String name, String data) {
    }

    private record Answer(int status, String type, byte[] body) {
        static Answer json(int status, Object json) {
            return new Answer(status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Answer error(int status, String message) {
            return new Answer(status, "application/json", ("{\"message\":" + JSONObject.quote(message) + "}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private MessagingServer(int port) throws Exception {
        signer = Mac.getInstance("HmacSHA256");
        // The signing key is new on each start, and tokens, users and conversations are held only
        // in memory, so a restart of this server forgets all of them, unlike the real messaging
        // service, which keeps conversations and their entries.
        signer.init(new SecretKeySpec(new SecureRandom().generateSeed(32), "HmacSHA256"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(threads);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at port (0: a free port). */
    public static MessagingServer start(int port) throws Exception {
        return new MessagingServer(port);
    }

    /** The base URL, the page's serviceApiUrl: http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        synchronized (this) {
            stopped = true;
            notifyAll();
        }
        http.stop(0);
        threads.shutdownNow();
    }

    /**
     * Adds json (a conversation entry; what it leaves out is filled in) as the agent's next entry in
     * the open conversation, the newest one not ended, and pushes it. Answers the entry as kept.
     */
    public synchronized String agent(String json) {
        if (json.equals("refuse")) {
            refuse = true;
            return "agent: the user's next message is refused";
        }
        // A conversation that the app is still creating is waited for a few seconds.
        long until = System.currentTimeMillis() + 5_000;
        Conversation open = null;
        while (true) {
            for (Conversation conversation : conversations.values()) {
                open = conversation.ended ? open : conversation;
            }
            if (open != null || System.currentTimeMillis() >= until) {
                break;
            }
            try {
                wait(Math.max(1, until - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                break;
            }
        }
        if (open == null) {
            return "agent: no open conversation";
        }
        try {
            JSONObject entry = new JSONObject(json);
            if (!entry.has("entryType")) {
                return "agent: entryType missing";
            }
            agentFiles(open, entry);
            return keep(open, entry, new JSONObject().put("subject", "agent").put("role", "Agent"), "Agent").toString();
        } catch (JSONException | IOException e) {
            return "agent: " + e.getMessage();
        }
    }

    /** What the server holds: each conversation, its user and its entries with their acknowledgements. */
    public synchronized List<String> held() {
        List<String> lines = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            JSONObject json = conversation.json;
            lines.add("conversation " + json.opt("conversationId") + " " + json.opt("esDeveloperName") + " "
                    + (conversation.ended ? "ended" : "open") + " routing " + json.opt("routingAttributes"));
            JSONObject user = users.get(conversation.owner);
            lines.add("user " + conversation.owner + " " + user.optString("customerIdentityToken", "unauthenticated")
                    + " device " + user.opt("device"));
            for (JSONObject entry : conversation.entries) {
                StringBuilder line = new StringBuilder("entry " + entry.opt("identifier") + " "
                        + entry.optJSONObject("sender").opt("role") + " " + entry.opt("entryType") + " "
                        + entry.opt("entryPayload"));
                JSONObject acknowledged = conversation.acknowledgements.get(entry.optString("identifier"));
                for (String kind : acknowledged == null ? new String[0] : new String[] {"delivered", "read"}) {
                    line.append(acknowledged.has(kind) ? " " + kind + " " + acknowledged.opt(kind) : "");
                }
                lines.add(line.toString());
            }
        }
        if (lines.isEmpty()) {
            lines.add("agent: no conversation");
        }
        return lines;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith(API)) {
                answer = Answer.error(404, "Not found");
            } else if (path.equals(API + "events") && exchange.getRequestMethod().equals("GET")) {
                stream(exchange);
                return;
            } else {
                byte[] body = exchange.getRequestBody().readAllBytes();
                synchronized (this) {
                    answer = answer(exchange, path.substring(API.length()), body);
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            answer = Answer.error(400, e.getMessage());
        }
        if (answer.body == null) {
            exchange.sendResponseHeaders(answer.status, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Answer answer(HttpExchange exchange, String path, byte[] bytes) throws IOException, JSONException {
        String method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String text = new String(bytes, StandardCharsets.UTF_8);
        switch (method + " " + path) {
            case "POST authorization/unauthenticated/accessToken":
            case "POST authorization/authenticated/accessToken":
                return accessToken(new JSONObject(text), path.contains("/authenticated/"));
            case "GET configuration":
                JSONArray deployments = new JSONArray(Files.readString(Path.of("stubs/messagingserver/configuration.json")));
                for (int i = 0; i < deployments.length() && query.containsKey("orgId"); i++) {
                    if (deployments.getJSONObject(i).get("esDeveloperName").equals(query.get("esDeveloperName"))) {
                        return Answer.json(200, deployments.getJSONObject(i));
                    }
                }
                return Answer.error(404, "No deployment " + query.get("esDeveloperName") + " for organization " + query.get("orgId"));
            default:
        }
        String user = tokens.get(exchange.getRequestHeaders().getFirst("Authorization") + "");
        if (user == null) {
            return Answer.error(401, "Unauthorized");
        }
        if (method.equals("POST") && path.equals("device/registerDeviceCapabilities")) {
            users.get(user).put("device", new JSONObject(text));
            return new Answer(204, null, null);
        }
        if (method.equals("POST") && path.equals("conversation")) {
            JSONObject request = new JSONObject(text);
            String id = UUID.fromString(request.getString("conversationId")).toString();
            Conversation kept = conversations.get(id);
            if (kept != null) {
                return kept.owner.equals(user) ? Answer.json(200, kept.json) : Answer.error(409, "Conversation exists");
            }
            long now = now();
            request.put("conversationId", id).put("createdAt", now).put("lastActivityTimestamp", now)
                    .put("participants", new JSONArray().put(participant(user)));
            conversations.put(id, new Conversation(user, request));
            notifyAll();
            return Answer.json(201, request);
        }
        if (method.equals("POST") && path.equals("queries/conversation/list")) {
            List<JSONObject> own = new ArrayList<>();
            conversations.values().stream().filter(c -> c.owner.equals(user))
                    .sorted((a, b) -> Long.compare(b.json.optLong("lastActivityTimestamp"), a.json.optLong("lastActivityTimestamp")))
                    .limit(new JSONObject(text).optInt("limit", Integer.MAX_VALUE)).forEach(c -> own.add(c.json));
            // Every matching conversation up to limit comes back in one answer with no next page,
            // unlike the real service, which pages long lists through nextPageToken.
            return Answer.json(200, new JSONObject().put("conversations", new JSONArray(own)).put("nextPageToken", JSONObject.NULL));
        }
        Matcher matcher = CONVERSATION.matcher(path);
        if (!matcher.matches()) {
            return Answer.error(404, "Not found");
        }
        Conversation conversation = conversations.get(matcher.group(1));
        String action = method + " " + (path.startsWith("queries/") ? "queries/" : "") + matcher.group(2);
        if (conversation == null || !conversation.owner.equals(user)) {
            // 403 on a message or a file to a conversation the server doesn't hold: the app creates it then.
            return Answer.error(action.equals("POST message") || action.equals("POST file") ? 403 : 404, "Conversation not found");
        }
        if (conversation.ended && method.equals("POST") && !action.startsWith("POST queries/")) {
            return Answer.error(409, "Conversation ended");
        }
        JSONObject sender = participant(user);
        switch (action) {
            case "POST message":
                if (refuse) {
                    refuse = false;
                    return Answer.error(503, "Message refused");
                }
                // The message, or a message payload that holds it (abstractMessage).
                JSONObject message = new JSONObject(text);
                JSONObject entry = new JSONObject().put("entryType", "Message").put("identifier", message.optString("id", UUID.randomUUID().toString()))
                        .put("entryPayload", message.has("abstractMessage") ? message : new JSONObject().put("id", message.opt("id")).put("abstractMessage", message));
                return Answer.json(202, keep(conversation, entry, sender, "User"));
            case "POST file":
                return Answer.json(202, keep(conversation, upload(conversation, exchange, bytes), sender, "User"));
            case "GET file":
                byte[] file = conversation.files.get(matcher.group(3));
                return file == null ? Answer.error(404, "No file") : new Answer(200, conversation.fileTypes.get(matcher.group(3)), file);
            case "POST entry":
                JSONObject typing = new JSONObject(text);
                keep(conversation, typing.put("entryType", typing.optString("entryType", "TypingStartedIndicator")), sender, "User");
                return new Answer(204, null, null);
            case "POST deliveryAcknowledgeEntries":
            case "POST readAcknowledgeEntry":
                String type = action.startsWith("POST delivery") ? "DeliveryAcknowledgement" : "ReadAcknowledgement";
                JSONArray acknowledged = new JSONObject(text).getJSONArray("acknowledgeEntries");
                for (int i = 0; i < acknowledged.length(); i++) {
                    keep(conversation, new JSONObject().put("entryType", type).put("entryPayload", acknowledged.getJSONObject(i)), sender, "User");
                }
                return new Answer(204, null, null);
            case "POST queries/entries":
                return Answer.json(200, new JSONObject().put("conversationEntries", entries(conversation, new JSONObject(text))));
            case "DELETE session":
                conversation.ended = true;
                return new Answer(204, null, null);
            default:
                return Answer.error(404, "Not found");
        }
    }

    private Answer accessToken(JSONObject request, boolean authenticated) throws JSONException {
        String orgId = request.getString("orgId");
        String developerName = request.getString("esDeveloperName");
        String identity = authenticated ? request.getString("customerIdentityToken") : null;
        String user = identity == null ? UUID.randomUUID().toString() : identities.computeIfAbsent(identity, i -> UUID.randomUUID().toString());
        // The claims carry no expiry, and a token stays in tokens and is accepted for as long as
        // the server runs, unlike the real service's access tokens, which expire.
        JSONObject claims = new JSONObject().put("sub", user).put("orgId", orgId).put("esDeveloperName", developerName)
                .put("authenticated", authenticated).put("iat", System.currentTimeMillis() / 1000);
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        String jwt = unsigned + "." + base64.encodeToString(signer.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        tokens.put("Bearer " + jwt, user);
        JSONObject kept = users.computeIfAbsent(user, u -> new JSONObject());
        if (identity != null) {
            kept.put("customerIdentityToken", identity);
        }
        return Answer.json(200, new JSONObject().put("accessToken", jwt).put("lastEventId", String.valueOf(events.size())));
    }

    /** Fills in what entry leaves out, keeps it in the conversation (an acknowledgement also on its entry) and pushes it. */
    private JSONObject keep(Conversation conversation, JSONObject entry, JSONObject sender, String displayName) throws JSONException {
        long now = now();
        String type = entry.getString("entryType");
        entry.put("conversationId", conversation.json.get("conversationId"));
        if (!entry.has("identifier")) {
            entry.put("identifier", UUID.randomUUID().toString());
        }
        entry.put("sender", entry.optJSONObject("sender") == null ? sender : entry.get("sender"));
        entry.put("senderDisplayName", entry.optString("senderDisplayName", displayName));
        entry.put("clientTimestamp", entry.optLong("clientTimestamp", now)).put("transcriptedTimestamp", now);
        JSONObject payload = entry.optJSONObject("entryPayload") == null ? new JSONObject() : entry.getJSONObject("entryPayload");
        entry.put("entryPayload", payload.put("entryType", payload.optString("entryType", type)));
        if (!payload.has("id")) {
            payload.put("id", entry.get("identifier"));
        }
        if (type.endsWith("Acknowledgement")) {
            payload.put("acknowledgementTimestamp", payload.optLong("acknowledgementTimestamp", now));
            conversation.acknowledgements.computeIfAbsent(payload.getString("acknowledgedConversationEntryIdentifier"), id -> new JSONObject())
                    .put(type.startsWith("Delivery") ? "delivered" : "read", payload.get("acknowledgementTimestamp"));
        }
        conversation.entries.add(entry);
        conversation.json.put("lastActivityTimestamp", now);
        JSONObject data = new JSONObject().put("conversationId", conversation.json.get("conversationId")).put("conversationEntry", entry);
        events.add(new Event(events.size() + 1, conversation.owner, type, data.toString()));
        notifyAll();
        return entry;
    }

    /** The message entry of a multipart upload: its file is kept and its attachment named like the file gets the file's URL. */
    private JSONObject upload(Conversation conversation, HttpExchange exchange, byte[] bytes) throws JSONException {
        String boundary = "--" + (exchange.getRequestHeaders().getFirst("Content-Type") + "").replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        JSONObject message = null;
        String name = null;
        String fileId = UUID.randomUUID().toString();
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (filename.find()) {
                name = filename.group(1);
                conversation.files.put(fileId, content);
                Matcher type = Pattern.compile("(?i)content-type: *([^\r\n]+)").matcher(headers);
                conversation.fileTypes.put(fileId, type.find() ? type.group(1) : "application/octet-stream");
            } else if (headers.contains("name=\"messageEntry\"")) {
                message = new JSONObject(new String(content, StandardCharsets.UTF_8));
            }
        }
        if (message == null || name == null) {
            throw new IllegalArgumentException("messageEntry and a file expected");
        }
        link(message, name, fileId, url() + API.substring(1) + "conversation/" + conversation.json.get("conversationId") + "/file/" + fileId);
        return new JSONObject().put("entryType", "Message").put("entryPayload", message)
                .put("identifier", message.optString("id", UUID.randomUUID().toString()));
    }

    /** An agent's attachment that names a file of this machine ("file": its path): the file is kept, as an upload's is, and the attachment gets its URL. */
    private void agentFiles(Conversation conversation, Object json) throws JSONException, IOException {
        if (json instanceof JSONObject object) {
            if (object.has("file")) {
                String fileId = UUID.randomUUID().toString();
                conversation.files.put(fileId, Files.readAllBytes(Path.of((String) object.remove("file"))));
                conversation.fileTypes.put(fileId, object.optString("mimeType", "application/octet-stream"));
                link(object, object.optString("name"), fileId, url() + API.substring(1) + "conversation/" + conversation.json.get("conversationId") + "/file/" + fileId);
            }
            JSONArray names = object.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                agentFiles(conversation, object.get(names.getString(i)));
            }
        } else if (json instanceof JSONArray array) {
            for (int i = 0; i < array.length(); i++) {
                agentFiles(conversation, array.get(i));
            }
        }
    }

    private static void link(Object json, String name, String fileId, String url) throws JSONException {
        if (json instanceof JSONObject object) {
            if (name.equals(object.opt("name")) && !object.has("url")) {
                object.put("url", url).put("id", object.optString("id", fileId));
            }
            JSONArray names = object.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                link(object.get(names.getString(i)), name, fileId, url);
            }
        } else if (json instanceof JSONArray array) {
            for (int i = 0; i < array.length(); i++) {
                link(array.get(i), name, fileId, url);
            }
        }
    }

    /** A page of the transcript: limit entries before the anchor (Descending) or after it (Ascending). */
    private static JSONArray entries(Conversation conversation, JSONObject query) throws JSONException {
        boolean ascending = query.optString("sortField", "Descending").equals("Ascending");
        long anchor = query.optLong("anchorEntryId", ascending ? Long.MIN_VALUE : Long.MAX_VALUE);
        JSONArray page = new JSONArray();
        List<JSONObject> kept = new ArrayList<>(conversation.entries);
        for (int i = 0; i < kept.size() && page.length() < query.optInt("limit", Integer.MAX_VALUE); i++) {
            JSONObject entry = kept.get(ascending ? i : kept.size() - 1 - i);
            long at = entry.getLong("transcriptedTimestamp");
            if (TRANSCRIPT.contains(entry.getString("entryType")) && (ascending ? at > anchor : at < anchor)) {
                page.put(entry);
            }
        }
        return page;
    }

    /** The event stream: the user's events after Last-Event-ID, then each new one as it comes. */
    private void stream(HttpExchange exchange) throws IOException {
        String user;
        synchronized (this) {
            user = tokens.get(exchange.getRequestHeaders().getFirst("Authorization") + "");
        }
        if (user == null) {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        String last = exchange.getRequestHeaders().getFirst("Last-Event-ID");
        int after = last == null ? 0 : Integer.parseInt(last);
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            while (true) {
                StringBuilder chunk = new StringBuilder();
                synchronized (this) {
                    // Woken by any change: what isn't a new event waits on, for at most 10 s (then a keepalive).
                    long until = System.currentTimeMillis() + 10_000;
                    while (events.size() <= after && !stopped && System.currentTimeMillis() < until) {
                        wait(Math.max(1, until - System.currentTimeMillis()));
                    }
                    if (stopped) {
                        return;
                    }
                    for (Event event : events.subList(Math.min(after, events.size()), events.size())) {
                        if (event.owner.equals(user)) {
                            chunk.append("id: ").append(event.id).append("\nevent: ").append(event.name)
                                    .append("\ndata: ").append(event.data).append("\n\n");
                        }
                    }
                    after = events.size();
                }
                out.write((chunk.length() == 0 ? ": keepalive\n\n" : chunk.toString()).getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException | InterruptedException e) {
            // the app closed the stream, or the server stops
        }
    }

    private static JSONObject participant(String user) throws JSONException {
        return new JSONObject().put("subject", user).put("role", "EndUser");
    }

    private long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }
}
