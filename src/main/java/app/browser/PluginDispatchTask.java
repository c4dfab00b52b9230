/*
 * Runs one deferred plugin action chosen by kind, carrying its inputs in four untyped slots whose
 * meaning depends on kind. Kind 0 starts an unlock intent for a result, 10 starts a share chooser,
 * and 7 and 8 read a certificate from an IsoDep card and settle a CompletableFuture. Kind 1 opens
 * a URL for LiveCallPlugin, and kind 2 opens one for WebBrowserPlugin. Each case casts the slots
 * it reads, so a task built with slots in the wrong order fails with ClassCastException when run.
 * A kind without a case returns without doing anything.
 */
package app.browser;

/* waits for CameraX / camera2-interop internals (kinds 3, 4, 6, 11, 12, default):
import app.bridge.ConfigOptions;
import app.bridge.FrameRequest;

import app.common.RequestRunner;
*/

import session.CardSession;

/* waits for CameraX / camera2-interop internals (kinds 3, 4, 6, 11, 12, default):
import app.flow.CountContinuation;

import app.internal.CaptureCallbackAdapter;
*/
import util.SchemeValues;

import util.SafeJsonGetter;

import app.nfc.apdu.CertificateReader;
import app.nfc.apdu.CertificateReaderShort;

import app.nfc.commands.SignResultCallback;

import reader.ActivityHandler2;

/* waits for CameraX / camera2-interop internals (kinds 3, 4, 6, 11, 12, default):
import app.preview.AutoClose;
*/

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsClient;

/* waits for CameraX internals (kinds 3, 4):
import app.support.SessionRunner;
*/
import app.support.ShareIntentFactory;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.nfc.tech.IsoDep;
import android.text.TextUtils;
import android.view.Surface;

import com.accenture.jp.acts.cordova.DeviceUnlockPlugin;
import com.accenture.jp.acts.cordova.LiveCallPlugin;
import com.accenture.jp.acts.cordova.WebBrowserPlugin;
/* waits for Firebase datatransport / Crashlytics internals (kinds 5, 9: R8 synthetic DefaultScheduler.b, UserMetadata.c):
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
*/

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import jp.co.renriza.mnb.card.access.R;
import jp.co.renriza.mnb.card.access.exception.ApduResponseException;
import jp.ralvarex.bizpico.ErrorEntityException;

import nl.xservices.plugins.SocialSharing;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONException;
import org.json.JSONObject;

public final class PluginDispatchTask implements Runnable {

    /**
     * Selects the case in run; the values handled are 0, 1, 2, 7, 8 and 10.
     */
    public final int kind;

    /**
     * For kinds 1 and 2, target is the plugin, extra the Uri, data the options JSON and other the
     * callback. For kinds 7 and 8, target is the ActivityHandler2, extra the SignResultCallback,
     * data the input string and other the IsoDep.
     */
    public final Object target, extra, data, other;

	/**
	 * The Cordova interface goes to data and the second plugin to extra, not in parameter order,
	 * matching what kind 0 reads back.
	 */
	public PluginDispatchTask(DeviceUnlockPlugin deviceUnlockPlugin, CordovaInterface cordovaInterface, DeviceUnlockPlugin deviceUnlockPlugin2, Intent intent) {
    	kind = 0;
        target = deviceUnlockPlugin;
        data = cordovaInterface;
        extra = deviceUnlockPlugin2;
        other = intent;
    }

    /**
     * Arguments fill target, extra, data and other in that order, and i becomes the kind.
     */
    public PluginDispatchTask(Object first, Object second, Object third, Object fourth, int i) {
    	kind = i;
        target = first;
        extra = second;
        data = third;
        other = fourth;
    }

    @Override
    public final void run() { 
        // Each case returns or breaks after its own work; no case falls through to another.
        switch(kind) {
            /* waits for CameraX / camera2-interop internals (kinds 11, 12):
            case 12: {
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackAdapter)target).callback).onCaptureProgressed((CameraCaptureSession)extra, (CaptureRequest)data, (CaptureResult)other);
                return;
            }
            case 11: {
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackAdapter)target).callback).onCaptureCompleted((CameraCaptureSession)extra, (CaptureRequest)data, (TotalCaptureResult)other);
                return;
            }
            */
            case 10: {
                // The factory's intent is wrapped in a chooser titled by extra, then started
                // through the Cordova interface with request code 1, which routes the activity
                // result back to the SocialSharing plugin in other.
                Intent intent = Intent.createChooser(((ShareIntentFactory)target).buildIntent(), (String)extra);
                SocialSharing plugin = (SocialSharing)other;
                ((CordovaInterface)data).startActivityForResult(plugin, intent, 1);
                return;
            }
            /* waits for Firebase datatransport / Crashlytics R8 synthetics (kind 9):
            case 9: {
                UserMetadata.c((UserMetadata)target, (String)extra, (Map)data, (List)other);
                return;
            }
            */
            case 8: {
                // Kinds 8 and 7 share one flow and differ only in the reader:
                // CertificateReaderShort.readCertificateShort here,
                // CertificateReader.readCertificate in kind 7.
                CompletableFuture completableFuture = ((SignResultCallback)extra).future;
                String input = (String)data;
                IsoDep isoDep = (IsoDep)other;
                // The handler supplies the activity for the reader's context and for error
                // strings, and it is closed after a failure.
                ActivityHandler2 handler = (ActivityHandler2)target;
                handler.getClass();
                // Only ApduResponseException and SecurityException are caught; other exceptions
                // leave run without touching the future.
                try {
                    Object key = CertificateReaderShort.authKeyA;
                    AppCompatActivity activity = handler.activity;
                    CertificateReaderShort certificateReaderShort;
                    (certificateReaderShort = new CertificateReaderShort()).mContext = activity;
                    // On success the future completes with the read result and the method returns
                    // here, so handler.close() below runs only after one of the two caught
                    // failures.
                    completableFuture.complete(certificateReaderShort.readCertificateShort(input, isoDep));
                    return;
                }
                catch (ApduResponseException responseException) {
                    CardSession cardSession;
                    // A card error becomes a CardSession carrying the exception's message, status
                    // word and data, with 0 as the third argument, and the future fails with it
                    // inside an ErrorEntityException.
                    cardSession = new CardSession(responseException.errorMessage, responseException.statusWord, 0, responseException.data);
                    completableFuture.completeExceptionally(new ErrorEntityException(cardSession));
                } catch (SecurityException securityException) {
                	// A SecurityException instead uses the STR_M_ERR_COM_4 string from the
                	// activity, status -1 and no data.
                	String message = handler.activity.getString(R.string.STR_M_ERR_COM_4);
                	CardSession cardSession = new CardSession(message, -1, 0, null);
					completableFuture.completeExceptionally(new ErrorEntityException(cardSession));
                }
                handler.close();
                return;
            }
            case 7: {
                // Same steps as kind 8, reading through CertificateReader.readCertificate; see
                // kind 8 for how success and failures settle the future.
                CompletableFuture completableFuture = ((SignResultCallback)extra).future;
                String input = (String)data;
                IsoDep isoDep = (IsoDep)other;
                ActivityHandler2 handler = (ActivityHandler2)target;
                handler.getClass();
                try {
                    Object apdus = CertificateReader.certPrepareApdus;
                    AppCompatActivity activity = handler.activity;
                    CertificateReader certificateReader;
                    (certificateReader = new CertificateReader()).mContext = activity;
                    // As in kind 8, success returns before handler.close().
                    completableFuture.complete(certificateReader.readCertificate(input, isoDep));
                    return;
                }
                catch (ApduResponseException responseException) {
                    CardSession cardSession;
                    cardSession = new CardSession(responseException.errorMessage, responseException.statusWord, 0, responseException.data);
                    completableFuture.completeExceptionally(new ErrorEntityException(cardSession));
                } catch (SecurityException securityException) {
                	String message = handler.activity.getString(R.string.STR_M_ERR_COM_4);
                	CardSession cardSession = new CardSession(message, -1, 0, null);
					completableFuture.completeExceptionally(new ErrorEntityException(cardSession));
                }
                handler.close();
                return;
            }
            /* waits for CameraX / camera2-interop internals (kinds 3, 4, 6), Firebase datatransport R8 synthetics (5):
            case 6: {
				AutoClose autoClose = (AutoClose) target;
                // Any pending continuation is cancelled and dropped before the surface is
                // released.
                CountContinuation resumeCallbackNotifier_ResumeCallback = autoClose.continuation;
                if (resumeCallbackNotifier_ResumeCallback != null) {
                    resumeCallbackNotifier_ResumeCallback.cancel();
					autoClose.continuation = null;
                }
                Surface surface = (Surface)extra;
                surface.release();
				// Fields are cleared only if they still hold the future and request this task was
				// built with, so values set after this task was created survive.
				if (autoClose.future == (androidx.concurrent.futures.n_2)data) {
					autoClose.future = null;
                }
				if (autoClose.request == (FrameRequest)other) {
					autoClose.request = null;
                    return;
                }
                return;
            }
            case 5: {
                DefaultScheduler.b((DefaultScheduler)target, (TransportContext)extra, (TransportScheduleCallback)data, (EventInternal)other);
                return;
            }
            case 4: {
                Map map = (Map)data;
                androidx.concurrent.futures.k_2 completableFuture = (androidx.concurrent.futures.k_2)other;

				SessionRunner runner = (SessionRunner)target;
                runner.getClass();
                try {
					// Kinds 4 and 3 differ only in the runner type. Success and RuntimeException
					// each report to the future, while any other throwable escapes run without
					// reaching it.
					runner.delegate.apply((ConfigOptions)extra, map);
                    completableFuture.a(null);
                }
                catch (RuntimeException runtimeException) {
                    completableFuture.b(runtimeException);
                }
                return;
            }
            case 3: {
                Map map = (Map)data;
                androidx.concurrent.futures.k_2 completableFuture = (androidx.concurrent.futures.k_2)other;

				RequestRunner runner = (RequestRunner)target;
                runner.getClass();
                try {
					runner.delegate.apply((ConfigOptions)extra, map);
                    completableFuture.a(null);
                }
                catch (RuntimeException runtimeException) {
                    completableFuture.b(runtimeException);
                }
                return ;
            }
            */
            case 2: {
                // Kind 2: WebBrowserPlugin opens extra as a Uri in one of three ways chosen by the
                // "type" option.
                JSONObject jSONObject = (JSONObject)data;
                CallbackContext callback = (CallbackContext)other;
                List list = WebBrowserPlugin.youtubeHosts;
                WebBrowserPlugin browserPlugin = (WebBrowserPlugin)target;
                browserPlugin.getClass();

                try {
                    // A missing "type" key keeps the default "external".
                    String string = "external";
                    try {
                        string = jSONObject.getString("type");
                    }
                    catch (JSONException jSONException) {
                        // empty catch block
                    }
                    // Each value from SchemeValues.values(3) is mapped to its name (1 webview, 2
                    // inapp, 3 external) and compared against the option.
                    int[] values = SchemeValues.values(3);
                    int selected = 0;
                    for (int value : values) {
                        String name;
                        switch (value) {
                            case 1: {
                                name = "webview";
                                break;
                            }
                            case 2: {
                                name = "inapp";
                                break;
                            }
                            case 3: {
                                name = "external";
                                break;
                            }
                            default: {
                                // An unmapped value throws a NullPointerException, which the outer
                                // catch sends to sendError.
                                throw null;
                            }
                        }
                        // Matching ignores case, so "InApp" matches "inapp". The first match ends
                        // the loop, and with no match selected stays 0 before going through
                        // SchemeValues.ordinal.
                        if (string.equalsIgnoreCase(name)) {
                            selected = value;
                            break;
                        }
                    }
                    int type = SchemeValues.ordinal(selected);
                    // Type 0 opens the plugin's in-app browser fragment; only one may be open, and
                    // a second request reports "already opened" through sendError.
                    if (type == 0) {
                        if (browserPlugin.browserFragment != null) {
                            throw new Exception("already opened");
                        }
                        browserPlugin.openInAppBrowser((Uri)extra, jSONObject, callback);
                        return;
                    }
                    if (type == 1) {
                        // Type 1 uses Custom Tabs: a CustomTabsConnection carries the colors, Uri,
                        // context and a NavigationListener for this callback.
                        Context context = browserPlugin.cordova.getContext();
                        // Colors come from the options through SafeJsonGetter, with -1 and
                        // -16777216 given as the fallback arguments.
                        int barColor = SafeJsonGetter.getColor(jSONObject, "barColor", -1);
                        int tintColor = SafeJsonGetter.getColor(jSONObject, "tintColor", -16777216);
                        NavigationListener navigationListener = new NavigationListener(browserPlugin, callback, 1);
                        CustomTabsConnection connection = new CustomTabsConnection(browserPlugin, navigationListener, barColor, tintColor, context, (Uri)extra, 1);
                        // The connection keeps the application context rather than the activity
                        // context.
                        connection.appContext = context.getApplicationContext();
                        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
                        // The package literal is never empty, so the intent is always pinned to
                        // that package.
                        if (!TextUtils.isEmpty("com.android.chrome")) {
                            intent.setPackage("com.android.chrome");
                        }
                        // On a successful bind the connection is stored on the plugin and no
                        // result is sent yet; otherwise the caller gets "notAvailable" and then
                        // "finished".
                        if (CustomTabsClient.bindCustomTabsService(context, intent.getPackage(), connection)) {
                            browserPlugin.serviceConnection = connection;
                            return;
                        }
                        WebBrowserPlugin.sendResult("notAvailable", true, callback);
                        WebBrowserPlugin.sendResult("finished", false, callback);
                        return;
                    }
                    try {
                        // Any other type opens the Uri externally, reporting "opened", or
                        // "notAvailable" when no activity handles it, followed by "finished" in
                        // both cases.
                        browserPlugin.openInBrowser((Uri)extra, jSONObject);
                        WebBrowserPlugin.sendResult("opened", true, callback);
                    }
                    catch (ActivityNotFoundException activityNotFoundException) {
                        WebBrowserPlugin.sendResult("notAvailable", true, callback);
                    }
                    WebBrowserPlugin.sendResult("finished", false, callback);
                    return;
                }
                catch (Exception exception) {
                    // Any exception escaping the branch, including the "already opened" case, ends
                    // with sendError on the same callback.
                    WebBrowserPlugin.sendError(exception, callback);
                }
                break;
            }
            case 1: {
                // Kind 1: LiveCallPlugin opens extra as a Uri, in a browser when "useBrowser" is
                // true and otherwise in its own Custom Tab fragment.
                JSONObject jSONObject = (JSONObject)data;
                CallbackContext callback = (CallbackContext)other;
                LiveCallPlugin livePlugin = (LiveCallPlugin)target;
                livePlugin.getClass();

                try {
                    // Each boolean option read below counts as false when its key is missing or
                    // unreadable.
                    boolean bl = false;
                    try {
                        bl = jSONObject.getBoolean("useBrowser");
                    }
                    catch (JSONException jSONException) {
                        // empty catch block
                    }
                    Uri uri = (Uri)extra;
                    if (bl) {
                        try {
                            livePlugin.cordova.getContext().getPackageManager().getApplicationInfo("com.android.chrome", 0);
                        }
                        catch (PackageManager.NameNotFoundException nameNotFoundException) {
                            nameNotFoundException.toString();
                        }
                        // Runs before the useCustomTabs choice, on every browser path.
                        livePlugin.checkChromeEnabled(uri);
                        // The flag is reset to false first, so a missing "useCustomTabs" key means
                        // false rather than keeping the useBrowser value.
                        bl = false;
                        try {
                            bl = jSONObject.getBoolean("useCustomTabs");
                        }
                        catch (JSONException jSONException) {
                            // empty catch block
                        }
                        if (bl) {
                            // Same binding steps as the Custom Tabs path of kind 2, including the
                            // package pin and the application context.
                            Context context = livePlugin.cordova.getContext();
                            int n = SafeJsonGetter.getColor(jSONObject, "barColor", -1);
                            int n2 = SafeJsonGetter.getColor(jSONObject, "tintColor", -16777216);
                            NavigationListener navigationListener = new NavigationListener(livePlugin, callback, 0);
                            CustomTabsConnection connection = new CustomTabsConnection(livePlugin, navigationListener, n, n2, context, uri, 0);
                            connection.appContext = context.getApplicationContext();
                            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
                            if (!TextUtils.isEmpty("com.android.chrome")) {
                                intent.setPackage("com.android.chrome");
                            }
                            if (CustomTabsClient.bindCustomTabsService(context, intent.getPackage(), connection)) {
                                livePlugin.serviceConnection = connection;
                                return;
                            }
                            // A failed bind reports "notAvailable" and then calls closeCustomTab
                            // with the callback instead of sending "finished".
                            LiveCallPlugin.sendSuccess("notAvailable", true, callback);
                            livePlugin.closeCustomTab(callback);
                            return;
                        }
                        Context context = livePlugin.cordova.getContext();
                        // Without Custom Tabs, a VIEW intent for the Uri is pinned to the
                        // com.android.chrome package; if no activity handles it,
                        // ActivityNotFoundException reports "notAvailable" instead of "opened".
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.addFlags(268435456);
                        intent.setPackage("com.android.chrome");
                        try {
                            context.startActivity(intent);
                            LiveCallPlugin.sendSuccess("opened", true, callback);
                        }
                        catch (ActivityNotFoundException activityNotFoundException) {
                            LiveCallPlugin.sendSuccess("notAvailable", true, callback);
                        }
                        // closeCustomTab runs after both outcomes.
                        livePlugin.closeCustomTab(callback);
                        return;
                    }
                    // Only one Custom Tab fragment may be open; a second request reports "already
                    // opened" through sendError.
                    if (livePlugin.customTabFragment != null) {
                        throw new Exception("already opened");
                    }
                    livePlugin.openCustomTab(uri, jSONObject, callback);
                    return;
                }
                catch (Exception exception) {
                    LiveCallPlugin.sendError(exception, callback);
                }
                return;
            }
            case 0: {
                ((DeviceUnlockPlugin)target).getClass();
                // The unlock intent starts with request code 2021, so its result goes back to the
                // plugin in extra; the plugin in target is only used by the getClass call, which
                // throws if it is null.
                DeviceUnlockPlugin plugin = (DeviceUnlockPlugin)extra;
                Intent intent = (Intent)other;
                ((CordovaInterface)data).startActivityForResult(plugin, intent, 2021);
                return;
            }
            /* waits for CameraX / camera2-interop internals (default):
            default: {
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackAdapter)target).callback).onCaptureFailed((CameraCaptureSession)extra, (CaptureRequest)data, (CaptureFailure)other);
                return;
            }
            */
        }
    }
}
