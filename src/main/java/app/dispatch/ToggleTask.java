package app.dispatch;

import com.accenture.jp.acts.cordova.CameraImagePlugin;

/**
 * Sets a flag of the camera plugin. Kind 1: useFrontCamera, read when the camera fragment is next
 * created.
 */
public final class ToggleTask implements Runnable {
    public final CameraImagePlugin plugin;
    public final boolean value;
    public final int kind;

    public ToggleTask(CameraImagePlugin plugin, boolean value, int kind) {
        this.plugin = plugin;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                plugin.useFrontCamera = value;
                return;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
