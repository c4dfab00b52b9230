/*
 * Runs emoji2's load of the default emoji font metadata on a thread pool the caller supplies, and
 * reports the result to the caller's loader callback. The context comes from the
 * NotificationHelper held as target. The font provider's config gets the pool as its loading
 * executor, and its protected metadata loader is reached by reflection. The callback is wrapped so
 * that the pool is shut down after either outcome.
 */
package app.bridge;

import android.content.Context;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

import notify.NotificationHelper;

/**
 * A task merged by the app build, chosen by kind. Kind 12: emoji2's background loading of the
 * default emoji font (EmojiCompatInitializer's loader): the font provider's metadata is loaded on the
 * executor and handed to the callback, and the executor is shut down after.
 */
public final class EntryTransactionDao implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;
    public final Object executor;

    public EntryTransactionDao(Object target, int kind, Object argument, Object executor) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
        this.executor = executor;
    }

    @Override
    public void run() {
        // The switch has only a default case, so every kind value runs the emoji load.
        switch (kind) {
            default: {
                final EmojiCompat.MetadataRepoLoaderCallback callback = (EmojiCompat.MetadataRepoLoaderCallback) argument;
                final ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
                // These casts sit outside the try, so a target, argument or executor of the wrong
                // type throws ClassCastException from run, and the callback is never told.
                Context context = ((NotificationHelper) target).context;
                try {
                    EmojiCompat.Config config = DefaultEmojiCompatConfig.create(context);
                    // create returns null when no font provider is found; throwing here sends that
                    // case to the catch below, which reports it through onFailed.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    ((FontRequestEmojiCompatConfig) config).setLoadingExecutor(pool);
                    // Config.getMetadataRepoLoader is protected (library-internal).
                    Method loader = EmojiCompat.Config.class.getDeclaredMethod("getMetadataRepoLoader");
                    loader.setAccessible(true);
                    ((EmojiCompat.MetadataRepoLoader) loader.invoke(config)).load(new EmojiCompat.MetadataRepoLoaderCallback() {
                        @Override
                        public void onLoaded(MetadataRepo metadataRepo) {
                            // The finally shuts the pool down even when the caller's callback
                            // throws.
                            try {
                                callback.onLoaded(metadataRepo);
                            } finally {
                                pool.shutdown();
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            try {
                                callback.onFailed(throwable);
                            } finally {
                                pool.shutdown();
                            }
                        }
                    });
                } catch (Throwable t) {
                    // Covers a missing provider, a failed reflective lookup and a throw from load
                    // itself; the pool is shut down here too, after the callback is told.
                    callback.onFailed(t);
                    pool.shutdown();
                }
                return;
            }
        }
    }
}
