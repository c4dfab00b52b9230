package app.scan;

/**
 * Told of each code that the QR scanner's camera (app.scanner.BarcodeScannerFragment) finds: an ML
 * Kit Barcode. app.bridge.SwitchDelegate hands it to com.bitpay.cordova.qrscanner.QRScanner.
 */
public interface ResultListener {
    void onScanResult(Object result);
}
