package com.MinnaNoGinko.bankapp;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Size;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * Stands for the phone's cameras (CameraImagePlugin's CameraX preview and capture), which
 * Robolectric does not have: a back camera "0" and a front camera "1" in the device's camera
 * service (Robolectric's ShadowCameraManager), each described by the characteristics CameraX reads
 * (lens facing, hardware level, sensor size and orientation, output sizes). The start and the tests
 * install them. They open (Robolectric's camera device) but produce no frames.
 */
public final class DeviceCamera {
    /** The camera HAL's formats in which the stream configurations are given: JPEG, private, YUV_420_888. */
    private static final int BLOB = 0x21, IMPLEMENTATION_DEFINED = 0x22, YUV = 0x23;

    private DeviceCamera() {
    }

    public static void install() {
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        Shadows.shadowOf(manager).addCamera("0", characteristics(CameraMetadata.LENS_FACING_BACK, 90));
        Shadows.shadowOf(manager).addCamera("1", characteristics(CameraMetadata.LENS_FACING_FRONT, 270));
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
