/*
 * Shows a web page in a frameless, non-cancelable dialog fragment with a colored toolbar, close
 * button, thin progress bar and WebView. onCreate reads the url and two colors from the arguments,
 * onCreateDialog colors the status bar, onCreateView builds the view tree into fields, and
 * onActivityCreated loads or restores the page. onDestroyView destroys the WebView and nulls those
 * fields, which is why the later lifecycle methods check for null. Dismissal and destruction both
 * go through the callback, which must be assigned beforehand.
 */
package app.browser;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.R;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.ApiFeature;
import androidx.webkit.internal.ApiHelperForQ;
import androidx.webkit.internal.WebSettingsAdapter;
import androidx.webkit.internal.WebSettingsNoOpAdapter;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import callback.BrowserCallback;

import com.accenture.jp.acts.cordova.LiveCallPlugin;

import java.util.Objects;

public final class BrowserDialog extends DialogFragment {

    public static final int DEFAULT_THEME = R.style.Theme_AppCompat;

    /**
     * Must be set before the dialog is dismissed or destroyed; onDismiss and onDestroy fetch it
     * through getCallback, which throws an Error when it is null.
     */
    public BrowserCallback callback = null;
    public Uri url;
    /**
     * barColor fills the status bar and toolbar; tintColor colors the toolbar text, close icon and
     * progress.
     */
    public int barColor;
    public int tintColor;

    public Toolbar toolbar;
    public ProgressBar progressBar;
    public WebView webView;

    public BrowserDialog() {
    }

    public final boolean matchesUrl(String urlText) {

        Uri a = url;
        Uri b = Uri.parse(urlText).normalizeScheme();
        return a != null && b != null &&
                Objects.equals(a.getScheme(), b.getScheme()) &&
                Objects.equals(a.getHost(), b.getHost()) &&
                a.getPathSegments().equals(b.getPathSegments()) &&
                Objects.equals(a.getQuery(), b.getQuery());
    }

    public final BrowserCallback getCallback() {

        BrowserCallback callback = this.callback;
        if (callback == null) {
            throw new Error("callback is required");
        }
        return callback;
    }

    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        // Arguments are required: without them, or without a "url" string, this throws. Absent
        // colors read as 0.
        Bundle args = getArguments();
        url = Uri.parse(args.getString("url")).normalizeScheme();
        barColor = args.getInt("barColor");
        tintColor = args.getInt("tintColor");
        setStyle(STYLE_NO_FRAME, DEFAULT_THEME);

        // Back presses and outside touches do not close the dialog; it closes through dismiss
        // calls such as the close button's.
        setCancelable(false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();

        // not full screen, the status bar background is drawn by the window
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // setStatusBarColor only takes effect with translucent status cleared and system bar
        // backgrounds drawn by the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // change status bar color, set black icons
        window.setStatusBarColor(barColor);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // OR keeps the existing flags while switching to dark status-bar icons.
        flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);

        return dialog;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        Context context = inflater.getContext();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The cast truncates: at density 2.625, 1dp gives 2px for the divider and 2dp gives 5px
        // for the progress bar.
        int size1dp2px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
        int size2dp2px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);

        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Toolbar toolbar = new Toolbar(context, null);
        toolbar.setId(101);
        toolbar.setBackgroundColor(barColor);
        toolbar.setTitleTextColor(tintColor);
        toolbar.setSubtitleTextColor(tintColor);
        Drawable close = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        close.setTintMode(PorterDuff.Mode.SRC_IN);
        close.setTint(tintColor);
        toolbar.setNavigationIcon(close);
        toolbar.setNavigationOnClickListener((v) -> dismiss());

        TypedValue typedValue = new TypedValue();
        // Toolbar height is the theme's actionBarSize in pixels, or 0 if the attribute does not
        // resolve.
        int actionBarHeight = 0;
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toolbar.setLayoutParams(params);
        root.addView(toolbar);

        View divider = new View(context);
        divider.setId(102);
        divider.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        divider.setBackgroundColor(Color.LTGRAY);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size1dp2px);
        params.addRule(RelativeLayout.BELOW, toolbar.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        divider.setLayoutParams(params);
        root.addView(divider);

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(103);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        progressBar.setProgressTintMode(PorterDuff.Mode.SRC_IN);
        progressBar.setProgressTintList(ColorStateList.valueOf(tintColor));
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size2dp2px);
        // ABOVE the divider puts this 2dp strip over the bottom edge of the toolbar instead of
        // giving it a row of its own.
        params.addRule(RelativeLayout.ABOVE, divider.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        progressBar.setLayoutParams(params);
        root.addView(progressBar);

        WebView webView = new WebView(context);
        webView.setWebViewClient(new BrowserWebViewClient(this, 0));
        webView.setWebChromeClient(new BrowserChromeClient(this, 0));

        WebSettings webSettings = webView.getSettings();
        // JavaScript may run and open windows without a user gesture, while script from file URLs
        // may not reach other files or origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        if (WebViewFeature.isFeatureSupported("START_SAFE_BROWSING")) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        // Sets force dark to 0, the off value, through the framework when it supports it,
        // otherwise through the WebView support adapter; an unsupported combination throws.
        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            ApiFeature.Q forceDark = WebViewFeatureInternal.FORCE_DARK;
            if (forceDark.isSupportedByFramework()) {
                ApiHelperForQ.setForceDark(webSettings, 0);
            } else {
                if (!forceDark.isSupportedByWebView()) {
                    throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                }
                WebSettingsAdapter adapter;
                try {
                    adapter = WebViewGlueCommunicator.getCompatConverter().convertSettings(webSettings);
                } catch (ClassCastException error) {
                    // on API 30 the settings may come wrapped by the framework
                    if (Build.VERSION.SDK_INT != 30
                            || !"android.webkit.WebSettingsWrapper".equals(webSettings.getClass().getCanonicalName())) {
                        // Other cast failures are rethrown; only the wrapped settings class on API
                        // 30 gets a no-op adapter, which leaves force dark unset.
                        throw error;
                    }
                    adapter = new WebSettingsNoOpAdapter();
                }
                adapter.setForceDark(0);
            }
        }

        // Applies to this WebView only, although CookieManager itself is process-wide.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        webView.setId(202);
        webView.setBackgroundColor(Color.WHITE);
        // Height is bounded by BELOW and ALIGN_PARENT_BOTTOM, so the WebView fills from the
        // toolbar to the bottom; the divider overlaps its top edge.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, toolbar.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        webView.setLayoutParams(params);
        root.addView(webView);

        // The WebView was added last and would cover the divider and progress bar; moving them to
        // the end of the child list draws them on top, with the progress bar uppermost.
        root.bringChildToFront(divider);
        root.bringChildToFront(progressBar);

        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.webView = webView;
        webView.requestFocus();
        webView.requestFocusFromTouch();
        return root;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recreation the saved WebView state, back/forward history included, is restored
        // instead of loading url afresh.
        Uri url = this.url;
        if (url != null) {
            String host = url.getHost();
            toolbar.setSubtitle(host);
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(url.toString());
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (webView != null) {
            // resumeTimers and pauseTimers act on every WebView in the process, so the two calls
            // must stay paired.
            webView.resumeTimers();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (webView != null) {
            webView.pauseTimers();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        if (webView != null) {
            // Written into the bundle that onActivityCreated later hands to restoreState.
            webView.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroyView() {

        WebView webView = this.webView;
        if (webView != null) {
            // Clients are detached and loading stopped first; any exception is swallowed and
            // destroy still runs in finally.
            try {
                webView.stopLoading();
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.clearHistory();
                webView.removeAllViews();
            } catch (Exception ignore) {
            } finally {
                webView.destroy();
            }
        }

        // Nulled so the null checks in onResume, onPause and onSaveInstanceState skip the
        // destroyed WebView.
        toolbar = null;
        progressBar = null;
        this.webView = null;

        super.onDestroyView();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {

        // Reports "closed" with true before the dismissal completes.
        BrowserCallback callback = getCallback();
        LiveCallPlugin.sendSuccess("closed", true, callback.callbackContext);
        super.onDismiss(dialog);
    }

    @Override
    public final void onDestroy() {

        // callback.plugin must be a LiveCallPlugin or the cast throws.
        BrowserCallback callback = getCallback();
        ((LiveCallPlugin) callback.plugin).closeCustomTab(callback.callbackContext);
        super.onDestroy();
    }
}
