// Stand-in for com.google.android.gms.common.ConnectionResult (play-services-basement): only the
// status code the app's Play-services check compares against. The real library's checks ask the
// Google Play services app, which a Robolectric device doesn't have (see GoogleApiAvailability).
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
