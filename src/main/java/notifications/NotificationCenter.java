package notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The app's notification manager of a context.
 */
public final class NotificationCenter {
    public final NotificationManagerCompat manager;

    public NotificationCenter(Context context) {
        this.manager = NotificationManagerCompat.from(context);
    }
}
