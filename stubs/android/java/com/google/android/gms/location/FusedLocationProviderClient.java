// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location).
// The real client only talks to the Google Play services app, which a Robolectric device doesn't
// have. This one hands requests on to android.location.LocationManager's GPS provider (of the
// application context), so fixes simulated there (Robolectric's ShadowLocationManager) reach the
// LocationCallback as LocationResults on the requested Looper.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    /** Like Play services, registrations are keyed by callback, whichever client made them. */
    private static final Map<LocationCallback, LocationListener> REGISTRATIONS = new HashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * Registers the callback (replacing an earlier registration of it) with the GPS provider,
     * interval as minimum time, no minimum distance. A null looper means the calling thread's.
     * Throws SecurityException without a location permission (fine or coarse), as the real one does.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to perform any location operations.");
        }
        if (looper == null) {
            looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalStateException("Can't create handler inside thread that has not called Looper.prepare()");
            }
        }
        LocationManager manager = locationManager();
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onLocationChanged(List<Location> locations) {
                if (!locations.isEmpty()) {
                    callback.onLocationResult(LocationResult.create(new ArrayList<>(locations)));
                }
            }
        };
        LocationListener previous;
        synchronized (REGISTRATIONS) {
            previous = REGISTRATIONS.remove(callback);
        }
        if (previous != null) {
            manager.removeUpdates(previous);
        }
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval(), 0f, listener, looper);
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(callback, listener);
        }
        return done();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (REGISTRATIONS) {
            listener = REGISTRATIONS.remove(callback);
        }
        if (listener != null) {
            locationManager().removeUpdates(listener);
        }
        return done();
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
