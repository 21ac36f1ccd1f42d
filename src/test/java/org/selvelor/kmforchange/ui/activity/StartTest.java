/*
 * Checks where the app lands at start-up under different preferences, server configuration, deep
 * links and server addresses, and how the tutorial pager behaves. Each test sets its conditions
 * before device.start or device.open, waits 2 s, then inspects the top activity, the texts shown
 * and any open dialog.
 */
package org.selvelor.kmforchange.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.selvelor.kmforchange.AppTestCase;
import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.network.AbsServer;

/**
 * J1 start-up routing and J2 tutorial.
 */
public class StartTest extends AppTestCase {

    @Test
    public void firstLaunchShowsTutorialThenLoginAndSignupButtons() {
        // With no preferences set, the first launch opens the tutorial, and Skip leads to the
        // splash screen.
        device.start();
        device.waitSeconds(2);
        assertTrue(device.top() instanceof TutorialActivity);

        device.tap("Skip");
        assertTrue(device.top() instanceof SplashScreenActivity);
        device.waitSeconds(2);
        assertTrue(device.isShowing("splashscreen_login_button"));
        assertTrue(device.isShowing("splashscreen_signup_button"));
    }

    @Test
    public void tutorialHasFourPagesAndFinishesOnTheLast() {
        device.start();
        device.waitSeconds(2);
        ViewPager pager = device.top().findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Skip shows on pages 0 to 2 and is hidden on the last page, index 3, where Finish takes
        // its place.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            device.settle();
            assertTrue(device.isShowing("Skip"));
        }
        pager.setCurrentItem(3);
        device.settle();
        assertFalse(device.isShowing("Skip"));

        device.tap("Finish");
        assertTrue(device.top() instanceof SplashScreenActivity);
    }

    @Test
    public void signedInUserGoesToMain() {
        // Both preferences are set, first launch done and a stored email, and together they lead
        // to MainActivity.
        PreferencesManager.setFirstLaunchDone();
        PreferencesManager.setUserEmail("alice@example.com");
        device.start();
        device.waitSeconds(2);
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void loginDeepLinkOpensLogin() {
        PreferencesManager.setFirstLaunchDone();
        device.open("kmforchange://login");
        device.waitSeconds(2);
        assertTrue(device.top() instanceof LoginActivity);
    }

    @Test
    public void mustUpdateBlocksWithUpdateDialog() {
        // With min_version set, the dialog offers no Later, and Update sends the store link as the
        // last intent in device.outside.
        server.state().setConfig("min_version", "81");
        device.start();
        device.waitSeconds(2);
        assertTrue(device.top() instanceof SplashScreenActivity);
        assertNotNull(device.openDialog());
        assertFalse(device.isShowing("Later"));

        device.tap("Update");
        Intent store = device.outside.get(device.outside.size() - 1);
        assertEquals("market://details?id=org.selvelor.kmforchange", store.getDataString());
    }

    @Test
    public void canUpdateDialogShowsOncePerVersion() {
        // With last_version set, the dialog can be dismissed with Later, after which the tutorial
        // follows; a second start shows no dialog at all.
        server.state().setConfig("last_version", "81");
        device.start();
        device.waitSeconds(2);
        assertTrue(device.isShowing("Later"));
        device.tap("Later");
        assertTrue(device.top() instanceof TutorialActivity);

        device.back();
        device.start();
        device.waitSeconds(2);
        assertNull(device.openDialog());
    }

    @Test
    public void failedFirstFetchShowsBlockingError() {
        // Points the server at a local address where the first fetch fails; the error stays on the
        // splash screen, and back leaves a dialog open.
        System.setProperty(AbsServer.SERVER_PROPERTY, "http://127.0.0.1:9");
        device.start();
        device.waitSeconds(2);
        assertTrue(device.top() instanceof SplashScreenActivity);
        assertTrue(device.isShowing(device.app().getString(R.string.error_ws_generic)));
        device.back();
        assertNotNull(device.openDialog());
    }
}
