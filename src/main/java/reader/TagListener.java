package reader;

import android.nfc.tech.IsoDep;

/**
 * Receives what the NFC reader sees: a card (IsoDep) or an error message.
 */
public interface TagListener {
    void onError(String message);

    void onTagDetected(IsoDep tag);
}
