/*
 * Foreground service that holds a partial wake lock and feeds high-accuracy fused location fixes,
 * requested every 2 seconds, to RunManager for as long as it runs. Callers use startService and
 * stopService. onCreate acquires the wake lock, raises SERVICE_IS_LAUNCHED and registers the
 * location callback. onStartCommand posts the tracking notification, and onDestroy undoes each
 * step. Fixes arrive on the looper of the thread that ran onCreate, which for a service is the
 * main thread.
 */
package org.selvelor.kmforchange.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import org.selvelor.kmforchange.manager.RunManager;
import org.selvelor.kmforchange.utils.DebugLog;

public class GPSTrackingService extends Service {

    /**
     * Static flag other code can read: true from onCreate until onDestroy, within this process
     * only.
     */
    public static boolean SERVICE_IS_LAUNCHED = false;

    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Wake lock
     */
    private PowerManager.WakeLock wakeLock;


    /**
     * Start the {@link GPSTrackingService}
     *
     * @param context the context needed for the start
     */
    public static void startService(final Context context) {
        Intent starter = new Intent(context, GPSTrackingService.class);
        // From Android O a start from the background must use startForegroundService, and the
        // service must then call startForeground promptly, which onStartCommand does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(starter);
        } else {
            context.startService(starter);
        }
    }

    /**
     * Stop the {@link GPSTrackingService}
     *
     * @param context the context needed for the stop.
     */
    public static void stopService(final Context context) {
        Intent starter = new Intent(context, GPSTrackingService.class);
        context.stopService(starter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(RunManager.NOTIFICATION_ID, RunManager.getTrackingNotification().build());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KmForChange::GPSTrackingServiceWakelockTag");
        // Acquired without a timeout, so the CPU stays awake until onDestroy releases the lock.
        wakeLock.acquire();
        SERVICE_IS_LAUNCHED = true;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Only the newest fix of the batch is forwarded, and only when one is present.
                if(locationResult.getLastLocation() != null){
                    RunManager.getInstance().onLocationChanged(locationResult.getLastLocation());
                }
            }
        };

        mLocationRequest = new LocationRequest()
                .setInterval(2000L)
                .setFastestInterval(2000L)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        try {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback,
                    Looper.myLooper());
        } catch (SecurityException e) {
            // Without location permission the request throws. The error is only logged, and the
            // service stays up holding the wake lock but receiving no fixes.
            DebugLog.e(this, "Lost location permission. Could not request updates. "+e);
        }
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        // Unregistering the callback stops further fixes from reaching RunManager after the
        // service is gone.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        SERVICE_IS_LAUNCHED = false;
        wakeLock.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }
}
