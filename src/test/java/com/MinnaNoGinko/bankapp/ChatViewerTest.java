package com.MinnaNoGinko.bankapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.feed.MappedFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ChatViewerTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theAgentsAttachmentOpensInTheViewerWithItsFileFromTheServer() throws Exception {
        File image = folder.newFile("card.png");
        ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", image);
        File note = folder.newFile("note.txt");
        Files.writeString(note.toPath(), "Paid");
        String message = "agent {\"entryType\":\"Message\",\"entryPayload\":{\"abstractMessage\":{\"messageType\":\"StaticContentMessage\",\"staticContent\":";
        // A text first: the plugin's own close button covers the top of the feed.
        List<String> printed = ChatScreensTest.start(ChatScreensTest.LAUNCH, message + "{\"formatType\":\"Text\",\"text\":\"Here it is\"}}}}",
                message + "{\"formatType\":\"Attachments\",\"text\":\"Yours\",\"attachments\":[{\"name\":\"card.png\",\"title\":\"Card\","
                        + "\"mimeType\":\"image/png\",\"file\":\"" + image + "\"},{\"name\":\"note.txt\",\"title\":\"Note\",\"mimeType\":\"text/plain\","
                        + "\"file\":\"" + note + "\"}]}}}}",
                "tap Card", "screen", "tap Close", "screen", "tap Note", "screen", "SfdcMessagingPlugin closeSfdcMessaging []", "home");
        // The viewer: its title, the image (there only once its file is fetched) and its close control.
        assertEquals(Arrays.asList("text \"Chat\"", "image \"image/png 0\"", "button \"Close\""),
                ChatScreensTest.shown(printed, printed.indexOf("> screen")).subList(2, 5));
        List<String> feed = ChatScreensTest.shown(printed, printed.subList(0, printed.indexOf("> tap Note")).lastIndexOf("> screen"));
        // Back from the viewer, focus lands on the first bubble or not, as the frames fall: which node has it is not checked.
        assertEquals(Arrays.asList("button \"Here it is\"", "button \"Yours\"", "button \"Card\"", "button \"Note\""),
                feed.subList(0, 4).stream().map(line -> line.replace(" focused", "")).collect(java.util.stream.Collectors.toList()));
        assertTrue(feed.toString(), !feed.contains("button \"Close\""));
        // The viewer opens at the attachment tapped: a file of a kind it doesn't show says so.
        List<String> other = ChatScreensTest.shown(printed, printed.lastIndexOf("> screen"));
        assertTrue(other.toString(), other.contains("text \"text/plain files can't be shown here.\""));
    }

    @Test
    public void theViewersPagesOfAFeedThatEndsAreCollectedAndTheCollectionReturns() {
        List<Object> pages = new ArrayList<>();
        Continuation<Unit> caller = new Continuation<Unit>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { }
        };
        // A feed whose collection never suspends: told it suspended, the caller would wait for a resume that never comes.
        Object collected = new MappedFlow(FlowKt.flowOf(Collections.emptyList()), 0).collect((value, continuation) -> {
            pages.add(value);
            return Unit.INSTANCE;
        }, caller);
        assertEquals(Unit.INSTANCE, collected);
        assertEquals(Arrays.asList(Collections.emptyList()), pages);
    }
}
