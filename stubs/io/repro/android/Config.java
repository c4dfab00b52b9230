/*
 * Stand-in for the Repro SDK's io.repro.android.Config (SDK not served): the app sets no user id and
 * no network proxy (direct connections).
 */
package io.repro.android;

import java.net.Proxy;

public final class Config {
    public static final Environment env = new Environment();

    private Config() {
    }

    public static String getUserID() {
        return "";
    }

    public static final class Environment {
        public Proxy getNetworkProxy() {
            return null;
        }
    }
}
