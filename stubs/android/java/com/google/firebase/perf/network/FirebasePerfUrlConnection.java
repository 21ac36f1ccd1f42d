// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (firebase-perf).
// Performance Monitoring reports to Google's servers, unreachable here, and needs the project's
// Firebase configuration, which we don't have; so instrument() hands the connection back as is.
package com.google.firebase.perf.network;

import java.io.IOException;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /** Returns the given URLConnection unchanged (the real one wraps it to time the request). */
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
