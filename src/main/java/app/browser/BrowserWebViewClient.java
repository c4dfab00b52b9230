/*
 * WebView client shared by two hosts, picked by kind: 0 means a BrowserDialog and any other value
 * a WebBrowserDialog. It shows the progress bar when a page starts and hides it when the page
 * finishes. When the page URL matches the host's own, it reports "opened" and "loaded" to the
 * plugin callback, and it reports load errors as exceptions. It also decides which navigations
 * leave the WebView, either as Android intents or, for kind 1, through the plugin when a link goes
 * to another host.
 */
package app.browser;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.webkit.WebResourceErrorCompat;
import androidx.webkit.WebViewClientCompat;
import androidx.webkit.WebViewFeature;

import callback.BrowserCallback;

import com.accenture.jp.acts.cordova.LiveCallPlugin;
import com.accenture.jp.acts.cordova.WebBrowserPlugin;

import java.net.URISyntaxException;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/**
 * WebView client of the live call dialog (kind 0) and of the web browser dialog (other kinds).
 */
public final class BrowserWebViewClient extends WebViewClientCompat
{
    /**
     * Fixes the type that host is cast to in every callback.
     */
    public final int          kind;
    public final DialogFragment host;

    public BrowserWebViewClient(final DialogFragment host, final int kind)
    {
        super();
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onPageFinished(WebView view, String s)
    {
        DialogFragment browser = this.host;
        switch(this.kind)
        {
            case 0:
                super.onPageFinished(view, s);
                BrowserDialog dialog = (BrowserDialog)browser;
                if(dialog.progressBar != null)
                {
                    // 8 is View.GONE, so the hidden bar takes no space in the layout.
                    dialog.progressBar.setVisibility(8);
                }

                // Only the dialog's own URL is reported, so pages reached later by links or
                // redirects send no "loaded" event.
                if(dialog.matchesUrl(s))
                {
                    BrowserCallback callback = dialog.getCallback();
                    LiveCallPlugin.sendSuccess("loaded", true, (CallbackContext)callback.callbackContext);
                }
                return;
            default:
                super.onPageFinished(view, s);
                WebBrowserDialog webBrowserDialog = (WebBrowserDialog)browser;
                if(webBrowserDialog.progressBar != null)
                {
                    webBrowserDialog.progressBar.setVisibility(8);
                }

                if(webBrowserDialog.isSameUrl(s))
                {
                    BrowserCallback browserCallback = webBrowserDialog.getPluginCallback();
                    WebBrowserPlugin.sendResult("loaded", true, (CallbackContext)browserCallback.callbackContext);
                }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String s, Bitmap bitmap)
    {
        DialogFragment browser = this.host;
        switch(this.kind)
        {
            case 0:
                super.onPageStarted(view, s, bitmap);
                BrowserDialog dialog = (BrowserDialog)browser;

                if(dialog.progressBar != null)
                {
                    // 0 is View.VISIBLE.
                    dialog.progressBar.setVisibility(0);
                }

                // Same match as in onPageFinished; this sends "opened" once the main URL starts to
                // load.
                if(dialog.matchesUrl(s))
                {
                    BrowserCallback callback = dialog.getCallback();
                    LiveCallPlugin.sendSuccess("opened", true, (CallbackContext)callback.callbackContext);
                }

                return;
            default:
                super.onPageStarted(view, s, bitmap);
                final WebBrowserDialog webBrowserDialog = (WebBrowserDialog)browser;

                if(webBrowserDialog.progressBar != null)
                {
                    webBrowserDialog.progressBar.setVisibility(0);
                }

                if(webBrowserDialog.isSameUrl(s))
                {
                    BrowserCallback browserCallback = webBrowserDialog.getPluginCallback();

                    WebBrowserPlugin.sendResult("opened", true, (CallbackContext)browserCallback.callbackContext);
                }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webRequest)
    {
        DialogFragment browser = this.host;
        switch(this.kind)
        {
            case 0:
                Uri uri = webRequest.getUrl();
                if(uri.getScheme().equalsIgnoreCase("intent"))
                {
                    String uriString = uri.toString();
                    BrowserDialog dialog = (BrowserDialog)browser;
                    try
                    {
                        PackageManager packageManager = dialog.getContext().getPackageManager();
                        // URI_INTENT_SCHEME parses the "intent:" URI syntax into an Intent.
                        Intent intent = Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME);
                        // Only let the page reach activities that accept browsable intents.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // With no component or selector, the intent cannot name a specific
                        // activity and is resolved only through intent filters.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // With MATCH_DEFAULT_ONLY the activity must also declare the DEFAULT
                        // category. When nothing matches, false lets the
                        // WebView handle the URL itself.
                        if(packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
                        {
                            // true stops the WebView from loading the intent URI itself.
                            dialog.startActivity(intent);
                            return true;
                        }
                        return false;
                    }
                    catch(URISyntaxException exception)
                    {
                        return false;
                    }
                }
                else
                {
                    // Other schemes go to the base class's String overload, which this final class
                    // does not override.
                    return this.shouldOverrideUrlLoading(webView, webRequest.getUrl().toString());
                }
            default:
                Uri uri1  = webRequest.getUrl();
                String scheme   = uri1.getScheme();
                String urlString = uri1.toString();
                WebBrowserDialog webBrowserDialog = (WebBrowserDialog)browser;
                if(URLUtil.isNetworkUrl(urlString))
                {
                    // The host of the page now shown is compared with the host of the link.
                    Uri uri2 = Uri.parse(webView.getUrl());

                    // Links to another host are handed to the plugin.
                    if(!webRequest.isRedirect() && !uri1.getHost().equalsIgnoreCase(uri2.getHost()))
                    {
                        BrowserCallback browserCallback = webBrowserDialog.getPluginCallback();
                        WebBrowserPlugin plugin = (WebBrowserPlugin)browserCallback.plugin;
                        try
                        {
                            plugin.openInBrowser(uri1, new JSONObject());
                            return true;
                        }
                        catch(Exception ex)
                        {
                        }
                        // If the plugin throws, false lets the WebView load the link itself.
                        return false;
                    }
                    else
                    {
                        // Same host or a redirect: the base class's String overload decides.
                        return this.shouldOverrideUrlLoading(webView, webRequest.getUrl().toString());
                    }
                }
                else if(scheme.equalsIgnoreCase("intent"))
                {
                    String uriString = uri1.toString();
                    try
                    {
                        PackageManager packageManager = webBrowserDialog.requireContext().getPackageManager();
                        Intent intent = Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME);
                        // Only let the page reach activities that accept browsable intents.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if(packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
                        {
                            webBrowserDialog.startActivity(intent);
                            return true;
                        }
                    }
                    catch(URISyntaxException exception)
                    {
                        return false;
                    }
                    // When no activity matches, false leaves the URI to the WebView.
                    return false;
                }
                else
                {
                    try
                    {
                        // Other schemes, such as mailto or tel, are offered to the system as a
                        // view intent.
                        Intent intent = new Intent("android.intent.action.VIEW", uri1);
                        // Only let the page reach activities that accept browsable intents.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);

                        webBrowserDialog.startActivity(intent);
                    }
                    catch(Exception ex)
                    {
                        // When no activity can start the intent, startActivity throws and the base
                        // class decides instead.
                        return this.shouldOverrideUrlLoading(webView, webRequest.getUrl().toString());
                    }
                    return true;
                }
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webRequest, WebResourceErrorCompat errorCompat)
    {
        DialogFragment browser = this.host;
        switch(this.kind)
        {
            case 0:
                // The WebView calls this for each failed resource of the page, and no main-frame
                // check is made here, so each such failure reaches the plugin.
                super.onReceivedError(webView, webRequest, errorCompat);

                // Convert the boundary error to the framework error once.
                CharSequence charSequence = WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_DESCRIPTION")
                        ? errorCompat.getDescription() : errorCompat.toString();

                // Only this text reaches the plugin. The error code and the failing URL
                // are not passed on.
                Exception exception = new Exception(charSequence.toString());

                BrowserDialog browserDialog = (BrowserDialog)browser;
                BrowserCallback browserCallback = browserDialog.getCallback();

                LiveCallPlugin.sendError(exception, (CallbackContext)browserCallback.callbackContext);
                return;
            default:
                super.onReceivedError(webView, webRequest, errorCompat);
                Exception ex;

                // Without the description feature, toString of the compat error is used as the
                // message.
                if(WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_DESCRIPTION"))
                {
                    // Convert the boundary error to the framework error once.
                    CharSequence description = errorCompat.getDescription();
                    ex = new Exception(description.toString());
                }
                else
                {
                    ex = new Exception(errorCompat.toString());
                }

                WebBrowserDialog webBrowserDialog = (WebBrowserDialog)browser;
                BrowserCallback callback = webBrowserDialog.getPluginCallback();

                // The error goes to the web browser plugin's callback context, not the live call
                // one.
                WebBrowserPlugin.sendError(ex, (CallbackContext)callback.callbackContext);
        }
    }
}
