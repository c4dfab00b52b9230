package cameradevice;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands for the native side of android.media.ImageReader (buffer queue and image planes), which
 * Robolectric lacks: the phone's camera (ShadowCameraSession) queues each frame it writes to the
 * reader's surface, and the reader hands the frames out as images whose one plane holds the frame's
 * bytes (a JPEG for a JPEG reader; a YUV_420_888 reader's images have the Y, U and V planes).
 * Registered in src/test/resources/robolectric.properties.
 */
@Implements(ImageReader.class)
public class ShadowCameraImageReader {
    /** The surface of each reader, as the camera finds it among a request's targets. */
    private static final Map<Surface, ImageReader> READERS = new WeakHashMap<>();
    /** Frames written to JPEG readers (pictures asked for) and not yet released by whoever acquired them. */
    private static final AtomicInteger HELD = new AtomicInteger();

    @RealObject private ImageReader reader;
    private final Queue<Frame> frames = new ConcurrentLinkedQueue<>();
    private Surface surface;
    private boolean closed;

    /** One buffer the camera filled: its bytes and its timestamp. */
    public static final class Frame {
        final byte[] bytes;
        final long timestamp;
        /** A JPEG: counted among the frames held. */
        boolean picture;

        public Frame(byte[] bytes, long timestamp) {
            this.bytes = bytes;
            this.timestamp = timestamp;
        }
    }

    /** The reader whose surface this is, or null (the preview's surface, for example). */
    public static ImageReader readerOf(Surface surface) {
        synchronized (READERS) {
            return READERS.get(surface);
        }
    }

    /** The camera writes a frame to the reader's surface: the reader tells its listener, as the native reader does. */
    public static void write(ImageReader reader, Frame frame) {
        ShadowCameraImageReader shadow = Shadow.extract(reader);
        synchronized (shadow) {
            if (shadow.closed) {
                return;
            }
            frame.picture = reader.getImageFormat() == ImageFormat.JPEG;
            if (frame.picture) {
                HELD.incrementAndGet();
            }
            shadow.frames.add(frame);
        }
        ReflectionHelpers.callStaticMethod(ImageReader.class, "postEventFromNative",
                ClassParameter.from(Object.class, new WeakReference<>(reader)));
    }

    @Implementation
    protected synchronized Surface nativeGetSurface() {
        if (surface == null) {
            surface = new Surface(new SurfaceTexture(false));
            synchronized (READERS) {
                READERS.put(surface, reader);
            }
        }
        return surface;
    }

    /** 0: an image was set up from the next frame; 1: no buffer is ready. */
    @Implementation
    protected int nativeImageSetup(Image image) {
        Frame frame = frames.poll();
        if (frame == null) {
            return 1;
        }
        ReflectionHelpers.setField(image, "mTimestamp", frame.timestamp);
        ShadowCameraImage shadow = Shadow.extract(image);
        shadow.frame = frame;
        return 0;
    }

    @Implementation
    protected void nativeReleaseImage(Image image) {
        ShadowCameraImage shadow = Shadow.extract(image);
        if (shadow.frame != null && shadow.frame.picture) {
            HELD.decrementAndGet();
        }
        shadow.frame = null;
    }

    /** The reader is closed: the frames it has not handed out are dropped. */
    @Implementation
    protected synchronized void nativeClose() {
        closed = true;
        HELD.addAndGet(-(int) frames.stream().filter(frame -> frame.picture).count());
        frames.clear();
    }

    /** Whether a frame written to a reader is still queued or held (an app at work on a picture). */
    public static boolean framesHeld() {
        return HELD.get() > 0;
    }

    /**
     * An image of the reader: its size and format are the reader's, its one plane the frame's bytes
     * (a YUV_420_888 frame's three planes: Y, U and V, one after the other).
     */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class ShadowCameraImage {
        @RealObject Object image;
        Frame frame;

        private ImageReader reader() {
            return ReflectionHelpers.getField(image, "this$0");
        }

        @Implementation
        protected int getWidth() {
            return reader().getWidth();
        }

        @Implementation
        protected int getHeight() {
            return reader().getHeight();
        }

        @Implementation
        protected int getFormat() {
            return reader().getImageFormat();
        }

        @Implementation
        protected Image.Plane[] getPlanes() {
            if (getFormat() == ImageFormat.YUV_420_888) {
                int luma = getWidth() * getHeight();
                return new Image.Plane[] {plane(0, luma, getWidth()), plane(luma, luma / 4, getWidth() / 2),
                        plane(luma + luma / 4, luma / 4, getWidth() / 2)};
            }
            return new Image.Plane[] {plane(0, frame.bytes.length, 0)};
        }

        private Image.Plane plane(int offset, int length, int rowStride) {
            ByteBuffer buffer = ByteBuffer.wrap(frame.bytes, offset, length).slice();
            return new Image.Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return rowStride == 0 ? 0 : 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }
    }
}
