package app.results;

/**
 * Base of the sender of captureAndScanCameraImage results (app.browser.CaptureResultSender). It
 * declares nothing that callers use.
 */
public abstract class ResultListener {
}
