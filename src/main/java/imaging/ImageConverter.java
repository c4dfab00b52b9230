package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.camera.core.ImageProxy;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Turns a captured JPEG frame into a bitmap (cropped, turned upright) and a bitmap into JPEG bytes.
 */
public final class ImageConverter {
    private ImageConverter() {
    }

    /**
     * Decodes the JPEG plane, crops it to rect (image coordinates after rotation; empty: the whole
     * image) and turns it by the frame's rotation. portrait is the screen orientation; it is not
     * needed once the frame is turned upright.
     */
    public static Bitmap toBitmap(ImageProxy image, Rect rect, boolean portrait) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        buffer.rewind();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IllegalStateException("Failed to decode the captured JPEG");
        }
        int degrees = image.getImageInfo().getRotationDegrees();
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (rect.isEmpty()) {
            return bitmap;
        }
        Rect clip = new Rect(rect);
        if (!clip.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, clip.left, clip.top, clip.width(), clip.height());
    }

    /**
     * JPEG bytes at quality (1..100), scaled down first so its longer side is at most maxSize
     * (0 or less: no limit).
     */
    public static byte[] toJpegBytes(Bitmap bitmap, int quality, int maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && longer > maxSize) {
            float scale = maxSize / (float) longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
