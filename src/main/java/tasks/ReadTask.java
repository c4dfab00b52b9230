/*
 * Runs one NFC reading session through the shared ActivityHandler2. run() stores the listener and
 * activity there and checks the adapter. It then replaces any earlier reader thread with a fresh
 * HandlerThread and enables reader mode, so each ISO-DEP card is posted to that thread before the
 * listener sees it.
 */
package tasks;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.appcompat.app.AppCompatActivity;

import jp.co.renriza.mnb.card.access.R;

import reader.ActivityHandler2;
import reader.TagListener;

/**
 * Starts NFC reader mode for the activity: each card (IsoDep) found is handed to the listener on
 * the reader's own thread. A missing or disabled NFC adapter is reported to the listener.
 */
public final class ReadTask implements Runnable {
    public final int timeout;
    public final AppCompatActivity activity;
    public final TagListener listener;

    public ReadTask(int timeout, AppCompatActivity activity, TagListener listener) {
        this.timeout = timeout;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        ActivityHandler2 instance = ActivityHandler2.getInstance();
        // Set before the adapter checks, because reportError delivers only to the holder stored
        // here.
        instance.holder = this.listener;
        instance.context = this.activity;
        NfcManager nfcManager = (NfcManager) this.activity.getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager != null ? nfcManager.getDefaultAdapter() : null;
        if (nfcAdapter == null) {
            instance.reportError(this.activity.getString(R.string.STR_M_ERR_COM_5));
            return;
        }
        if (!nfcAdapter.isEnabled()) {
            instance.reportError(this.activity.getString(R.string.STR_M_ERR_COM_6));
            return;
        }
        // Quits the thread of an earlier run, so repeated runs keep a single reader thread.
        instance.close();
        HandlerThread handlerThread = new HandlerThread("nfc-reader");
        handlerThread.start();
        instance.thread = handlerThread;
        Handler handler = new Handler(handlerThread.getLooper());
        TagListener tagListener = this.listener;
        // Only NFC-A and NFC-B are polled, and the NDEF check is skipped.
        nfcAdapter.enableReaderMode(this.activity, tag -> {
            // IsoDep.get returns null for a tag without ISO-DEP, so such tags are dropped with no
            // callback and no error.
            IsoDep isoDep = IsoDep.get(tag);
            if (isoDep != null) {
                handler.post(() -> tagListener.onTagDetected(isoDep));
            }
        }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
    }
}
