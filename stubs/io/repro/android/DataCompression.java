/*
 * Stand-in for the Repro SDK's io.repro.android.DataCompression (SDK not served): deflates a chunk
 * with java.util.zip.
 */
package io.repro.android;

import io.repro.android.util.BinaryData;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

public final class DataCompression {
    private DataCompression() {
    }

    public static BinaryData deflate(BinaryData data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data.getData());
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return new BinaryData(out);
    }
}
