package org.selvelor.kmforchange.utils;

import java.util.Locale;

/**
 * The device's language and country, as sent to the web services.
 */
public class LocaleUtils {

    /**
     * ISO 639 code of the default locale, "en" when it has none (it is sent as a header).
     */
    public static String getLanguageCode() {
        final String language = Locale.getDefault().getLanguage();
        return language.isEmpty() ? "en" : language;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
