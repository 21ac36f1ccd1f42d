package org.selvelor.kmforchange;

import static org.junit.Assert.assertEquals;

import io.realm.Realm;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.selvelor.kmforchange.device.Device;
import org.selvelor.kmforchange.device.LocalServer;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.manager.RunManager;
import org.selvelor.kmforchange.network.AbsServer;
import org.selvelor.kmforchange.ui.activity.MainActivity;

import java.util.function.BooleanSupplier;

/**
 * A test of the app as it runs from the start command: the local server plays the backends, the
 * Device plays the phone. Each test starts as a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static LocalServer server;
    protected Device device;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
        System.setProperty(AbsServer.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void newDevice() {
        server.state().reset();
        device = new Device();
    }

    /**
     * Robolectric keeps the app's classes (and so their static state) from one test to the next:
     * clear what a new process would not have.
     */
    @After
    public void clearStaticState() {
        Device.clearProcessMemory();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
        System.setProperty(AbsServer.SERVER_PROPERTY, server.url());
    }

    /** Starts the app past its first launch, signed in through the login screen. */
    protected void startSignedIn(String email, String password) {
        PreferencesManager.setFirstLaunchDone();
        device.start();
        // on a loaded machine the config fetch, and the login's requests that follow one another
        // (login, settings, groups), may outlast the device's settling
        waitFor(() -> device.isShowing("splashscreen_login_button"));
        device.tap("splashscreen_login_button");
        device.type("login_email_edittext", email);
        device.type("login_password_edittext", password);
        device.tap("login_login_button");
        waitFor(() -> device.top() instanceof MainActivity);
    }

    /** Signed in as Alice, from the start button to a launched run for Wells in Senegal. */
    protected void startRun() {
        startSignedIn("alice@example.com", "password1");
        device.tap("fab_start_run");
        device.tap("Wells in Senegal");
        device.back();   // from the system's battery-optimisation question
        device.tap("run_launch_button");
        device.answerPermissions(true);
        device.answerPermissions(true);
        // the 5 s countdown
        waitFor(() -> RunManager.getState() == 1);
        assertEquals(1, RunManager.getState());
    }

    /**
     * Moves the device's clock on, half a second at a time, until the condition holds: for 15 s of
     * real time at most, as work off the main thread (network, images, files) takes real time.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            device.waitSeconds(0.5);
        }
    }
}
