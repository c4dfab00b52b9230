/*
 * Exercises CameraImagePlugin's preview, capture and QR scan against DeviceCamera's installed
 * camera under Robolectric, and checks its errors when no camera or preview exists. CameraX binds
 * on its own thread, so answer polls the page until a reply arrives. The @After hook shuts CameraX
 * down so each test finds cameras afresh. previewBefore installs the camera, puts a QR code in
 * view and enables the preview before a test captures.
 */
package com.accenture.jp.acts.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.MinnaNoGinko.bankapp.DeviceCamera;
import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import androidx.camera.lifecycle.ProcessCameraProvider;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CameraImagePluginTest {

    /** CameraX is one per process and keeps the cameras it found: each test starts it anew. */
    @After
    public void shutDownCameraX() throws Exception {
        // get() blocks until the shutdown finishes, so the next test's provider cannot reuse this
        // one's cameras.
        ProcessCameraProvider.shutdown().get();
    }

    /** CameraX comes up on its own thread: the camera bind answers after the call has settled. */
    private static List<String> answer(PageBridge page, List<String> out) throws Exception {
        // The loop makes up to 100 settles and stops at the first reply. If none comes, the empty
        // list is returned and the caller's assertion fails instead of hanging.
        for (int i = 0; i < 100 && out.isEmpty(); i++) {
            page.settle(out);
        }
        return out;
    }

    @Test
    public void previewShowsBehindTheWebViewUntilDisabled() throws Exception {
        // The camera is installed before the activity starts so CameraX finds it;
        // previewWithoutACameraIsAnError skips this step and gets the error.
        DeviceCamera.install();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        PageBridge page = new PageBridge(activity);
        assertEquals(Arrays.asList("callback CameraImagePlugin1 OK keepCallback=false \"OK\""),
                answer(page, page.exec("CameraImagePlugin", "enableCameraPreview", "[true]")));
        CameraImagePlugin plugin = (CameraImagePlugin) activity.webView.getPluginManager().getPlugin("CameraImagePlugin");
        // A listener on the plugin's camera fragment shows the preview was bound.
        assertNotNull(plugin.cameraFragment.listener);
        assertEquals(Arrays.asList("callback CameraImagePlugin2 OK keepCallback=false \"OK\""),
                page.exec("CameraImagePlugin", "resumeCameraPreview", "[true]"));
        assertEquals(Arrays.asList("callback CameraImagePlugin3 OK keepCallback=false \"OK\""),
                page.exec("CameraImagePlugin", "enableCameraPreview", "[false]"));
        // Disabling the preview removes the plugin's container view from the activity.
        assertNull(activity.findViewById(plugin.containerId));
    }

    @Test
    public void captureAnswersThePictureCroppedToTheClip() throws Exception {
        PageBridge page = previewBefore("0011-2233");
        List<String> out = answer(page, page.exec("CameraImagePlugin", "captureCameraImage",
                "[{\"clipRect\":{\"top\":10,\"left\":10,\"bottom\":200,\"right\":200}}]"));
        // The id is 2 because previewBefore's enable call used id 1.
        String prefix = "callback CameraImagePlugin2 OK keepCallback=false ";
        assertEquals(prefix, out.get(0).substring(0, prefix.length()));
        // The payload is a JSON string literal, so JSONTokener unescapes it into plain base64
        // before decoding.
        String base64 = (String) new JSONTokener(out.get(0).substring(prefix.length())).nextValue();
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        // The clip (190 dp square at density 1) scaled from the 320x470 preview to the 1440x1920 picture.
        assertEquals(777, picture.getWidth());
        assertEquals(776, picture.getHeight());
    }

    @Test
    public void scanAnswersTheQrCodeInFrontOfTheCameraOrNone() throws Exception {
        PageBridge page = previewBefore("https://ginko.example/t?id=77&k=日本");
        // The captured picture comes back alongside the decoded text in the "image" field.
        JSONObject scan = scan(answer(page, page.exec("CameraImagePlugin", "captureAndScanCameraImage", "[{}]")));
        assertEquals("https://ginko.example/t?id=77&k=日本", scan.getString("code"));
        assertTrue(scan.getString("image").startsWith("/9j/"));
        // With nothing in front of the camera, the reply keeps only the image: one key, and no
        // code.
        DeviceCamera.see(null);
        scan = scan(answer(page, page.exec("CameraImagePlugin", "captureAndScanCameraImage", "[{}]")));
        assertEquals(1, scan.length());
        assertTrue(scan.has("image"));
    }

    /** The start's phone with a QR code of text in front of its cameras, and the preview shown. */
    private static PageBridge previewBefore(String text) throws Exception {
        DeviceCamera.install();
        DeviceCamera.see(text);
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        answer(page, page.exec("CameraImagePlugin", "enableCameraPreview", "[true]"));
        return page;
    }

    private static JSONObject scan(List<String> out) throws Exception {
        assertEquals(1, out.size());
        // The JSON object begins at the first '{', after the callback prefix.
        return new JSONObject(out.get(0).substring(out.get(0).indexOf('{')));
    }

    @Test
    public void previewWithoutACameraIsAnError() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        List<String> out = answer(page, page.exec("CameraImagePlugin", "enableCameraPreview", "[true]"));
        assertEquals(1, out.size());
        // Only the text up to the first period, just after "found", is compared, so the rest of
        // the message may vary.
        assertEquals("callback CameraImagePlugin1 ERROR keepCallback=false \"No available camera can be found.",
                out.get(0).substring(0, out.get(0).indexOf('.') + 1));
    }

    @Test
    public void captureWithoutPreviewIsAnError() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // setUseFrontCamera replies nothing but still takes callback id 1, so the capture answers
        // as id 2. The capture's error text is the exception message, which names the missing
        // fragment.
        assertEquals(Arrays.asList(), page.exec("CameraImagePlugin", "setUseFrontCamera", "[true]"));
        assertEquals(Arrays.asList("callback CameraImagePlugin2 ERROR keepCallback=false "
                        + "\"Cannot assign field \\\"cropRect\\\" because \\\"fragment\\\" is null\""),
                page.exec("CameraImagePlugin", "captureCameraImage", "[{}]"));
    }
}
