package com.google.mlkit.vision.barcode;

/**
 * Stands for ML Kit's barcode scanner options (play-services-mlkit-barcode-scanning, whose scanner
 * runs in a native library no JVM has; see BarcodeScanning): the formats to look for.
 */
public class BarcodeScannerOptions {
    final int formats;

    BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public static class Builder {
        private int formats;

        public Builder setBarcodeFormats(int format) {
            formats = format;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
