package app.browser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.accenture.jp.acts.cordova.LiveCallPlugin;
import com.accenture.jp.acts.cordova.WebBrowserPlugin;

import k0.t_2;

import org.apache.cordova.CordovaPlugin;

/*
 * for LiveCallPlugin and WebBrowserPlugin
 */
public final class CustomTabsConnection implements ServiceConnection {

    public final int mode;

    public final CordovaPlugin plugin;
    public final t_2 listener;
    public final int toolbarColor;
    public final int secondaryColor;
    public final Context context;
    public final Uri url;
    public Context appContext;

    /**
     * appContext is not set here. It must be assigned before the service connects.
     */
    public CustomTabsConnection(CordovaPlugin plugin, t_2 listener, int toolbarColor, int secondaryColor, Context context, Uri url, int mode) {

        this.mode = mode;
        this.plugin = plugin;
        this.listener = listener;
        this.toolbarColor = toolbarColor;
        this.secondaryColor = secondaryColor;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {

        CordovaPlugin plugin = this.plugin;
        Context context = this.context;
        Uri url = this.url;
        int secondaryColor = this.secondaryColor;
        int toolbarColor = this.toolbarColor;
        t_2 listener = this.listener;

        LiveCallPlugin livecallPlugin;
        WebBrowserPlugin browserPlugin;

        // A connection arriving before appContext is set fails here.
        if (appContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }

        // wrap the binder in the custom tabs service interface, local or remote
        b.d_2 service;
        if (binder == null) {
            service = null;
        } else {
            // An in-process binder is used directly. Otherwise it is wrapped in a proxy holding
            // the binder. A null binder yields a null service.
            IInterface localInterface = binder.queryLocalInterface(b.d_2.f);
            if (localInterface instanceof b.d_2) {
                service = (b.d_2) localInterface;
            } else {
                b.b_2 proxy = new b.b_2();
                proxy.a = binder;
                service = proxy;
            }
        }
        k3.f_2 client = new k3.f_2(service, name);

        int mode = this.mode;

        switch (mode) {
            case 0:
            default:
                try {
                    ((b.b_2) client.a_3).S();
                } catch (RemoteException error) {
                    // ignored
                }
                // listener must be a NavigationListener in every mode, or this cast throws.
                NavigationListener livecallListener = (NavigationListener)listener;
                client = client.O0(livecallListener);

                // Only mode 0 stops on a null session. Other modes continue with a null client.
                if (client == null && mode == 0) break;

                W0.a_2 builder = new W0.a_2(client);
                Intent intent = (Intent) builder.b;
                intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);

                Bundle bundle = new Bundle();
                // Forces full alpha, so 0x336699 becomes 0xFF336699. The secondary colour is
                // passed unchanged.
                bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", 0xFF000000 | toolbarColor);
                bundle.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", secondaryColor);
                builder.e = bundle;
                client = builder.b();

                intent = (Intent) client.a_3;
                // Limits the intent to Chrome, so no other browser handles the url.
                intent.setPackage("com.android.chrome");
                intent.setData(url);
                S1.b_2.startActivity(context, intent, (Bundle) client.b);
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
