/*
 * Returns the time from an installed provider, or from the system clock when none is set.
 */
package io.repro.android.util;

import java.util.Date;

/**
 * 現在時刻を取り出すためのクラス。
 * ClockProtocolを設定すると、その実装が返す時刻を利用する。
 */
public class Clock {
    public interface ClockProtocol {
        Date now();
    }

    private static ClockProtocol provider;

    public static Date now() {
        // Reads the field once, so the check and the call see one value.
        ClockProtocol provider = Clock.provider;
        return provider == null ? new Date() : provider.now();
    }

    public static void resetProvider() {
        provider = null;
    }

    public static void setProvider(ClockProtocol provider) {
        Clock.provider = provider;
    }
}
