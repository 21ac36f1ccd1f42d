/*
 * Drives whole runs on the simulated device: each test taps start, feeds GPS fixes through
 * runFixes and checks RunManager's static getters, the screens shown, the running services and the
 * runs stored on the server or in Realm. The latitude field carries the position between calls, so
 * each runFixes continues north from where the previous one stopped.
 */
package org.selvelor.kmforchange.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.selvelor.kmforchange.AppTestCase;
import org.selvelor.kmforchange.data.model.RunNotUploaded;
import org.selvelor.kmforchange.device.State;
import org.selvelor.kmforchange.manager.RunManager;
import org.selvelor.kmforchange.service.GPSTrackingService;

/**
 * J8 the run: from the start button to the posted run, and the rules it rests on.
 */
public class RunTest extends AppTestCase {

    /** About 20 m of latitude: one fix every 5 s is 14.4 km/h, between the speed limits. */
    private static final double STEP = 0.00018;
    /**
     * JUnit builds a new instance for each test method, so every test starts from this latitude.
     */
    private double latitude = 48.8566;

    private void runFixes(int count) {
        // A call with count fixes spans count × 5 s of device time, and its first fix already lies
        // one STEP north of the current latitude.
        for (int i = 0; i < count; i++) {
            device.waitSeconds(5);
            device.gps(latitude += STEP, 2.3522, 5);
        }
    }

    /**
     * The tests below expect 4 runs before a run is posted and 5 after.
     */
    private int runsOfAlice() {
        return server.state().runsOf("alice@example.com").size();
    }

    @Test
    public void fixesMakeARunThatIsPostedWithItsDonation() {
        startRun();
        assertTrue(device.runningServices().get(0) instanceof GPSTrackingService);
        // 12 fixes give 60 s and 11 gaps of about 20 m, so about 220 m, shown as 0.22 and stored
        // on the server with a duration of 60.
        runFixes(12);
        device.waitSeconds(1);
        assertTrue(device.isShowing("0.22"));

        device.tap("run_pause_button");
        device.tap("run_stop_button");
        waitFor(() -> device.top() instanceof ResultRunActivity);

        assertTrue(device.top() instanceof ResultRunActivity);
        State.Run run = server.state().runsOf("alice@example.com").get(0);
        assertEquals(220, run.distance, 3);
        assertEquals(60, run.duration, 3);
        assertEquals(0.02, run.donated, 0.001);
        assertTrue(device.isShowing("0.02 €"));
        assertTrue(device.runningServices().isEmpty());
    }

    @Test
    public void pausedTimeAndDistanceAreNotCounted() {
        startRun();
        runFixes(2);
        device.tap("run_pause_button");
        long chrono = RunManager.getChrono();
        float distance = RunManager.getDistance();

        device.waitSeconds(20);
        // While paused, a jump of 200 m plus one more fix: neither these 220 m nor the 25 s of
        // waiting may count.
        latitude += 10 * STEP;
        runFixes(1);
        device.tap("run_play_button");
        runFixes(2);

        // The two fixes after play add 10 s but only the 20 m between them, so the first fix after
        // resuming adds no distance.
        assertEquals(chrono + 10_000, RunManager.getChrono(), 1000);
        assertEquals(distance + 20, RunManager.getDistance(), 1);
    }

    @Test
    public void tooShortRunIsReleasedUnposted() {
        startRun();
        runFixes(2);
        device.tap("run_pause_button");
        device.tap("run_stop_button");
        assertTrue(device.isShowing("Run too short"));

        // Confirming the stop of a 10 s run leaves without posting, so the state resets to 0 and
        // the test user keeps 4 runs.
        device.tap("Yes, stop");
        assertFalse(device.top() instanceof RunActivity);
        assertEquals(0, RunManager.getState());
        assertTrue(device.runningServices().isEmpty());
        assertEquals(4, runsOfAlice());
    }

    @Test
    public void runThatCannotBeSentIsSavedAndUploadedLater() {
        startRun();
        runFixes(7);
        device.tap("run_pause_button");
        // The finally brings the server back even if an assertion fails, so the retry below can
        // succeed.
        server.down(true);
        try {
            device.tap("run_stop_button");
            waitFor(() -> device.top() instanceof ResultRunActivity);
            assertTrue(device.top() instanceof ResultRunActivity);
            assertTrue(device.isShowing("Run not saved"));
            try (Realm realm = Realm.getDefaultInstance()) {
                assertEquals(1, realm.where(RunNotUploaded.class).findAll().size());
            }
        } finally {
            server.down(false);
        }

        // back home, the feed retries
        device.back();
        device.back();
        // Leaving the news tab and coming back reloads the feed, after which the server holds the
        // saved run and the Realm table is empty.
        device.tap("bb_projects_button_layout");
        device.tap("bb_news_button_layout");
        assertEquals(5, runsOfAlice());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertTrue(realm.where(RunNotUploaded.class).findAll().isEmpty());
        }
    }

    @Test
    public void runInProgressIsReloadedPausedAfterARestartWithin24h() {
        startRun();
        runFixes(3);
        device.waitSeconds(20);   // the auto-save
        float distance = RunManager.getDistance();

        restart();
        assertTrue(device.top() instanceof RunActivity);
        assertTrue(device.isShowing("The app was closed during your run. Your run has been restored."));
        assertEquals(2, RunManager.getState());
        assertEquals(distance, RunManager.getDistance(), 0.01);

        // the session outlives the process: the reloaded run goes on and is posted
        device.back();
        device.tap("OK");
        device.tap("run_play_button");
        runFixes(5);
        device.tap("run_pause_button");
        device.tap("run_stop_button");
        waitFor(() -> device.top() instanceof ResultRunActivity);
        assertEquals(5, runsOfAlice());

        device.back();
        device.tap("fab_start_run");
        device.tap("Wells in Senegal");
        device.back();
        device.tap("run_launch_button");
        waitFor(() -> RunManager.getState() == 1);
        runFixes(3);
        device.waitSeconds(20);
        // 25 h after the auto-save the saved run is older than 24 h, so the restart below drops
        // it: state 0 and no RunActivity.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(25));
        restart();
        assertEquals(0, RunManager.getState());
        assertFalse(device.top() instanceof RunActivity);
    }

    /** The process dies (its service with it) and the app starts again. */
    private void restart() {
        device.restart();
        device.waitSeconds(2);
    }
}
