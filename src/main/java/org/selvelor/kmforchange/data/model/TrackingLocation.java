/*
 * Snapshot of one android.location.Location, copied into final primitive fields when it is built,
 * plus four annotations (activity, run state, mock flag, accuracy flag) that the caller sets
 * afterwards through setters. Only position, altitude, time and activity can be read back; the
 * other fields have no getter.
 */
package org.selvelor.kmforchange.data.model;

import android.location.Location;

/**
 * One GPS fix as RunManager handled it, kept for the debug traces (JSON and GPX). Primitive
 * fields only, so Gson writes it plainly.
 */
public class TrackingLocation {
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float accuracy;
    private final float speed;
    private final long time;
    private final String provider;
    /**
     * Null until setMostProbableActivity is called; the run state likewise stays null until set.
     */
    private String mostProbableActivity;
    private String runState;
    private boolean mockLocation;
    private boolean notAccurate;

    /**
     * Copies every value at once, so later changes to the Location do not reach this object; time
     * is the fix's UTC time in milliseconds since the epoch.
     */
    public TrackingLocation(final Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();
        accuracy = location.getAccuracy();
        speed = location.getSpeed();
        time = location.getTime();
        provider = location.getProvider();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public long getTime() {
        return time;
    }

    public String getMostProbableActivity() {
        return mostProbableActivity;
    }

    public void setMostProbableActivity(final String mostProbableActivity) {
        this.mostProbableActivity = mostProbableActivity;
    }

    public void setRunState(final String runState) {
        this.runState = runState;
    }

    public void setMockLocation(final boolean mockLocation) {
        this.mockLocation = mockLocation;
    }

    public void setNotAccurate(final boolean notAccurate) {
        this.notAccurate = notAccurate;
    }
}
