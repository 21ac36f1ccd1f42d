// Stand-in for com.google.android.gms.location.LocationCallback (play-services-location); the
// real client needs the Google Play services app, which a Robolectric device doesn't have. The
// stand-in FusedLocationProviderClient calls onLocationResult with each GPS-provider fix.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
