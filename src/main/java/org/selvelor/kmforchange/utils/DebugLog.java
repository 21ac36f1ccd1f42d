package org.selvelor.kmforchange.utils;

import android.util.Log;

/**
 * Logcat wrapper. The tag may be a Class, a String, a Kotlin companion or any instance (its class
 * name is used); a null message is logged as "null". Logging never throws.
 */
public class DebugLog {

    public static void d(final Object tag, final String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void i(final Object tag, final String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void v(final Object tag, final String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void e(final Object tag, final String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(final Object tag, final String msg, final Throwable throwable) {
        log(Log.ERROR, tag, msg, throwable);
    }

    private static void log(final int priority, final Object tag, final String msg, final Throwable throwable) {
        try {
            String text = String.valueOf(msg);
            if (throwable != null) {
                text += '\n' + Log.getStackTraceString(throwable);
            }
            Log.println(priority, getTag(tag), text);
        } catch (Throwable ignored) {
            // logging must never break the caller
        }
    }

    private static String getTag(final Object tag) {
        if (tag == null) {
            return "KmForChange";
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        Class<?> cls = tag instanceof Class ? (Class<?>) tag : tag.getClass();
        // a Kotlin companion or object nested in a class logs under its outer class
        if (cls.getEnclosingClass() != null && "Companion".equals(cls.getSimpleName())) {
            cls = cls.getEnclosingClass();
        }
        return cls.getSimpleName();
    }
}
