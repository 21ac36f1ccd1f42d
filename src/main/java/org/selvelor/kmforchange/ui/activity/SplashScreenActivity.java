/*
 * Holds the app on a splash screen until two things are done, a fixed two-second delay and an
 * update check, and then routes the user. The update check runs on each start, after a remote
 * config fetch when one is due. A failed fetch shows a dialog without buttons and leaves the
 * update check pending, so no routing happens. Whichever of the two finishes second triggers
 * onSplashFinished. It sends first-time users to the tutorial, signed-in users to the main screen,
 * a pending login deep link to login, and everyone else to the login and signup buttons.
 */
package org.selvelor.kmforchange.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import kotlin.Unit;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.analytics.AnalyticsManager;
import org.selvelor.kmforchange.data.manager.CardManager;
import org.selvelor.kmforchange.databinding.ActivitySplashscreenBinding;
import org.selvelor.kmforchange.manager.AuthManager;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.manager.RunManager;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.UpdateUtils;

public class SplashScreenActivity extends AbsActivity<ActivitySplashscreenBinding> {

    private static final int SPLASH_DELAY = 2 * 1000;

    // Request code
    private static final int REQUEST_CODE_LOGIN = 100;
    private static final int REQUEST_CODE_SIGNUP = 101;

    // Extras
    private static final String EXTRA_REDIRECT_TO_LOGIN = "EXTRA_REDIRECT_TO_LOGIN";

    /**
     * Set from the startForLogin extra; setupUI then opens login right away.
     */
    private boolean mRedirectToLogin = false;
    /**
     * True from setupData until onDestroy. onSplashFinished routes only while it is true, so a
     * late update callback after destruction starts nothing.
     */
    private boolean mActivityIsRunning = false;
    /**
     * mSplashFinished is set when the delay ends and mUpdateChecked when the update check reports
     * back. With a 3 s check, the delay sets its flag at 2 s and the callback routes at 3 s. With
     * a 1 s check, routing happens at 2 s.
     */
    private boolean mSplashFinished;
    private boolean mUpdateChecked;
    /**
     * Set by a login deep link in onCreate and cleared once that link has opened login.
     */
    private boolean mPendingLoginDeepLink;

    /**
     * The no-argument Handler uses the looper of the creating thread, here the main thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Held as one instance so that onStop removes exactly the callback that onResume posted.
     */
    private final Runnable mSplashFinishRunnable = this::onSplashFinished;

    public static void start(@NonNull AbsActivity launcher) {
        launcher.startActivity(new Intent(launcher, SplashScreenActivity.class));
    }

    public static void startForLogin(@NonNull AbsActivity launcher) {
        Intent intent = new Intent(launcher, SplashScreenActivity.class);
        intent.putExtra(EXTRA_REDIRECT_TO_LOGIN, true);
        // NEW_TASK together with CLEAR_TASK drops every other activity in the task, leaving this
        // splash as the only screen before login opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launcher.startActivity(intent);
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return null;
    }

    @Override
    protected ActivitySplashscreenBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivitySplashscreenBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setupData(final Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
        if (getIntent().getExtras() != null) {
            mRedirectToLogin = getIntent().getExtras().getBoolean(EXTRA_REDIRECT_TO_LOGIN);
        }
        mActivityIsRunning = true;
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);

        // With a run in progress the splash hands over to MainActivity. The login redirect below
        // is still evaluated.
        if (RunManager.getState() != 0) {
            MainActivity.start(this);
            finish();
        }

        if (mRedirectToLogin) {
            // Redirect to login
            LoginActivity.startForResult(this, REQUEST_CODE_LOGIN);
        }
    }

    @Override
    protected void setupInteractions() {
        super.setupInteractions();

        binding.splashscreenLoginButton.setOnClickListener(v -> LoginActivity.startForResult(this, REQUEST_CODE_LOGIN));
        binding.splashscreenSignupButton.setOnClickListener(v -> SignupActivity.startForResult(this, REQUEST_CODE_SIGNUP));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Remote config is fetched only when due. The callback is typed for Kotlin, hence the Unit
        // return.
        if (RemoteConfigManager.mustFetch()) {
            RemoteConfigManager.refresh(fetched -> {
                if (fetched) {
                    checkForUpdate();
                } else {
                    showRemoteConfigFailureDialog();
                }
                return Unit.INSTANCE;
            });
        } else {
            checkForUpdate();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleDeepLink(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.sendScreenHit(AnalyticsConstants.ScreenName.SPLASHSCREEN);
        // The delay is posted only while no run is in progress. Each resume posts it again, so
        // coming back to this screen routes again once it fires.
        if (RunManager.getState() == 0) {
            mHandler.postDelayed(mSplashFinishRunnable, SPLASH_DELAY);
        }
    }

    @Override
    protected void onStop() {
        // Removing the callback stops routing while the screen is not visible.
        mHandler.removeCallbacks(mSplashFinishRunnable);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mActivityIsRunning = false;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A successful login opens the main screen and ends the splash. A successful signup chains
        // into login. Other codes go to the base class.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            // Login
            MainActivity.start(this);
            finish();
        } else if (requestCode == REQUEST_CODE_SIGNUP && resultCode == RESULT_OK) {
            // Signup
            LoginActivity.startForResult(this, REQUEST_CODE_LOGIN);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleDeepLink(final Intent intent) {
        if (intent != null) {
            DebugLog.d(this, "handleDeepLink : " + intent.getDataString());
            final Uri uri = intent.getData();
            // Only the host is checked: any URI whose host is login marks a pending redirect,
            // which onSplashFinished handles for unauthenticated users.
            if (uri != null && "login".equals(uri.getHost())) {
                mPendingLoginDeepLink = true;
            }
        }
    }

    private void showRemoteConfigFailureDialog() {
        // The dialog has no buttons and is not cancelable, so the user cannot get past this screen
        // after a failed fetch.
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content(R.string.error_ws_generic)
                .cancelable(false)
                .show();
    }

    private void checkForUpdate() {
        // The callback may arrive before or after the splash delay. It routes right away only if
        // the delay has already passed.
        UpdateUtils.checkForUpdate(this, () -> {
            mUpdateChecked = true;
            if (mSplashFinished) {
                onSplashFinished();
            }
        });

    }

    private void onSplashFinished() {
        // Recorded even when routing cannot happen yet, so the update callback can complete it
        // later.
        mSplashFinished = true;
        if (mUpdateChecked && mActivityIsRunning) {
            // First launch takes priority over login state. The flag is marked done before the
            // tutorial starts, and this activity is not finished.
            if (PreferencesManager.isFirstLaunch()) {
                // User has never launched the app
                PreferencesManager.setFirstLaunchDone();
                TutorialActivity.start(this, false);
            } else {
                if (AuthManager.isAuthenticated()) {
                    // Redirect to main activity
                    MainActivity.start(this);
                    finish();
                } else {
                    // A login deep link takes priority over showing the buttons. Clearing the flag
                    // after login opens makes it act only once.
                    if (mPendingLoginDeepLink) {
                        LoginActivity.startForResult(this, REQUEST_CODE_LOGIN);
                        mPendingLoginDeepLink = false;
                    } else {
                        // Fetch cards
                        CardManager.fetch(getKmfcApplication().database);
                        // Ask user to login or signup
                        binding.splashscreenButtonsLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));
                        // Cards are fetched only on this path, just before the login and signup
                        // buttons slide in.
                        binding.splashscreenButtonsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
