package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stands for ML Kit's barcode scanning (play-services-mlkit-barcode-scanning and its bundled model,
 * which decode in a native library that no JVM has): the scanner decodes a bitmap image, or a camera
 * frame's luminance (a media image's Y plane), with ZXing
 * (QR codes, the one format asked for here) on a worker thread and answers through ML Kit's own
 * types, a Task of Barcodes (TYPE_TEXT with the code's text).
 */
public class BarcodeScanning {
    private static final Executor WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "barcode scanner");
        thread.setDaemon(true);
        return thread;
    });

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner() {
            @Override
            public Task<List<Barcode>> process(InputImage image) {
                return Tasks.call(WORKER, () -> scan(options, image));
            }

            @Override
            public void close() {
            }
        };
    }

    /** The image's bitmap, or its media image's luminance (the Y plane of a YUV_420_888 camera frame). */
    private static List<Barcode> scan(BarcodeScannerOptions options, InputImage image) throws ReaderException {
        if (options.formats != Barcode.FORMAT_QR_CODE) {
            return Collections.emptyList();
        }
        LuminanceSource source;
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
        } else {
            Image.Plane luma = image.getPlanes()[0];
            byte[] bytes = new byte[luma.getBuffer().remaining()];
            luma.getBuffer().get(bytes);
            source = new PlanarYUVLuminanceSource(bytes, luma.getRowStride(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
        }
        Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new Barcode(new Found(result.getText())));
    }

    /** A QR code found: its text, of value type TEXT. */
    private static final class Found implements BarcodeSource {
        private final String text;

        Found(String text) {
            this.text = text;
        }

        @Override public int getFormat() { return Barcode.FORMAT_QR_CODE; }
        @Override public int getValueType() { return Barcode.TYPE_TEXT; }
        @Override public String getRawValue() { return text; }
        @Override public String getDisplayValue() { return text; }
        @Override public Rect getBoundingBox() { return null; }
        @Override public Point[] getCornerPoints() { return null; }
        @Override public byte[] getRawBytes() { return null; }
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
    }
}
