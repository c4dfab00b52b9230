/*
 * Runnable whose effect is picked by kind: exit through ResistanceUtility, throw an unchecked
 * exception on whatever thread runs it, or load EmojiCompat.
 */
package app.browser;

import android.os.Trace;

import com.accenture.jp.acts.cordova.ResistanceUtility;

import androidx.emoji2.text.EmojiCompat;

public final class StartupRunner implements Runnable {
    // 0: exit the app, 1: crash, otherwise load the emoji support
    public final int kind;
    
    public StartupRunner(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                ResistanceUtility.exit(0);
                break;
            }
            case 1: {
                throw new RuntimeException();
            }
            default: {
                try {
                    // The trace section is ended in finally, so it closes even when load throws;
                    // isConfigured guards get, which throws if EmojiCompat was never set up.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                }
                finally {
                    Trace.endSection();
                }
            }
        }
    }
}
