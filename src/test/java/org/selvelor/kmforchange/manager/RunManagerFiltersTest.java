package org.selvelor.kmforchange.manager;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.selvelor.kmforchange.AppTestCase;

/**
 * RunManager's GPS fix filters (remote config defaults: accuracy 20 m, 6 to 20 km/h, 60 s between
 * fixes): only plausible running between accurate, real fixes counts as distance.
 */
public class RunManagerFiltersTest extends AppTestCase {

    private static final long START = 1_700_000_000_000L;

    private static Location fix(double metresNorth, int second, float accuracy, boolean mock) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.0 + metresNorth / 111_195.0);
        location.setLongitude(2.0);
        location.setAccuracy(accuracy);
        location.setTime(START + second * 1000L);
        location.setMock(mock);
        return location;
    }

    @Test
    public void onlyAccurateRealFixesAtRunningSpeedCount() {
        RunManager.prepareRun();
        RunManager.launchRun();
        Location[] fixes = {
                fix(0, 0, 5, false),      // start point
                fix(22, 10, 5, false),    // 8 km/h: counts
                fix(40, 20, 50, false),   // not accurate
                fix(60, 30, 5, true),     // mock location
                fix(272, 40, 5, false),   // 250 m in 30 s: too fast
                fix(277, 50, 5, false),   // 5 m in 10 s: too slow
                fix(477, 130, 5, false),  // 9 km/h but 80 s after the last fix: too old
                fix(502, 140, 5, false),  // 9 km/h: counts
                fix(400, 135, 5, false),  // older than the last fix handled: dropped
        };
        for (Location location : fixes) {
            RunManager.getInstance().onLocationChanged(location);
        }
        float expected = fixes[0].distanceTo(fixes[1]) + fixes[6].distanceTo(fixes[7]);
        assertEquals(expected, RunManager.getDistance(), 0.01f);
        RunManager.release();
    }

    @Test
    public void paceCountsTheGapsWholly() {
        RunManager.prepareRun();
        RunManager.launchRun();
        for (int i = 0; i < RunManager.PACE_LOCATION_COUNT; i++) {
            RunManager.getInstance().onLocationChanged(fix(i * 20.5, i * 10, 5, false));
        }
        // 90 s over 184.5 m
        assertEquals(90 / 0.1845, RunManager.getPace(), 3);
        RunManager.release();
    }

    @Test
    public void aNewRunCountsNoTimeFromTheRunStoppedBefore() {
        RunManager.prepareRun();
        RunManager.launchRun();
        device.waitSeconds(3);
        RunManager.release();   // stopped while running
        device.waitSeconds(60);

        RunManager.prepareRun();
        RunManager.launchRun();
        device.waitSeconds(3);
        assertEquals(2000, RunManager.getChrono(), 1000);
        RunManager.release();
    }
}
