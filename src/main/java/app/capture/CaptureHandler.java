package app.capture;

/**
 * Base of the camera plugin's callback holder (app.browser.CaptureCallback). It declares nothing
 * that callers use.
 */
public abstract class CaptureHandler {
}
