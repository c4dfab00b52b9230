package com.bitpay.cordova.qrscanner;

import static org.junit.Assert.assertEquals;

import com.MinnaNoGinko.bankapp.DeviceCamera;
import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import androidx.camera.lifecycle.ProcessCameraProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QRScannerTest {

    /** CameraX, one per process, starts anew with the next test's phone. */
    @After
    public void shutDownCameraX() throws Exception {
        ProcessCameraProvider.shutdown().get();
    }

    @Test
    public void scanAnswersTheQrCodeThatTheCameraSeesOrIsCanceled() throws Exception {
        DeviceCamera.install();
        DeviceCamera.see(null);
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // CameraX comes up on its own threads: the prepare may answer after the call has settled.
        List<String> prepared = page.exec("QRScanner", "prepare", "[]");
        for (int i = 0; i < 100 && prepared.isEmpty(); i++) {
            page.settle(prepared);
        }
        assertEquals(Arrays.asList("callback QRScanner1 OK keepCallback=false {\"prepared\":\"1\",\"scanning\":\"0\",\"previewing\":\"1\",\"showing\":\"0\"}"),
                prepared);
        assertEquals(Arrays.asList("callback QRScanner2 OK keepCallback=false {\"prepared\":\"1\",\"scanning\":\"0\",\"previewing\":\"1\",\"showing\":\"1\"}"),
                page.exec("QRScanner", "show", "[]"));
        // Nothing to scan in front of the camera: the scan waits until it is canceled.
        assertEquals(Collections.emptyList(), page.exec("QRScanner", "scan", "[]"));
        assertEquals(Arrays.asList("callback QRScanner3 ERROR keepCallback=false 6"), page.exec("QRScanner", "cancelScan", "[]"));
        DeviceCamera.see("振込 No.3141");
        assertEquals(Arrays.asList("callback QRScanner5 OK keepCallback=false \"振込 No.3141\""), page.exec("QRScanner", "scan", "[]"));
        DeviceCamera.see(null);
    }
}
