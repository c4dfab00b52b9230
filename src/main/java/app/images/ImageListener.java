package app.images;

/**
 * Base of the holder of a captureCameraImage callback (app.browser.CaptureResultListener). It
 * declares nothing that callers use.
 */
public abstract class ImageListener {
}
