package app.support;

import android.content.Intent;

/**
 * The send intent of a share (app.browser.PluginDispatchTask kind 10 puts it in the chooser): plain
 * text with the link after it, and the subject. The page's JavaScript sends a missing value as
 * null, which reaches here as "null" and counts as empty.
 */
public final class ShareIntentFactory {

    private final String message, subject, url;

    public ShareIntentFactory(String message, String subject, String url) {
        this.message = message;
        this.subject = subject;
        this.url = url;
    }

    public Intent buildIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (notEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        String text = notEmpty(url) ? (notEmpty(message) ? message + " " + url : url) : message;
        if (notEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        return intent;
    }

    private static boolean notEmpty(String what) {
        return what != null && !what.isEmpty() && !"null".equalsIgnoreCase(what);
    }
}
