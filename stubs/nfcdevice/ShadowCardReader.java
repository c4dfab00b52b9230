package nfcdevice;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * Stands for the phone's NFC reader (Robolectric has no NFC hardware): NFC is present and on, and
 * when an app starts reader mode the card lying on the phone (SimulatedMyNumberCard.onReader, if
 * any) is found, as when the user holds the card to the phone. Registered in
 * src/test/resources/robolectric.properties.
 */
@Implements(NfcAdapter.class)
public class ShadowCardReader extends ShadowNfcAdapter {

    public ShadowCardReader() {
        setEnabled(true);
    }

    @Implementation
    protected static NfcAdapter getNfcAdapter(Context context) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        return ShadowNfcAdapter.getNfcAdapter(context);
    }

    @Override
    @Implementation
    protected void enableReaderMode(Activity activity, NfcAdapter.ReaderCallback callback, int flags, Bundle extras) {
        super.enableReaderMode(activity, callback, flags, extras);
        SimulatedMyNumberCard card = SimulatedMyNumberCard.onReader;
        if (card != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (isInReaderMode()) {
                    dispatchTagDiscovered(card.tag());
                }
            });
        }
    }
}
