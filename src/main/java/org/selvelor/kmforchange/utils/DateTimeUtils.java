package org.selvelor.kmforchange.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats of the web services.
 */
public class DateTimeUtils {

    /**
     * ISO 8601 in UTC, e.g. 2024-01-01T10:00:00Z: the form the server takes and the app's Gson
     * reads; strings of this form sort in time order.
     */
    public static final String WS_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public static String getWSTimeFromTimestamp(final long timestamp) {
        final SimpleDateFormat format = new SimpleDateFormat(WS_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timestamp));
    }
}
