package org.selvelor.kmforchange.strava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.selvelor.kmforchange.AppTestCase;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.ui.activity.MainActivity;
import org.selvelor.kmforchange.ui.activity.StravaSelectProjectActivity;
import org.selvelor.kmforchange.ui.activity.StravaSynchronizedActivitiesActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * J13 Strava: connect, synchronise, disconnect, and the token refresh they rest on.
 */
public class StravaTest extends AppTestCase {

    /** Signs alice in and connects Strava through the browser, as the feed's card offers. */
    private void connect() throws Exception {
        startSignedIn("alice@example.com", "password1");
        device.tap("Connect with Strava");
        assertTrue(device.outside.get(device.outside.size() - 1).getDataString().startsWith("https://www.strava.com/oauth/mobile/authorize"));
        device.follow();
    }

    @Test
    public void connectExchangesTheCodeForTokens() throws Exception {
        connect();
        assertTrue(StravaManager.INSTANCE.isConnected());
        assertTrue(server.state().stravaConnected());
        assertTrue(device.isShowing("2 new Strava activities to synchronize"));
    }

    @Test
    public void synchronizedActivitiesBecomeRuns() throws Exception {
        connect();
        device.tap("2 new Strava activities to synchronize");
        device.tap("Morning Run");
        device.tap("Synchronize");
        device.tap("Wells in Senegal");
        assertTrue(device.top() instanceof StravaSynchronizedActivitiesActivity);
        assertTrue(server.state().runsOf("alice@example.com").stream().anyMatch(run -> "1101".equals(run.stravaRunId)));

        device.back();
        assertTrue(device.top() instanceof MainActivity);
        // a synchronised activity is not offered again
        assertTrue(device.isShowing("1 new Strava activity to synchronize"));
    }

    @Test
    public void aProjectWithoutMainCompanyUploadsNothing() throws Exception {
        server.state().project(2).isExternalDeviceAuthorized = true;
        connect();
        device.tap("2 new Strava activities to synchronize");
        device.tap("Morning Run");
        device.tap("Synchronize");
        device.tap("Reforest the Alps");
        assertTrue(device.top() instanceof StravaSelectProjectActivity);
        assertTrue(server.state().runsOf("alice@example.com").stream().noneMatch(run -> "1101".equals(run.stravaRunId)));
    }

    @Test
    public void disconnectClearsTheTokens() throws Exception {
        connect();
        device.tap("bb_account_button_layout");
        device.tap("Disconnect Strava");
        assertFalse(StravaManager.INSTANCE.isConnected());
        assertFalse(server.state().stravaConnected());
        assertTrue(device.isShowing("Connect with Strava"));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndARefusedRefreshDisconnects() throws Exception {
        connect();
        String token = PreferencesManager.getStravaAccessToken();
        server.state().expireStravaTokens();
        List<List<StravaActivity>> loaded = new ArrayList<>();
        StravaManager.INSTANCE.getFilteredActivities().subscribe(loaded::add, error -> { });
        device.settle();
        assertEquals(2, loaded.get(0).size());
        assertNotEquals(token, PreferencesManager.getStravaAccessToken());

        server.state().revokeStravaAccess();
        StravaManager.INSTANCE.getFilteredActivities().subscribe(loaded::add, error -> { });
        device.settle();
        assertEquals(1, loaded.size());
        assertFalse(StravaManager.INSTANCE.isConnected());
    }

    @Test
    public void onlyRealRunsOfAPlausibleSpeedAreValid() {
        Date now = new Date();
        assertTrue(new StravaActivity("1", "Run", false, "", 5000, "g1", null, now, 1500, 1600).isValid());
        assertFalse(new StravaActivity("2", "Run", true, "", 5000, "g1", null, now, 1500, 1600).isValid());   // manual
        assertFalse(new StravaActivity("3", "Ride", false, "", 5000, "g1", null, now, 1500, 1600).isValid()); // not a run
        assertFalse(new StravaActivity("4", "Run", false, "", 5000, "g1", null, now, 600, 700).isValid());    // 30 km/h
        assertFalse(new StravaActivity("5", "Run", false, "", 5000, null, null, now, 1500, 1600).isValid());  // no device
    }
}
