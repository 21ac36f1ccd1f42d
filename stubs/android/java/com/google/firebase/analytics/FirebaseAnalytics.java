// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics). The real
// client sends to Google's servers, which are unreachable here, and needs the project's Firebase
// configuration, which we don't have. This one records every call in memory (RECORDED, readable
// by tests) and logs it with android.util.Log under the real SDK's tag "FA".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";

    /** One recorded call: an event (name + params) or a user property (name + value). */
    public static final class Record {
        public enum Kind { EVENT, USER_PROPERTY }

        public final Kind kind;
        public final String name;
        /** Copy of the event's parameters (null for user properties or when none were given). */
        public final Bundle params;
        /** The user property's value (null clears it, as in the real SDK; null for events). */
        public final String value;

        Record(Kind kind, String name, Bundle params, String value) {
            this.kind = kind;
            this.name = name;
            this.params = params;
            this.value = value;
        }

        @Override
        public String toString() {
            return kind == Kind.EVENT
                    ? "event " + name + " " + describe(params)
                    : "user property " + name + "=" + value;
        }
    }

    /** Every logEvent/setUserProperty call of this process, in order. Tests may read or clear it. */
    public static final List<Record> RECORDED = new CopyOnWriteArrayList<>();

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Record record = new Record(Record.Kind.EVENT, name, params == null ? null : new Bundle(params), null);
        RECORDED.add(record);
        Log.i(TAG, "Logging event: " + record);
    }

    public void setUserProperty(String name, String value) {
        Record record = new Record(Record.Kind.USER_PROPERTY, name, null, value);
        RECORDED.add(record);
        Log.i(TAG, "Setting user property: " + name + "=" + value);
    }

    @SuppressWarnings("deprecation") // Bundle.get(String): any value type, for the log line only
    private static String describe(Bundle params) {
        if (params == null) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : params.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(params.get(key));
        }
        return sb.append('}').toString();
    }
}
