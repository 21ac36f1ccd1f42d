/*
 * Turns dates, durations, paces, distances in meters and donation amounts into display strings,
 * and parses a typed distance back into meters. Relative dates take the first matching threshold,
 * checked from oldest to newest. Distances and donations both go through formatDecimal, which
 * drops the decimals once a value reaches 1000. getHearts multiplies a remotely configured ratio
 * by the distance in kilometers.
 */
package org.selvelor.kmforchange.utils;

import android.content.Context;

import com.squareup.phrase.Phrase;

import java.text.DecimalFormat;
import java.util.Date;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Contains format utility methods.
 */
public abstract class FormatUtils {
    /**
     * Grouping pattern with no fraction digits, used for values of 1000 and above and for the
     * hearts count.
     */
    private static final String BIG_DECIMAL_FORMAT = "###,##0";
    private static final String DECIMAL_FORMAT = "###,##0.00";
    /**
     * Compared with the value after meters are converted to kilometers, so for distances it means
     * 1000 km.
     */
    private static final int DECIMAL_LIMIT = 1000;

    public static String formatDate(final Context context, final Date date) {
        final DateTime dateTimeNow = DateTime.now();
        final DateTime dateTime = new DateTime(date);
        String result;
        // Branches run from oldest to newest, so each one only sees dates newer than the
        // thresholds above it. For example, 30 hours ago is not more than two days old but is more
        // than one, so it shows "yesterday". Dates in the future fall through to the "now" branch.
        if (dateTime.isBefore(dateTimeNow.minusDays(2))) {
            final DateTimeFormatter fmt = DateTimeFormat.forPattern("dd MMM yyyy");
            result = fmt.print(dateTime);
        } else if (dateTime.isBefore(dateTimeNow.minusDays(1))) {
            result = context.getString(R.string.common_date_yesterday);
        } else if (dateTime.isBefore(dateTimeNow.minusHours(1))) {
            // hoursBetween truncates, so 90 minutes ago shows 1 hour.
            result =
                    Phrase.from(context, R.string.common_date_hours_ago).putOptional("value", Hours.hoursBetween(dateTime, dateTimeNow).getHours()).format()
                            .toString();
        } else if (dateTime.isBefore(dateTimeNow.minusMinutes(1))) {
            result =
                    Phrase.from(context, R.string.common_date_minutes_ago).putOptional("value", Minutes.minutesBetween(dateTime, dateTimeNow).getMinutes()).format()
                            .toString();
        } else {
            result = context.getString(R.string.common_date_now);
        }

        return result;
    }

    /**
     * Splits seconds into hours, minutes and seconds with zero padding. For 3725, sec is 5, min is
     * (3720 % 3600) / 60 = 2 and hour is 3600 / 3600 = 1, giving "01:02:05". Hours appear only
     * when non-zero, so 125 gives "02:05", and values of 100 hours or more print every digit.
     */
    public static String formatDuration(final long seconds) {
        long remainder = seconds;

        final long sec = remainder % 60;
        remainder = seconds - sec;

        final long min = (remainder % 3600) / 60;
        remainder = (seconds - (min * 60) - sec);

        final long hour = remainder / 3600;

        String finalString = "";
        if (hour > 0) {
            finalString = finalString + (hour < 10 ? "0" : "") + hour + ":";
        }

        finalString = finalString + (min < 10 ? "0" : "") + min + ":";

        finalString = finalString + (sec < 10 ? "0" : "") + sec;

        return finalString;
    }

    public static String formatPace(final long pace) {
        // Pace is seconds per kilometer, and 0 means no pace, so a fixed placeholder is shown.
        if (pace == 0) {
            return "-'--\"";
        } else {
            final long sec = pace % 60;
            // For 305 this gives sec 5 and min 5, which prints 5'05".
            final long min = (pace - sec) / 60;

            return min + "'" + (sec < 10 ? "0" : "") + sec + "\"";
        }
    }

    public static String formatDistance(final long distance) {
        return formatDistanceWithoutUnits(distance) + " km";
    }

    public static String formatDistanceWithoutUnits(final long distance) {
        // Converts meters to kilometers before formatting: 1500 becomes 1.5 and prints "1.50",
        // while 1234567 becomes 1234.567 and prints "1,235". Separators follow the default locale,
        // because DecimalFormat(String) uses it.
        return formatDecimal(distance / 1000D);
    }

    public static String formatDonation(final double donation) {
        return formatDonationWithoutUnits(donation) + " €";
    }

    public static String formatDonationWithoutUnits(final double donation) {
        return formatDecimal(donation);
    }

    public static String getHearts(final long distance) {
        final DecimalFormat format = new DecimalFormat(BIG_DECIMAL_FORMAT);
        // The ratio times meters, divided by 1000, printed with no decimals. For example, ratio 2
        // and 5000 m give 10.
        return format.format(RemoteConfigManager.getLong("specific_donation_ratio") * distance / 1000D);
    }

    public static long getDistanceInMetersFromString(final String distanceString) {
        long distance = 0;
        if (distanceString != null && !distanceString.isEmpty()) {
            // Accepts a comma as the decimal separator and strips spaces and minus signs. So "1
            // 234,5" becomes 1234.5 and then 1234500 m, and "-3,2" becomes 3200. Any other
            // letters, such as a unit, make parsing fail.
            final String distanceInString = distanceString.replace(",", ".").replace(" ", "").replace("-", "");
            try {
                // The cast truncates toward zero, so fractions of a meter are dropped.
                distance = (long) (Double.parseDouble(distanceInString) * 1000);
            } catch (Exception e) {
                // A failed parse gives 0, the same result as null or empty input.
                distance = 0;
            }
        }

        return distance;
    }

    private static String formatDecimal(final double value) {
        String format;
        // Uses >=, so exactly 1000 takes the integer pattern here, unlike
        // StringUtils.formatDecimal, which uses >.
        if (value >= DECIMAL_LIMIT) {
            format = BIG_DECIMAL_FORMAT;
        } else {
            format = DECIMAL_FORMAT;
        }

        final DecimalFormat decimalFormat = new DecimalFormat(format);

        return decimalFormat.format(value);
    }
}
