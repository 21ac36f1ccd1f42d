package org.selvelor.kmforchange.utils;

/**
 * Reports non-fatal exceptions for monitoring (here: to the log).
 */
public class CrashlyticsUtils {

    public static void logException(final Throwable throwable) {
        DebugLog.e(CrashlyticsUtils.class, "non-fatal: " + throwable.getMessage(), throwable);
    }
}
