/*
 * Routes screen, event and run hits through a single static instance that init creates, and init
 * must run before any hit method. The screen, event and run methods check that instance and then
 * only write a DebugLog line. The debug and Play Services methods pass a Bundle directly to
 * FirebaseAnalytics.logEvent.
 */
package org.selvelor.kmforchange.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.selvelor.kmforchange.utils.DebugLog;

public class AnalyticsManager {

    private final FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Set by init and replaced on each later call; every static method reads it.
     */
    private static AnalyticsManager sInstance;

    public static void init(Context context) {
        sInstance = new AnalyticsManager(context);
    }


    private AnalyticsManager(final Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static void sendScreenHit(AnalyticsConstants.ScreenName screen) {
        AnalyticsManager manager = AnalyticsManager.sInstance;
        if (manager == null) {
            throw new IllegalStateException("AnalyticsManager is not initialized");
        }

        if (screen != null) {
            // Logs the enum identifier from name(), not the French title from getName().
            DebugLog.i(manager, "screen: " + screen.name());
        }
    }

    public static void sendEventHit(AnalyticsConstants.EventName event) {
        sendEventHit(event, null);
    }

    public static void sendEventHit(AnalyticsConstants.EventName event, String label) {
        AnalyticsManager manager = AnalyticsManager.sInstance;
        if (manager == null) {
            throw new IllegalStateException("AnalyticsManager is not initialized");
        }

        if (event != null) {
            if (label == null) {
                // A label passed by the caller takes precedence; the event's fixed label applies
                // only when none is passed. If both are null, the label part is left out of the
                // log line.
                label = event.getLabel();
            }
            DebugLog.i(manager, "event: " + "categoty:" + event.getCategory() + " action:" + event.getAction() + (label == null ? "" : " label:" + label));
        }
    }

    public static void sendRunHit(long timeInSeconds, long distanceInMeter) {
        AnalyticsManager manager = AnalyticsManager.sInstance;
        if (manager == null) {
            throw new IllegalStateException("AnalyticsManager is not initialized");
        }

        DebugLog.i(manager, "Run finished: duration:" + timeInSeconds + " distance:" + distanceInMeter);
    }

    /**
     * Debug
     */
    public static void sendDebugRunHit(Bundle params) {
        // Reads sInstance without the null check used by the hit methods, so init must already
        // have run.
        sInstance.mFirebaseAnalytics.logEvent("debug_run", params);
    }

    public static void sendPlayServicesStatus(String status) {
        // The status string is sent as the single "status" parameter of a "play_services_status"
        // event.
        Bundle params = new Bundle();
        params.putString("status", status);
        sInstance.mFirebaseAnalytics.logEvent("play_services_status", params);
    }
}
