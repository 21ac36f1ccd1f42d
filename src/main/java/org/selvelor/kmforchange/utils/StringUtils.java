/*
 * Small string helpers: decimal formatting with grouping, equality and case-insensitive
 * containment that accept null, and upper-casing the first character.
 */
package org.selvelor.kmforchange.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * Contains string utility methods.
 */
public class StringUtils {
    private static final String BIG_DECIMAL_FORMAT = "###,##0";
    private static final String DECIMAL_FORMAT = "###,##0.00";
    private static final int DECIMAL_LIMIT = 1000;

    public static String formatDecimal(final double value) {
        String format;
        // Strictly greater, so 1000 prints "1,000.00" while 1500.7 prints "1,501". Separators
        // follow the default locale.
        if (value > DECIMAL_LIMIT) {
            format = BIG_DECIMAL_FORMAT;
        } else {
            format = DECIMAL_FORMAT;
        }

        final DecimalFormat decimalFormat = new DecimalFormat(format);

        return decimalFormat.format(value);
    }

    public static boolean equals(final String s1, final String s2) {
        // Returns false whenever s1 is null, even when s2 is null too. equals("a", null) is also
        // false.
        return s1 != null && s1.equals(s2);
    }

    public static boolean containsIgnoreCase(final String string, final String searchString) {
        // Both strings are lowercased with the default locale before the substring test, and a
        // null on either side gives false.
        return string != null && searchString != null && string.toLowerCase().contains(searchString.toLowerCase());
    }

    public static String capitalizeFirstLetter(final String string) {
        // Null and "" come back unchanged. Only the first character is upper-cased and the rest is
        // kept as it is.
        return TextUtils.isEmpty(string) ? string : string.substring(0, 1).toUpperCase() + string.substring(1);
    }
}
