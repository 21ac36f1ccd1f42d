/*
 * Hosts signup in a fragment container. It opens on the form fragment and swaps to a confirmation
 * fragment carrying the email when registered is called. returnToLogin ends the activity with
 * RESULT_OK so the caller can move on to login.
 */
package org.selvelor.kmforchange.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.ActivityFragmentContainerBinding;
import org.selvelor.kmforchange.ui.fragment.signup.SignupFormFragment;
import org.selvelor.kmforchange.ui.fragment.signup.SignupRegisteredFragment;

public class SignupActivity extends AbsActivity<ActivityFragmentContainerBinding> {

    // Launcher
    public static void startForResult(@NonNull AbsActivity launcher, int requestCode) {
        // Started for a result. SplashScreenActivity opens login when it receives RESULT_OK under
        // its signup request code.
        launcher.startActivityForResult(new Intent(launcher, SignupActivity.class), requestCode);
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return null;
    }

    @Override
    protected ActivityFragmentContainerBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivityFragmentContainerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);

        setTransparentActionBarBlueLogo();
        setFragment(SignupFormFragment.newInstance());
    }

    public void registered(String email) {
        // replaceFragment swaps out the form that setupUI placed with setFragment.
        replaceFragment(SignupRegisteredFragment.newInstance(email));
    }

    public void returnToLogin() {
        setResult(RESULT_OK);
        finish();
    }
}
