package app.scanner;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.bridge.SwitchDelegate;
import app.dispatch.DispatchRunnable;
import app.scan.ResultListener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.ExecutorService;

/**
 * The QR scanner's camera (com.bitpay.cordova.qrscanner.QRScanner): the back camera's preview, and
 * each of its frames scanned for a QR code by ML Kit; the codes found go to the listener. The camera
 * is set up by app.dispatch.DispatchRunnable kind 18 and app.bridge.SwitchRunnable kind 25.
 */
public class BarcodeScannerFragment extends Fragment {
    /** The analysis size until the camera's output sizes are read. */
    public static final Size DEFAULT_RESOLUTION = new Size(480, 640);
    /** The analysis size wanted: the narrowest side of a camera output size to take. */
    public static final Size TARGET_SIZE = new Size(1080, 1920);

    public final ScannerState scannerState = new ScannerState();
    public ExecutorService analysisExecutor;
    public Size analysisSize = DEFAULT_RESOLUTION;
    public CameraSelector cameraSelector;
    public ProcessCameraProvider cameraProvider;
    public ResultListener listener;
    private PreviewView previewView;

    /** The back camera's characteristics, or null when the phone has none. */
    public CameraCharacteristics cameraCharacteristics() throws CameraAccessException {
        CameraManager manager = requireContext().getSystemService(CameraManager.class);
        for (String id : manager.getCameraIdList()) {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                return characteristics;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        previewView = new PreviewView(inflater.getContext());
        return previewView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Once the camera is available, its preview and analysis are bound to this view's lifecycle.
        scannerState.cameraAvailable.observe(getViewLifecycleOwner(), available -> {
            if (available) {
                bindCamera();
            }
        });
        previewView.post(new DispatchRunnable(this, 18));
    }

    @Override
    public void onDestroyView() {
        if (analysisExecutor != null) {
            analysisExecutor.shutdown();
        }
        super.onDestroyView();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bindCamera() {
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        ImageAnalysis analysis = new ImageAnalysis.Builder().setTargetResolution(analysisSize).build();
        BarcodeScanner scanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build());
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                scanner.close();
            }
        });
        // The frame is let go of once its scan is done, so the next one is analysed.
        analysis.setAnalyzer(analysisExecutor, image -> scanner
                .process(InputImage.fromMediaImage(image.getImage(), image.getImageInfo().getRotationDegrees()))
                .addOnSuccessListener(barcodes -> {
                    for (Barcode barcode : barcodes) {
                        listener.onScanResult(barcode);
                    }
                })
                .addOnCompleteListener((OnCompleteListener) new SwitchDelegate(image, 6)));
        cameraProvider.bindToLifecycle(getViewLifecycleOwner(), cameraSelector, preview, analysis);
    }
}
