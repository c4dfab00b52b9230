/*
 * Stand-in for the Repro SDK's io.repro.android.actor.util.DateUtil (SDK not served): ISO 8601 dates
 * with milliseconds and the zone offset, as an event's tracked_at.
 */
package io.repro.android.actor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    private DateUtil() {
    }

    public static String formatDateInISO8601(Date date) {
        return new SimpleDateFormat(ISO_8601, Locale.US).format(date);
    }

    /** The date, or null when the text is not such a date. */
    public static Date createFromParsingISO8601Date(String text) {
        try {
            return new SimpleDateFormat(ISO_8601, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
