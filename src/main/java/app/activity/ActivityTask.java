package app.activity;

import com.MinnaNoGinko.bankapp.MainActivity;

/** A task run on MainActivity's UI thread. Kind 2 loads the error page url into the web view. */
public final class ActivityTask implements Runnable {

    public final int kind;
    public final MainActivity activity;
    public final String url;

    public ActivityTask(int kind, MainActivity activity, String url) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        if (kind == 2) {
            activity.webView.showWebPage(url, false, true, null);
        }
    }
}
