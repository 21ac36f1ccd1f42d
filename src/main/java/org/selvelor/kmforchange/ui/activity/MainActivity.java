/*
 * Hosts the app's main screen: a bottom bar of five entries that swaps fragments into the
 * activity, plus a floating button that starts a run. Each bar handler first calls select(), which
 * records the current Item, recolors the bar and returns false when that entry is already showing,
 * so repeat taps don't rebuild the fragment. Remote config values can send the projects, run and
 * companies entries to a single exclusive project or company screen instead. The activity also
 * opens RunActivity whenever RunManager reports a non-zero state, completes a Strava authorization
 * that arrives by intent, and serves as the AuthManager listener for logout.
 */
package org.selvelor.kmforchange.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.data.manager.CardManager;
import org.selvelor.kmforchange.data.manager.CompaniesManager;
import org.selvelor.kmforchange.data.model.Company;
import org.selvelor.kmforchange.data.query.GroupsQuery;
import org.selvelor.kmforchange.databinding.ActivityMainBinding;
import org.selvelor.kmforchange.manager.AuthManager;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.manager.RunManager;
import org.selvelor.kmforchange.strava.StravaManager;
import org.selvelor.kmforchange.ui.fragment.CompaniesFragment;
import org.selvelor.kmforchange.ui.fragment.GroupsFragment;
import org.selvelor.kmforchange.ui.fragment.HomeFragment;
import org.selvelor.kmforchange.ui.fragment.ProfileFragment;
import org.selvelor.kmforchange.ui.fragment.ViewPagerFragment;
import org.selvelor.kmforchange.ui.fragment.projects.FundedProjectsFragment;
import org.selvelor.kmforchange.ui.fragment.projects.ProjectsFragment;
import org.selvelor.kmforchange.utils.DialogUtils;

import retrofit2.HttpException;

/**
 * Implements the logout listener so AuthManager can report the outcome of logout() back through
 * onLogoutSuccess or onLogoutError.
 */
public class MainActivity extends AbsActivity<ActivityMainBinding> implements AuthManager.OnLogoutResultListener {

    /**
     * Bar entry currently shown, null until setupUI opens the news tab, so that first
     * select(Item.NEWS) always succeeds because null differs from NEWS.
     */
    private Item mCurrentItem = null;

    /**
     * Fragment last passed to replaceFragment; displayNewsFragment checks its type to restore the
     * pager when News is tapped again.
     */
    private Fragment mCurrentFragment;
    /**
     * Created by logout() and dismissed in onLogoutSuccess, so that callback expects logout() to
     * have run first.
     */
    private MaterialDialog mProgressDialog;

    /**
     * Launches the main screen from any activity of the app, with no extras.
     */
    public static void start(AbsActivity context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected ActivityMainBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);

        setLogoAsTitle();
        // Shows the news tab first, which also sets mCurrentItem to NEWS and highlights it in the
        // bar.
        displayNewsFragment();

        // refresh settings data
        AuthManager.refreshSettings();

        // display running run layer if needed
        if (RunManager.getState() != 0) {
            // A non-zero RunManager state reopens the run screen on launch, with the project and
            // company ids RunManager still holds.
            RunActivity.start(this, RunManager.getProjectId(), RunManager.getCompanyId());
        }
    }

    @Override
    protected void setupInteractions() {
        super.setupInteractions();

        // Bar entries go through select() inside their display method, while the run button never
        // changes the selected entry.
        binding.bbNewsButtonLayout.setOnClickListener(view -> displayNewsFragment());
        binding.bbProjectsButtonLayout.setOnClickListener(view -> displayProjectsFragment());
        binding.fabStartRun.setOnClickListener(view -> displayRunFragment());
        binding.bbCompaniesButtonLayout.setOnClickListener(view -> displayCompaniesFragment());
        binding.bbGroupsButtonLayout.setOnClickListener(view -> displayGroupsFragment());
        binding.bbAccountButtonLayout.setOnClickListener(view -> displayAccountFragment());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-subscribed on each resume: every emitted value shows the groups entry when the user
        // has at least one group and removes it from the layout otherwise.
        compositeDisposable.add(
            GroupsQuery.userHasGroups(mRealm)
                .doOnNext(has -> binding.bbGroupsButtonLayout.setVisibility(has ? View.VISIBLE : View.GONE))
                .subscribe()
        );
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // deal with strava authentication
        if (intent.getData() != null && StravaManager.isStravaCallBack(intent.getData())) {
            // The authorization code is taken from the callback URI before the dialog is built, so
            // the dialog callback captures it.
            String code = StravaManager.extractCodeFromUrl(intent.getData());
            MaterialDialog dialog = DialogUtils.getProgressDialog(
                    this,
                    R.string.message_please_wait,
                    progressDialog -> {
                        // The code exchange starts from the dialog callback; the dialog is
                        // dismissed whether the exchange succeeds or fails, and the token response
                        // is not used here.
                        compositeDisposable.add(
                                StravaManager.handleAuthorizationCode(code)
                                        .subscribe(stravaTokenResponse -> progressDialog.dismiss(), error -> progressDialog.dismiss())
                        );
                    }
            );

            dialog.show();
        }

        // if running then redirect to running layer
        if (RunManager.getState() != 0)
            RunActivity.start(this, RunManager.getProjectId(), RunManager.getCompanyId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the about item is handled here; every other item falls through to super.
        if (item.getItemId() == R.id.action_about) {
            AboutActivity.start(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back from any other tab returns to News; only from News does back reach the default
        // handling. Example: Groups, back shows News, a second back goes to super.
        if (mCurrentItem != Item.NEWS)
            displayNewsFragment();
        else
            super.onBackPressed();
    }

    private void displayNewsFragment() {
        // When News is already selected, select() returns false and the existing pager is restored
        // instead of being rebuilt.
        if (select(Item.NEWS)) {
            // Card data is fetched each time the News tab is freshly selected, before its pages
            // are created.
            CardManager.fetch(getKmfcApplication().database);
            // Built as a pager of two HomeFragment pages: all entries, then the user's runs.
            mCurrentFragment = new ViewPagerFragment();
            ((ViewPagerFragment) mCurrentFragment).addPage(getString(R.string.home_header_all_title), HomeFragment.newInstance(HomeFragment.TYPE.ALL));
            ((ViewPagerFragment) mCurrentFragment).addPage(getString(R.string.home_header_me_title), HomeFragment.newInstance(HomeFragment.TYPE.RUNS));
            replaceFragment(mCurrentFragment);
        }
        else if (mCurrentFragment instanceof ViewPagerFragment)
            ((ViewPagerFragment) mCurrentFragment).restore();
    }

    private void displayProjectsFragment() {
        // A remote value of -1 or below means no exclusive project; zero or above opens that
        // project directly, leaving the selected bar entry unchanged.
        long exclusiveProjectId = RemoteConfigManager.getLong("exclusive_project_id");

        if (exclusiveProjectId > -1) {
            ProjectActivity.start(this, exclusiveProjectId);

        } else {
            if (select(Item.PROJECTS)) {
                // The user's company decides the layout; with no company, both the current and
                // funded tabs are shown.
                Company company = CompaniesManager.getUserCompany(mRealm);

                if (company == null || !company.getHideOthers()) {
                    // display current and funded projects
                    mCurrentFragment = new ViewPagerFragment();
                    ((ViewPagerFragment) mCurrentFragment).addPage(getString(R.string.projects_header_current_title), ProjectsFragment.newInstance());
                    ((ViewPagerFragment) mCurrentFragment).addPage(getString(R.string.projects_header_funded_title), FundedProjectsFragment.newInstance());

                    replaceFragment(mCurrentFragment);
                } else {
                    // company hides other projects: display the projects list only
                    mCurrentFragment = ProjectsFragment.newInstance();
                    replaceFragment(mCurrentFragment);
                }
            }
        }
    }

    private void displayRunFragment() {
        // With an exclusive project the run starts for it straight away; otherwise the user picks
        // a project in SelectProjectActivity.
        long exclusiveProjectId = RemoteConfigManager.getLong("exclusive_project_id");

        if (exclusiveProjectId > -1)
            startExclusiveProject(exclusiveProjectId);
        else
            SelectProjectActivity.start(this);
    }

    private void displayCompaniesFragment() {
        // Same rule as projects: an exclusive company id of zero or above opens that company's
        // screen and keeps the current tab.
        long exclusiveCompanyId = RemoteConfigManager.getLong("exclusive_company_id");

        if (exclusiveCompanyId > -1)
            CompanyActivity.start(this, exclusiveCompanyId);
        else if (select(Item.COMPANIES)) {
            // Companies are refetched only when this tab becomes selected, not on repeat taps.
            CompaniesManager.fetchCompanies();
            mCurrentFragment = CompaniesFragment.newInstance(CompaniesFragment.TYPE.ACTUAL_COMPANIES);
            replaceFragment(mCurrentFragment);
        }
    }

    private void displayGroupsFragment() {
        // Reachable only while onResume keeps the groups entry visible, since a GONE view receives
        // no taps.
        if (select(Item.GROUPS)) {
            mCurrentFragment = GroupsFragment.newInstance();
            replaceFragment(mCurrentFragment);
        }
    }

    private void displayAccountFragment() {
        if (select(Item.ACCOUNT)) {
            mCurrentFragment = ProfileFragment.newInstance();
            replaceFragment(mCurrentFragment);
        }
    }

    // --------------------------------------------------------------------------------------------
    // Logout methods
    // --------------------------------------------------------------------------------------------

    public void logout() {
        // The dialog callback starts the logout with this activity as listener; the result returns
        // through onLogoutSuccess or onLogoutError.
        mProgressDialog = DialogUtils.getProgressDialog(
            this,
            R.string.message_please_wait,
            dialog -> AuthManager.logout(this));

        mProgressDialog.show();
    }

    @Override
    public void onLogoutSuccess() {
        mProgressDialog.dismiss();
        // The user goes back to the splash screen and this activity finishes, so back cannot
        // return to it.
        SplashScreenActivity.start(this);
        finish();
    }

    @Override
    public void onLogoutError(Throwable error) {
        // A failed logout is handled exactly like a successful one, so the user always ends on the
        // splash screen.
        onLogoutSuccess();
    }

    // --------------------------------------------------------------------------------------------
    // UI methods
    // --------------------------------------------------------------------------------------------

    private boolean select(Item item) {
        // Returns false and changes nothing when the entry is already selected; otherwise stores
        // it and recolors all five entries.
        if (mCurrentItem == item)
            return false;

        mCurrentItem = item;
        // Exactly one entry's icon and label turn blue and the other four get the dark text color;
        // selecting GROUPS, for example, turns only the groups pair blue.
        int blueColor = ContextCompat.getColor(this, R.color.kmforchange_blue);
        int blackColor = ContextCompat.getColor(this, R.color.dark_text);
        binding.bbNewsButtonImageview.setColorFilter(mCurrentItem == Item.NEWS ? blueColor : blackColor);
        binding.bbNewsButtonTextview.setTextColor(mCurrentItem == Item.NEWS ? blueColor : blackColor);
        binding.bbProjectsButtonImageview.setColorFilter(mCurrentItem == Item.PROJECTS ? blueColor : blackColor);
        binding.bbProjectsButtonTextview.setTextColor(mCurrentItem == Item.PROJECTS ? blueColor : blackColor);
        binding.bbCompaniesButtonImageview.setColorFilter(mCurrentItem == Item.COMPANIES ? blueColor : blackColor);
        binding.bbCompaniesButtonTextview.setTextColor(mCurrentItem == Item.COMPANIES ? blueColor : blackColor);
        binding.bbGroupsButtonImageview.setColorFilter(mCurrentItem == Item.GROUPS ? blueColor : blackColor);
        binding.bbGroupsButtonTextview.setTextColor(mCurrentItem == Item.GROUPS ? blueColor : blackColor);
        binding.bbAccountButtonImageview.setColorFilter(mCurrentItem == Item.ACCOUNT ? blueColor : blackColor);
        binding.bbAccountButtonTextview.setTextColor(mCurrentItem == Item.ACCOUNT ? blueColor : blackColor);

        return true;
    }

    private void startExclusiveProject(long projectId) {
        MaterialDialog dialog = DialogUtils.getProgressDialog(
            this,
            R.string.message_please_wait,
            progressDialog -> {
                // The start request is sent with no company, and the run then starts with the
                // company id from the response.
                compositeDisposable.add(
                    RunManager.getStartRequestSingle(projectId, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(company -> {
                                RunActivity.start(this, projectId, company.getCompanyId());
                                progressDialog.dismiss();
                            },
                            error -> {
                                // The dialog is dismissed on every error; only HTTP 403 also sends
                                // the user to login, and other errors leave the user here with no
                                // message.
                                progressDialog.dismiss();

                                // redirect to login
                                if (error instanceof HttpException && ((HttpException) error).code() == HttpURLConnection.HTTP_FORBIDDEN)
                                    redirectToLogin();
                            }
                        )
                );
            }
        );

        dialog.show();
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        // No analytics screen name is given for this activity.
        return null;
    }

    @Override
    protected int getMenuResId() {
        // Menu holding the about action handled in onOptionsItemSelected.
        return R.menu.activity_main;
    }

    /**
     * One value per bottom bar entry; select() compares against it to pick the highlighted entry.
     */
    enum Item {
        NEWS,
        PROJECTS,
        COMPANIES,
        GROUPS,
        ACCOUNT
    }
}
