/*
 * Small static helpers: building a delegate-last class loader, a no-op, and showing a Safe
 * Browsing interstitial.
 */
package autofill.support;

import android.webkit.SafeBrowsingResponse;

import dalvik.system.DelegateLastClassLoader;

public abstract class SafeBrowsingUtils {
    public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void noOp() {
    }

    public static void showSafeBrowsingInterstitial(SafeBrowsingResponse callback) {
        // true lets the interstitial offer reporting to Safe Browsing.
        callback.showInterstitial(true);
    }
}
