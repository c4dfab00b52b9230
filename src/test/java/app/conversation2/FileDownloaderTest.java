/*
 * Checks that FileDownloader fetches an uploaded attachment with the token its repository
 * supplies, and later answers from the kept file unless forced. The test calls the local
 * MessagingServer's HTTP API directly to get a token, open a conversation and upload a text file.
 * It then passes the reply's attachment url to the downloader inside a FileAsset. Stopping the
 * server between downloads separates an answer from the kept file from a network fetch.
 */
package app.conversation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.conversation.remote.ConversationRepository;
import app.core2.ContextHolder;
import com.salesforce.android.smi.common.api.Result;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import messagingserver.MessagingServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

/** Under Robolectric: the file helpers (FileUtils) load Android classes, which outside its sandbox break the Robolectric tests that run after. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    /**
     * TemporaryFolder gives each test a new directory and deletes it afterwards, so no file from
     * another run can pass as the kept copy.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Posts body to path under the server's iamessage/v1/ API with a bearer header, and returns
     * the reply's body text whatever its status.
     */
    private static String post(MessagingServer server, String token, String path, String type, String body) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url() + "iamessage/v1/" + path))
                .header("Authorization", "Bearer " + token).header("Content-Type", type)
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    private static FileDownloader.DownloadInfo download(FileDownloader files, FileAsset asset, boolean force) throws Exception {
        // A Java caller passes a suspend function's continuation as its last argument, so
        // runBlocking's block hands over its own; runBlocking's result reaches Java as Object,
        // hence the cast.
        return (FileDownloader.DownloadInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> files.download(asset, force, continuation));
    }

    @Test(timeout = 30_000)
    public void anAttachmentsFileIsFetchedWithTheTokenAndAgainOnlyWhenForced() throws Exception {
        MessagingServer server = MessagingServer.start(0);
        try {
            String token = new JSONObject(post(server, "", "authorization/unauthenticated/accessToken", "application/json",
                    "{\"orgId\":\"00D000000000001\",\"esDeveloperName\":\"Bank_Chat\"}")).getString("accessToken");
            UUID id = UUID.randomUUID();
            post(server, token, "conversation", "application/json", "{\"conversationId\":\"" + id + "\",\"esDeveloperName\":\"Bank_Chat\"}");
            // Boundary b splits the body into two parts: the messageEntry part names the
            // attachment, and the file part holds the text "Paid" that the first download is
            // checked against.
            String kept = post(server, token, "conversation/" + id + "/file", "multipart/form-data; boundary=b",
                    "--b\r\nContent-Disposition: form-data; name=\"messageEntry\"\r\n\r\n{\"attachments\":[{\"name\":\"note.txt\"}]}\r\n"
                            + "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"note.txt\"\r\nContent-Type: text/plain\r\n\r\nPaid\r\n--b--\r\n");
            String url = new JSONObject(kept).getJSONObject("entryPayload").getJSONArray("attachments").getJSONObject(0).getString("url");
            ConversationRepository remote = new ConversationRepository(new URL(server.url()), null, "Bank_Chat", null, null,
                    () -> token, Map.of(), Dispatchers.getIO());
            ContextHolder holder = new ContextHolder();
            holder.basePath = folder.getRoot() + "/smi/";
            FileDownloader files = new FileDownloader(remote, holder, Dispatchers.getIO());
            FileAsset asset = new FileAsset.UnknownAsset(url, null, null, "note.txt", "text/plain");

            FileDownloader.DownloadInfo first = download(files, asset, false);
            File file = (File) ((Result.Success<?>) first.getResult()).getData();
            assertEquals("Paid", Files.readString(file.toPath()));
            // The first download also sets the returned file on the asset.
            assertEquals(file, asset.getFile());

            server.stop();
            // With the server stopped a fetch can only fail, so this Success comes from the kept
            // file.
            assertTrue(download(files, asset, false).getResult() instanceof Result.Success);
            // A forced download reaches for the stopped server and ends in Result.Error.
            assertTrue(download(files, asset, true).getResult() instanceof Result.Error);
        } finally {
            // This also runs after the earlier stop, so the test passes only if a second stop does
            // not throw.
            server.stop();
        }
    }
}
