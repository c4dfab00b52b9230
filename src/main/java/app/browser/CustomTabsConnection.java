/*
 * Once the Custom Tabs service connects, starts a session with the supplied listener and launches
 * url in a custom tab colored with the given toolbar colors. The mode field decides how a missing
 * session is handled: mode 0 gives up, while any other mode launches without a session. appContext
 * has to be assigned after construction and before the service connects, or the connect callback
 * throws.
 */
package app.browser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;

import com.accenture.jp.acts.cordova.LiveCallPlugin;
import com.accenture.jp.acts.cordova.WebBrowserPlugin;

import org.apache.cordova.CordovaPlugin;

/*
 * for LiveCallPlugin and WebBrowserPlugin
 */
public final class CustomTabsConnection extends CustomTabsServiceConnection {

    /**
     * 0 gives up when no session is created; any other value takes the same default branch and
     * launches anyway.
     */
    public final int mode;

    public final CordovaPlugin plugin;
    public final CustomTabsCallback listener;
    public final int toolbarColor;
    public final int secondaryColor;
    public final Context context;
    public final Uri url;
    /**
     * Not set by the constructor; onCustomTabsServiceConnected only checks that it is present.
     */
    public Context appContext;

    public CustomTabsConnection(CordovaPlugin plugin, CustomTabsCallback listener, int toolbarColor, int secondaryColor, Context context, Uri url, int mode) {

        this.mode = mode;
        this.plugin = plugin;
        this.listener = listener;
        this.toolbarColor = toolbarColor;
        this.secondaryColor = secondaryColor;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {

        CordovaPlugin plugin = this.plugin;
        Context context = this.context;
        Uri url = this.url;
        int secondaryColor = this.secondaryColor;
        int toolbarColor = this.toolbarColor;
        CustomTabsCallback listener = this.listener;

        LiveCallPlugin livecallPlugin;
        WebBrowserPlugin browserPlugin;

        if (appContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }

        int mode = this.mode;

        switch (mode) {
            case 0:
            default:
                // Warms the browser with flags 0 before creating the session; newSession can
                // return null, and listener must be a NavigationListener or the cast throws.
                client.warmup(0L);
                NavigationListener livecallListener = (NavigationListener)listener;
                CustomTabsSession session = client.newSession(livecallListener);

                if (session == null && mode == 0) break;

                // With a null session the builder still produces an intent, but the tab is not
                // tied to the listener, so no navigation events reach it.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(session);
                builder.setShowTitle(true);

                // Alpha is forced to opaque on the toolbar color only: 0x336699 becomes
                // 0xFF336699, while the secondary color is used as given.
                builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(0xFF000000 | toolbarColor)
                        .setSecondaryToolbarColor(secondaryColor)
                        .build());
                CustomTabsIntent tabsIntent = builder.build();

                Intent intent = tabsIntent.intent;
                // Pinning the package means the tab opens only in that browser; if it is not
                // installed, starting the activity throws.
                intent.setPackage("com.android.chrome");
                intent.setData(url);
                ContextCompat.startActivity(context, intent, tabsIntent.startAnimationBundle);
                if (mode == 0) {
                    livecallPlugin = (LiveCallPlugin)plugin;
                } else {
                    browserPlugin = (WebBrowserPlugin)plugin;
                }
                break;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {

        CordovaPlugin plugin = this.plugin;

        int mode = this.mode;

        switch (mode) {
            case 0:
                break;
            default: return;
        }
    }

}
