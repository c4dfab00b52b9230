/*
 * Full-screen dialog fragment that shows one web page in a WebView under a toolbar with a title, a
 * close button and a progress bar, all coloured from its arguments. onCreate reads the url, title
 * and colours; onCreateView builds the whole view tree in code; onActivityCreated loads the page
 * or restores saved WebView state. pluginCallback must be set before the fragment is shown,
 * because touch forwarding, onDismiss and onDestroy all read it through getPluginCallback, which
 * throws when it is missing. Dismissal calls the plugin's internalClose, and destruction sends a
 * "finished" result to the JavaScript callback.
 */
package app.browser;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.ApiFeature;
import androidx.webkit.internal.ApiHelperForQ;
import androidx.webkit.internal.WebSettingsAdapter;
import androidx.webkit.internal.WebSettingsNoOpAdapter;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

import com.accenture.jp.acts.cordova.WebBrowserPlugin;

import callback.BrowserCallback;

import java.util.Objects;

import org.apache.cordova.CallbackContext;

public final class WebBrowserDialog extends DialogFragment
{
    public static final int theme = R.style.Theme_AppCompat;

    /**
     * Target page, scheme-normalized in onCreate, and the reference that isSameUrl compares
     * against.
     */
    public Uri pageUri;

    public String title;

    /**
     * Colour of the status bar and toolbar background, while tintColor colours the title, close
     * icon and progress bar.
     */
    public int barColor;

    public int tintColor;

    public WebView webView;

    public ProgressBar progressBar;

    /**
     * View added next to the dialog's content by setCustomView, or null.
     */
    public FrameLayout customView;

    /**
     * Plugin and JavaScript callback for this dialog, read only through getPluginCallback.
     */
    public BrowserCallback pluginCallback = null;

    public boolean isSameUrl(final String s) {
        final Uri pageUri = this.pageUri;
        final Uri normalizeScheme = Uri.parse(s).normalizeScheme();
        return pageUri != null && normalizeScheme != null && (Objects.equals(pageUri.getScheme(), normalizeScheme.getScheme()) && Objects.equals(pageUri.getHost(), normalizeScheme.getHost()) && pageUri.getPathSegments().equals(normalizeScheme.getPathSegments())) && Objects.equals(pageUri.getQuery(), normalizeScheme.getQuery());
    }

    public BrowserCallback getPluginCallback() {
        if (this.pluginCallback != null) {
            return this.pluginCallback;
        }
        // An Error rather than an exception, so ordinary catch (Exception) blocks do not swallow
        // it.
        throw new Error("callback is required");
    }

    // Attaches the given view next to the dialog's content, or removes the current one when null
    public void setCustomView(final FrameLayout customView) {
        View view = null;
        final View view2 = this.getView();
        if (view2 != null) {
            final ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                view = (View)parent;
            }
        }
        // The view goes into the parent of the fragment's root view, so nothing happens before
        // that view is attached, and customView is then left unchanged too.
        if (view == null) {
            return;
        }
        // A non-null view is only added, and null removes the stored one.
        if (customView != null) {
            ((ViewGroup)view).addView((View)customView);
        }
        else if (this.customView != null) {
            ((ViewGroup)view).removeView((View)this.customView);
        }
        this.customView = customView;
    }

    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        if (this.pageUri != null) {
            // A non-null bundle holds the state written by onSaveInstanceState, so the page is
            // restored rather than reloaded.
            if (bundle != null) {
                this.webView.restoreState(bundle);
            }
            else {
                this.webView.loadUrl(this.pageUri.toString());
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Bundle arguments = this.getArguments();
        // Requires arguments with a url, and colour keys that are missing read as 0, which is
        // transparent.
        this.pageUri = Uri.parse(arguments.getString("url")).normalizeScheme();
        this.title = arguments.getString("title");
        this.barColor = arguments.getInt("barColor");
        this.tintColor = arguments.getInt("tintColor");
        // Style 2 is STYLE_NO_FRAME with the AppCompat theme; the dialog is not cancelable, so
        // back presses and outside touches do not dismiss it.
        this.setStyle(2, WebBrowserDialog.theme);
        this.setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        final Dialog onCreateDialog = super.onCreateDialog(bundle);
        // Feature 1 removes the title bar.
        onCreateDialog.requestWindowFeature(1);
        final Window window = onCreateDialog.getWindow();
        // Clears FLAG_FULLSCREEN and FLAG_TRANSLUCENT_STATUS and adds FLAG_FORCE_NOT_FULLSCREEN
        // and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; the last one is needed for setStatusBarColor to
        // take effect.
        window.clearFlags(1024);
        window.addFlags(2048);
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(this.barColor);
        final View decorView = window.getDecorView();
        // 0x2000 asks for dark status bar icons, and any bits already set are kept.
        decorView.setSystemUiVisibility(0x2000 | decorView.getSystemUiVisibility());
        return onCreateDialog;
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final Context context = layoutInflater.getContext();
        final TypedValue typedValue = new TypedValue();
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // 1dp and 2dp converted to pixels, used as the divider and progress bar heights.
        final int n = (int)TypedValue.applyDimension(1, 1.0f, displayMetrics);
        final int n2 = (int)TypedValue.applyDimension(1, 2.0f, displayMetrics);
        // The root is a TouchForwardingLayout, so every touch in the dialog is reported to the
        // plugin.
        final TouchForwardingLayout relativeLayout = new TouchForwardingLayout(this, context);
        relativeLayout.setLayoutParams((ViewGroup.LayoutParams)new RelativeLayout.LayoutParams(-1, -1));
        final Toolbar toolbar = new Toolbar(context, (AttributeSet)null);
        // Ids 101, 102 and 103 let the RelativeLayout rules below place the views against each
        // other.
        toolbar.setId(101);
        toolbar.setBackgroundColor(this.barColor);
        toolbar.setTitleTextColor(this.tintColor);
        toolbar.setSubtitleTextColor(this.tintColor);
        // Gravity end plus vertically centered puts the close button at the toolbar's end; the
        // title below uses 17, centered.
        final Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(8388629);
        final AppCompatImageButton button = new AppCompatImageButton(context, null);
        final Context requireContext = this.requireContext();
        // The close icon is looked up by name in the app package, and requireNonNull fails at once
        // when the drawable is absent.
        final Drawable drawable = ContextCompat.getDrawable(requireContext, requireContext.getResources().getIdentifier("web_browser_close_icon", "drawable", requireContext.getPackageName()));
        Objects.requireNonNull(drawable);
        drawable.setTintMode(PorterDuff.Mode.SRC_IN);
        drawable.setTint(this.tintColor);
        button.setImageDrawable(drawable);
        button.setBackground((Drawable)null);
        button.setOnClickListener((View.OnClickListener)new DialogClickListener(this, 1));
        button.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        toolbar.addView((View)button);
        final Toolbar.LayoutParams layoutParams2 = new Toolbar.LayoutParams(17);
        final AppCompatTextView textView = new AppCompatTextView(context, null);
        textView.setText((CharSequence)this.title);
        textView.setTextColor(this.tintColor);
        textView.setTypeface((Typeface)null, 1);
        textView.setLayoutParams((ViewGroup.LayoutParams)layoutParams2);
        toolbar.addView((View)textView);
        // The built-in title is cleared, so only the centered text view shows the title.
        toolbar.setTitle((CharSequence)null);
        int complexToDimensionPixelSize;
        // Toolbar height is the theme's actionBarSize, or 0 if the theme does not define it.
        if (this.requireContext().getTheme().resolveAttribute(16843499, typedValue, true)) {
            complexToDimensionPixelSize = TypedValue.complexToDimensionPixelSize(typedValue.data, this.getResources().getDisplayMetrics());
        }
        else {
            complexToDimensionPixelSize = 0;
        }
        final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, complexToDimensionPixelSize);
        // Pinned to the top, left and right of the root.
        layoutParams3.addRule(10);
        layoutParams3.addRule(9);
        layoutParams3.addRule(11);
        toolbar.setLayoutParams((ViewGroup.LayoutParams)layoutParams3);
        relativeLayout.addView((View)toolbar);
        final View view = new View(context);
        view.setId(102);
        view.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        // A 1dp light grey divider directly below the toolbar.
        view.setBackgroundColor(-3355444);
        final RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, n);
        layoutParams4.addRule(3, 101);
        layoutParams4.addRule(9);
        layoutParams4.addRule(11);
        view.setLayoutParams((ViewGroup.LayoutParams)layoutParams4);
        relativeLayout.addView(view);
        // Horizontal style, determinate and starting at 0; it is placed above the divider, so it
        // sits on the toolbar's bottom edge.
        final ProgressBar progressBar = new ProgressBar(context, (AttributeSet)null, 16842872);
        progressBar.setId(103);
        progressBar.setVisibility(0);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        progressBar.setProgressTintMode(PorterDuff.Mode.SRC_IN);
        progressBar.setProgressTintList(ColorStateList.valueOf(this.tintColor));
        final RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, n2);
        layoutParams5.addRule(2, 102);
        layoutParams5.addRule(9);
        layoutParams5.addRule(11);
        progressBar.setLayoutParams((ViewGroup.LayoutParams)layoutParams5);
        relativeLayout.addView((View)progressBar);
        final WebView webView = new WebView(context);
        webView.setWebViewClient((WebViewClient)new BrowserWebViewClient(this, 1));
        webView.setWebChromeClient((WebChromeClient)new BrowserChromeClient(this, 1));
        final WebSettings settings = webView.getSettings();
        // JavaScript and new windows are on, file URLs may not reach other origins or files, and
        // media may play without a gesture.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(false);
        // -1 is LOAD_DEFAULT.
        settings.setCacheMode(-1);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setSupportMultipleWindows(true);
        if (WebViewFeature.isFeatureSupported("SAFE_BROWSING_ENABLE")) {
            settings.setSafeBrowsingEnabled(true);
        }
        // Force dark is turned off (mode 0), so pages keep their own colours. This goes through
        // the framework where supported, otherwise through the WebView APK; if neither supports
        // it, the call throws.
        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            final ApiFeature.Q forceDark = WebViewFeatureInternal.FORCE_DARK;
            if (forceDark.isSupportedByFramework()) {
                ApiHelperForQ.setForceDark(settings, 0);
            }
            else {
                if (!forceDark.isSupportedByWebView()) {
                    throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                }
                WebSettingsAdapter settingsHolder;
                try {
                    settingsHolder = WebViewGlueCommunicator.getCompatConverter().convertSettings(settings);
                }
                catch (ClassCastException ex) {
                    if (Build.VERSION.SDK_INT != 30 || !"android.webkit.WebSettingsWrapper".equals(settings.getClass().getCanonicalName())) {
                        throw ex;
                    }
                    // Wrapped settings on API 30 cannot be converted; fall back to a holder without a delegate
                    settingsHolder = new WebSettingsNoOpAdapter();
                }
                settingsHolder.setForceDark(0);
            }
        }
        // Layer type 2 is hardware.
        webView.setLayerType(2, new Paint());
        webView.setId(202);
        webView.setBackgroundColor(-1);
        final RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-1, -1);
        // Below the toolbar and down to the bottom, so the divider and progress bar overlap its
        // top; bringChildToFront then draws them above the page.
        layoutParams6.addRule(3, 101);
        layoutParams6.addRule(12);
        layoutParams6.addRule(9);
        layoutParams6.addRule(11);
        webView.setLayoutParams((ViewGroup.LayoutParams)layoutParams6);
        relativeLayout.addView((View)webView);
        relativeLayout.bringChildToFront(view);
        relativeLayout.bringChildToFront((View)progressBar);
        this.progressBar = progressBar;
        (this.webView = webView).requestFocus();
        webView.requestFocusFromTouch();
        return (View)relativeLayout;
    }

    @Override
    public void onDestroy() {
        // getPluginCallback throws if no callback was ever set.
        final BrowserCallback callback = this.getPluginCallback();
        WebBrowserPlugin.sendResult("finished", false, (CallbackContext)callback.callbackContext);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (this.webView != null) {
            // Each cleanup call is best effort, with the clients detached before destroy, which
            // runs in finally even if one of the calls throws.
            try {
                this.webView.stopLoading();
                this.webView.clearFormData();
                this.webView.clearHistory();
                this.webView.clearMatches();
                this.webView.clearSslPreferences();
                this.webView.clearAnimation();
                this.webView.clearFocus();
                this.webView.setWebViewClient((WebViewClient)null);
                this.webView.setWebChromeClient((WebChromeClient)null);
                this.webView.removeAllViews();
            }
            catch (Exception ex) {}
            finally {
                this.webView.destroy();
            }
        }
        // Cleared so that onSaveInstanceState, which checks for null, skips the destroyed WebView.
        this.progressBar = null;
        this.webView = null;
        this.customView = null;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        final BrowserCallback callback = this.getPluginCallback();
        // Each dismissal, whatever its cause, goes through the plugin's internalClose with this
        // dialog's callback.
        WebBrowserPlugin.internalClose((WebBrowserPlugin)callback.plugin, (CallbackContext)callback.callbackContext);
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        if (this.webView != null) {
            // Saved into the same bundle that onActivityCreated restores from.
            this.webView.saveState(bundle);
        }
        super.onSaveInstanceState(bundle);
    }
}
