/*
 * Builds URLs for logo variants of companies and charities by inserting a suffix before the last
 * dot of the logo URL. For example, ".../logo.png" with "_square" becomes ".../logo_square.png".
 */
package org.selvelor.kmforchange.utils;

import org.selvelor.kmforchange.data.model.Charity;
import org.selvelor.kmforchange.data.model.Company;

/**
 * Contains utility methods for build url.
 */
public class UrlUtils {
    public static String getCompanyHeader(final Company company) {
        return getUrl(company.getLogo(), "_header");
    }

    public static String getCompanyWhiteLogo(final Company company) {
        return getUrl(company.getLogo(), "_white");
    }

    public static String getCompanySquareLogo(final Company company) {
        return getUrl(company.getLogo(), "_square");
    }

    public static String getCompanyLogo(final Company company) {
        return getUrl(company.getLogo(), "_base");
    }

    public static String getCharitySquareLogo(final Charity charity) {
        return getUrl(charity.getLogo(), "_square");
    }

    public static String getCharityLogo(final Charity charity) {
        return getUrl(charity.getLogo(), "_base");
    }

    private static String getUrl(final String url, final String key) {
        // The logo must not be null. The last dot anywhere in the string is used, and with no dot
        // lastIndexOf gives -1, so substring throws StringIndexOutOfBoundsException.
        final int lastIndex = url.lastIndexOf('.');
        final String firstPart = url.substring(0, lastIndex);
        final String lastPart = url.substring(lastIndex);

        return firstPart + key + lastPart;
    }
}
