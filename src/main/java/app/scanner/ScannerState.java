package app.scanner;

import androidx.lifecycle.MutableLiveData;

/**
 * The QR scanner camera's state, set on the main thread when CameraX's provider is ready or has
 * failed (app.bridge.SwitchRunnable kind 25) and observed by the fragment and the plugin.
 */
public class ScannerState {
    public final MutableLiveData<Boolean> cameraStarted = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> cameraAvailable = new MutableLiveData<>(false);
    public final MutableLiveData<CameraStatus> status = new MutableLiveData<>();
}
