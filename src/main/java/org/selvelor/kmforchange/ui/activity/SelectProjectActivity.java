/*
 * Screen inflated from ActivitySelectProjectBinding that shows a close button and the
 * select-project title, and adds no data or interactions beyond its base activity.
 */
package org.selvelor.kmforchange.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.ActivitySelectProjectBinding;

public class SelectProjectActivity extends AbsActivity<ActivitySelectProjectBinding> {

    public static void start(@NonNull AbsActivity launcher) {
        // Started with a plain intent that carries no extras and no flags.
        final Intent intent = new Intent(launcher, SelectProjectActivity.class);
        launcher.startActivity(intent);
    }
    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return null;
    }

    @Override
    protected ActivitySelectProjectBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivitySelectProjectBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);
        displayCloseButton();
        setTitle(R.string.select_project_title);
    }
}
