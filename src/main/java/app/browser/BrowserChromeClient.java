/*
 * WebView chrome client shared by two hosts, picked by kind: 0 means a BrowserDialog and any other
 * value a WebBrowserDialog, and host is cast to that type in each method. It updates the host's
 * progress bar, checks camera and microphone requests against the app's own runtime permissions,
 * and for kind 1 also shows full-screen media in a black frame and sends new-window requests to
 * the plugin. Kind 0 mostly defers to the base class.
 */
package app.browser;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import callback.BrowserCallback;

import com.accenture.jp.acts.cordova.WebBrowserPlugin;

import org.json.JSONObject;

/**
 * Chrome client of the live call dialog (kind 0) and of the web browser dialog (kind 1).
 */
public final class BrowserChromeClient extends WebChromeClient
{
    /**
     * Fixes the type that host is cast to; a host of the wrong type fails with a
     * ClassCastException on the first callback.
     */
    public final int                      kind;
    public final DialogFragment host;

    public BrowserChromeClient(final DialogFragment host, final int kind)
    {
        super();
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onHideCustomView()
    {
        DialogFragment browserHost = this.host;

        switch(this.kind)
        {
            case 0:
                super.onHideCustomView();
                return;
            default:
                super.onHideCustomView();
                WebBrowserDialog webBrowserDialog = (WebBrowserDialog)browserHost;
                // Clearing the custom view gives the screen back to the page after full-screen
                // media ends.
                if(webBrowserDialog.customView != null)
                {
                    webBrowserDialog.setCustomView(null);
                }
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
    {
        boolean result;
        DialogFragment browserHost = this.host;

        switch(this.kind)
        {
            case 0:
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            default:
                WebBrowserDialog dialog = (WebBrowserDialog)browserHost;
                try
                {
                    // The hit test gives the URL of the link that asked for the new window. If it
                    // yields no URL, or the plugin throws, the exception is caught and the request
                    // goes to the base class instead.
                    WebView.HitTestResult hitResult = view.getHitTestResult();
                    String hitTestUrl = hitResult.getExtra();
                    Uri hitTestUri = Uri.parse(hitTestUrl);
                    BrowserCallback callback = dialog.getPluginCallback();

                    WebBrowserPlugin plugin = (WebBrowserPlugin)callback.plugin;
                    // The page gets no new window. The link opens through the plugin, called with
                    // empty options, and true tells the WebView the request was handled.
                    plugin.openInBrowser(hitTestUri, new JSONObject());
                    result = true;
                }
                catch(Exception ex)
                {
                    result = false;
                }

                if(!result)
                {
                    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                }
                return true;
        }
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest)
    {
        DialogFragment browserHost = this.host;

        switch(this.kind)
        {
            case 0:
            {
                BrowserDialog browserDialog = (BrowserDialog)browserHost;
                String[] strArray = permissionRequest.getResources();
                Context applicationContext = browserDialog.getContext().getApplicationContext();
                // Each requested web resource must map to an Android permission the app already
                // holds. Example: VIDEO_CAPTURE with CAMERA granted and AUDIO_CAPTURE with
                // RECORD_AUDIO not granted denies the whole request, since one failure stops the
                // loop.
                int length = strArray.length;

                boolean permissionErrorFound = false;
                for(int i = 0; i < length; i++)
                {
                    String strItem = strArray[i];
                    String permission;
                    switch(strItem)
                    {
                        case "android.webkit.resource.VIDEO_CAPTURE":
                            permission = "android.permission.CAMERA";
                            break;
                        case "android.webkit.resource.AUDIO_CAPTURE":
                            permission = "android.permission.RECORD_AUDIO";
                            break;
                        default:
                            // Any other resource, such as protected media, has no mapping and so
                            // causes a deny.
                            permission = null;
                    }

                    // checkSelfPermission returns 0 for PERMISSION_GRANTED, so any other value
                    // counts as missing.
                    if(permission == null || ContextCompat.checkSelfPermission(applicationContext, permission) != 0)
                    {
                        permissionErrorFound = true;
                        break;
                    }
                }

                if(permissionErrorFound)
                {
                    permissionRequest.deny();
                }
                else
                {
                    // Grants all resources at once; an empty resource list never enters the loop
                    // and is granted as is.
                    permissionRequest.grant(strArray);
                }
                return;
            }
            default:
            {
                WebBrowserDialog dialog = (WebBrowserDialog)browserHost;
                String[] strArray = permissionRequest.getResources();
                // Same checks as the live call branch, then the user is asked before anything is
                // granted. requireContext() throws if the dialog is not attached.
                Context applicationContext = dialog.requireContext().getApplicationContext();
                int length = strArray.length;
                boolean permissionErrorFound = false;
                for(int i = 0; i < length; i++)
                {
                    String strItem = strArray[i];
                    String permission;
                    switch(strItem)
                    {
                        case "android.webkit.resource.VIDEO_CAPTURE":
                            permission = "android.permission.CAMERA";
                            break;
                        case "android.webkit.resource.AUDIO_CAPTURE":
                            permission = "android.permission.RECORD_AUDIO";
                            break;
                        default:
                            permission = null;
                    }

                    if(permission == null || ContextCompat.checkSelfPermission(applicationContext, permission) != 0)
                    {
                        permissionErrorFound = true;
                        break;
                    }
                }

                if(permissionErrorFound)
                {
                    permissionRequest.deny();
                }
                else
                {
                    // The dialog cannot be cancelled, so the request is always answered by one of
                    // the two buttons: OK grants every resource and Cancel denies.
                    new AlertDialog.Builder(dialog.requireContext())
                        .setMessage(permissionRequest.getOrigin() + " wants to use the camera or microphone.")
                        .setPositiveButton(android.R.string.ok, (d, w) -> permissionRequest.grant(strArray))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> permissionRequest.deny())
                        .setCancelable(false)
                        .show();
                }
            }
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int progress)
    {
        DialogFragment browserHost = this.host;

        switch(this.kind)
        {
            case 0:
            {
                super.onProgressChanged(view, progress);
                // The progress bar may not exist yet, so the null check skips the update instead
                // of throwing.
                ProgressBar progressBar = ((BrowserDialog)browserHost).progressBar;
                if(progressBar != null)
                {
                    progressBar.setProgress(progress);
                }
                return;
            }
            default:
            {
                super.onProgressChanged(view, progress);
                ProgressBar progressBar = ((WebBrowserDialog)browserHost).progressBar;
                if(progressBar != null)
                {
                    progressBar.setProgress(progress);
                }
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback)
    {
        DialogFragment browserHost = this.host;

        switch(this.kind)
        {
            case 0:
                super.onShowCustomView(view, callback);
                return;
            default:
                super.onShowCustomView(view, callback);
                WebBrowserDialog webBrowserDialog = (WebBrowserDialog)browserHost;

                // Removes a custom view that is still shown before the new one is added.
                if(webBrowserDialog.customView != null)
                {
                    webBrowserDialog.setCustomView(null);
                }
                Context context = webBrowserDialog.getContext();

                FrameLayout frameLayout = new FrameLayout(context);
                // -1 is MATCH_PARENT for both width and height, so the black frame fills the
                // dialog behind the media view.
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                frameLayout.setBackgroundColor(Color.BLACK);
                frameLayout.addView(view);
                webBrowserDialog.setCustomView(frameLayout);
                return;
        }
    }
}
