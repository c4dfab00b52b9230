package app.scanner;

/** How the QR scanner's camera came up (app.bridge.SwitchRunnable kind 25). */
public enum CameraStatus {
    SUCCESS,
    FAILURE
}
