package com.MinnaNoGinko.bankapp;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Size;

import cameradevice.ShadowCameraImageReader;
import cameradevice.ShadowCameraSession;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * Stands for the phone's cameras (CameraImagePlugin's CameraX preview and capture, QRScanner's analysis), which
 * Robolectric does not have: a back camera "0" and a front camera "1" in the device's camera
 * service (Robolectric's ShadowCameraManager), each described by the characteristics CameraX reads
 * (lens facing, hardware level, sensor size and orientation, output sizes). The start and the tests
 * install them. They open (Robolectric's camera device); their frames (cameradevice.ShadowCameraSession)
 * are pictures of the scene in front of them, the same for both: a plain grey scene, or a QR code of
 * a text that the user holds up (see).
 */
public final class DeviceCamera {
    /** The camera HAL's formats in which the stream configurations are given: JPEG, private, YUV_420_888. */
    private static final int BLOB = 0x21, IMPLEMENTATION_DEFINED = 0x22, YUV = 0x23;
    private static final int SCENE = 0xffc8c8c8, WHITE = 0xffffffff, BLACK = 0xff000000;
    /** The code's text in UTF-8 (ZXing writes ISO-8859-1 unless told). */
    private static final Map<EncodeHintType, ?> UTF_8 = Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8");
    /** The text of the QR code in front of the cameras, or null: a plain scene. */
    private static volatile String qrText;
    /** The last sensor frame made (width, height, text, YUV bytes): the scene stays the same between frames. */
    private static Object[] lastFrame = {0, 0, null, null};

    private DeviceCamera() {
    }

    public static void install() {
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        Shadows.shadowOf(manager).addCamera("0", characteristics(CameraMetadata.LENS_FACING_BACK, 90));
        Shadows.shadowOf(manager).addCamera("1", characteristics(CameraMetadata.LENS_FACING_FRONT, 270));
        // ML Kit (the scanner's frames) starts with the app's process on the phone, by its init
        // provider; Robolectric starts no provider.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
    }

    /**
     * Whether the cameras are at work for the app, which answers the page when they are done:
     * CameraX running on one of its threads (starting the cameras, taking or processing a picture),
     * a capture's picture being taken, or a picture taken and still held (a capture answers before it
     * lets go of its picture).
     */
    public static boolean atWork() {
        return ShadowCameraSession.capturing() || ShadowCameraImageReader.framesHeld()
                || Thread.getAllStackTraces().entrySet().stream()
                .filter(thread -> thread.getKey() != Thread.currentThread() && thread.getKey().getState() == Thread.State.RUNNABLE)
                .flatMap(thread -> Arrays.stream(thread.getValue()))
                .anyMatch(frame -> frame.getClassName().startsWith("androidx.camera."));
    }

    /** The user holds a QR code of text in front of the cameras; null: nothing, a plain scene. */
    public static void see(String text) {
        qrText = text;
    }

    /**
     * A picture of the scene, taken by a sensor of width by height and turned upright by the camera
     * as the capture request asks (orientation degrees; its EXIF then says nothing more, as on many
     * phones), as a JPEG: the QR code, if any, in the middle, half the shorter side wide.
     */
    public static byte[] picture(int width, int height, int orientation) {
        if (orientation == 90 || orientation == 270) {
            int sensorWidth = width;
            width = height;
            height = sensorWidth;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, SCENE);
            }
        }
        String text = qrText;
        if (text != null) {
            int side = Math.min(width, height) / 2;
            try {
                BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, UTF_8);
                int left = (width - code.getWidth()) / 2;
                int top = (height - code.getHeight()) / 2;
                for (int y = 0; y < code.getHeight(); y++) {
                    for (int x = 0; x < code.getWidth(); x++) {
                        image.setRGB(left + x, top + y, code.get(x, y) ? BLACK : WHITE);
                    }
                }
            } catch (WriterException e) {
                throw new IllegalArgumentException(e);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpeg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * A sensor frame of the scene, width by height, as YUV_420_888 planes one after the other (Y, then
     * U and V at half the size, colourless): the QR code, if any, in the middle, half the shorter side wide.
     */
    public static synchronized byte[] frame(int width, int height) {
        String text = qrText;
        if (!(lastFrame[0].equals(width) && lastFrame[1].equals(height) && Objects.equals(lastFrame[2], text))) {
            byte[] yuv = new byte[width * height * 3 / 2];
            Arrays.fill(yuv, 0, width * height, (byte) (SCENE & 0xff));
            Arrays.fill(yuv, width * height, yuv.length, (byte) 128);
            if (text != null) {
                try {
                    int side = Math.min(width, height) / 2;
                    BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, UTF_8);
                    int left = (width - code.getWidth()) / 2;
                    int top = (height - code.getHeight()) / 2;
                    for (int y = 0; y < code.getHeight(); y++) {
                        for (int x = 0; x < code.getWidth(); x++) {
                            yuv[(top + y) * width + left + x] = (byte) (code.get(x, y) ? BLACK : WHITE);
                        }
                    }
                } catch (WriterException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            lastFrame = new Object[] {width, height, text, yuv};
        }
        return (byte[]) lastFrame[3];
    }

    private static CameraCharacteristics characteristics(int facing, int orientation) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadows.shadowOf(characteristics);
        Size full = new Size(1920, 1440);
        Size wide = new Size(1920, 1080);
        Size small = new Size(640, 480);
        Size preview = new Size(320, 240);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, full.getWidth(), full.getHeight()));
        shadow.set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, full);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(BLOB, full).addOutputSize(BLOB, wide).addOutputSize(BLOB, small).addOutputSize(BLOB, preview)
                .addOutputSize(YUV, full).addOutputSize(YUV, wide).addOutputSize(YUV, small).addOutputSize(YUV, preview)
                .addOutputSize(IMPLEMENTATION_DEFINED, full).addOutputSize(IMPLEMENTATION_DEFINED, wide).addOutputSize(IMPLEMENTATION_DEFINED, small).addOutputSize(IMPLEMENTATION_DEFINED, preview)
                .build());
        return characteristics;
    }
}
