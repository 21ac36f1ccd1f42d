/*
 * Runs one session on screen. After the location and notification permissions and a GPS check, a
 * five-second countdown ticks on a one-thread scheduler and then starts the run through
 * RunManager. RunManager's static state (0, 1 or 2) decides which views, buttons and back
 * behaviour apply. From onResume to onPause the activity is RunManager's listener and redraws
 * distance, duration and pace on each change. Stopping either uploads the run, falling back to an
 * offline save, and opens ResultRunActivity, or, below the remote-configured minimum distance,
 * offers to release the run and leave.
 */
package org.selvelor.kmforchange.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.data.model.Company;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.data.query.CompanyQuery;
import org.selvelor.kmforchange.data.query.ProjectQuery;
import org.selvelor.kmforchange.databinding.ActivityRunBinding;
import org.selvelor.kmforchange.databinding.LayoutRunInProgressBinding;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.manager.RunManager;
import org.selvelor.kmforchange.network.OffLineUtils;
import org.selvelor.kmforchange.network.error.WebServiceError;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.DeviceUtils;
import org.selvelor.kmforchange.utils.DialogUtils;
import org.selvelor.kmforchange.utils.FormatUtils;
import org.selvelor.kmforchange.utils.IntentUtils;
import org.selvelor.kmforchange.utils.LayoutUtils;
import org.selvelor.kmforchange.utils.UrlUtils;

import retrofit2.HttpException;

public class RunActivity extends AbsActivity<ActivityRunBinding> implements RunManager.RunChangeListener {

    public static final String EXTRA_PROJECT = "EXTRA_PROJECT_ID";
    public static final String EXTRA_COMPANY = "EXTRA_COMPANY_ID";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 101;
    private static final int REQUEST_PERMISSION_LOCATION = 100;
    private static final int REQUEST_PERMISSION_NOTIFICATION = 101;

    /**
     * Sponsor flag read from the project in setupUI; only updateViewsVisibility reads it, to show
     * or hide the company logo areas.
     */
    private boolean displayCompany = false;

    public static void start(@NonNull AbsActivity launcher, long projectId, long companyId) {
        Intent intent = new Intent(launcher, RunActivity.class);
        intent.putExtra(EXTRA_PROJECT, projectId);
        intent.putExtra(EXTRA_COMPANY, companyId);
        // REORDER_TO_FRONT brings an existing instance of this activity forward instead of
        // creating another one on the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        launcher.startActivity(intent);
    }

    long mProjectId;
    long mCompanyId;
    /**
     * True from the start of the countdown until stopTimer. It stops launchTimer from building a
     * second scheduler and, together with the run state, picks the visible views and the back
     * behaviour.
     */
    private boolean mIsTimerLaunched;
    private ScheduledThreadPoolExecutor mScheduledThreadPoolExecutor;
    /**
     * Countdown in hundredths of its five seconds: it starts at 500 and loses 1 per 10 ms tick, so
     * it drops below zero after about 501 ticks. It is written on the scheduler thread and read on
     * the UI thread.
     */
    private float mTimer;

    /**
     * Binding over the included in-progress layout. It is bound in setupUI and set to null in
     * onDestroy.
     */
    LayoutRunInProgressBinding bindingInProgress;

    @NonNull
    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return AnalyticsConstants.ScreenName.RUN;
    }

    @Override
    protected ActivityRunBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivityRunBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
        if (getIntent().getExtras() != null) {
            mProjectId = getIntent().getExtras().getLong(EXTRA_PROJECT);
            mCompanyId = getIntent().getExtras().getLong(EXTRA_COMPANY);
        }

        mIsTimerLaunched = false;
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);

        // The in-progress layout is an include inside the main binding, so it is bound separately
        // from that include's root view.
        bindingInProgress = LayoutRunInProgressBinding.bind(binding.runLayoutRunning.getRoot());

        setTransparentActionBar();

        // Keeps the display on for the whole activity, during both the countdown and the run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Shows the idle countdown: an empty progress bar and the digit 5.
        initTimer();

        if (mCompanyId != -1) {
            // The same white logo is loaded into both the pre-run and the in-progress layouts, so
            // either state can show the sponsor.
            Company company = CompanyQuery.getCompanyById(mRealm, mCompanyId);
            if (company != null) {
                Picasso.get().load(UrlUtils.getCompanyWhiteLogo(company)).into(binding.runCompanyLogo);
                Picasso.get().load(UrlUtils.getCompanyWhiteLogo(company)).into(bindingInProgress.runInProgressCompanyLogo);
            }
        }

        if (mProjectId != -1L) {
            Project project = ProjectQuery.getProjectById(mRealm, mProjectId);
            if (project != null) {
                displayCompany = project.displayCompany();
            }
        }

    }

    @Override
    protected void setupInteractions() {
        super.setupInteractions();

        binding.runLaunchButton.setOnClickListener(v -> onClickLaunchRun());

        bindingInProgress.runPauseButton.setOnClickListener(v -> onClickPauseRun());
        bindingInProgress.runPlayButton.setOnClickListener(v -> onClickPlayRun());
        bindingInProgress.runStopButton.setOnClickListener(v -> onClickStopRun());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android 6.0 and above, asks for an exemption from battery optimisation each time the
        // activity is created while the app is not yet exempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(getApplicationContext().getPackageName())) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:" + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is held only while resumed. Changes made during a pause are picked up by
        // the updateValues call below on the next resume.
        RunManager.registerListener(this);

        updateViewsVisibility();

        // State 0 rebuilds the idle countdown unless one is ticking. States 1 and 2 redraw the
        // figures, since no callbacks arrived while the screen was paused.
        switch (RunManager.getState()) {
            case 0:
                if (!mIsTimerLaunched) {
                    initTimer();
                }
                break;

            case 1:
            case 2:
                updateValues();
                break;
        }

        // Shows at most once the notice that a run was reloaded after a crash; RunManager's flag
        // is cleared before the dialog opens.
        showInProgressRunReloadedIfNeeded();
    }

    @Override
    protected void onPause() {
        RunManager.unregisterListener();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the scheduler before the binding goes away. Ticks already posted to the UI thread
        // are caught by the isDestroyed check.
        stopTimer();
        bindingInProgress = null;
        super.onDestroy();
    }

    private void launchTimer() {
        // GPS is checked first. With GPS off, no countdown starts and the user is offered the
        // location settings screen instead.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The flag blocks a second scheduler if launch is triggered again mid-countdown. The
            // Play services check is given its own request code for any resolution dialog.
            if (!mIsTimerLaunched && DeviceUtils.checkPlayServices(this, PLAY_SERVICES_RESOLUTION_REQUEST)) {
                RunManager.prepareRun();
                mIsTimerLaunched = true;
                // Hides the launch button and shows the progress bar and timer text.
                updateViewsVisibility();

                // One thread: the first tick comes after 1 ms, then one every 10 ms. The counter
                // changes on that thread and the views are updated on the UI thread.
                mScheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1);
                mScheduledThreadPoolExecutor.scheduleAtFixedRate(() -> {

                    mTimer -= 1;
                    runOnUiThread(() -> {
                        // A tick queued before onDestroy stopped the timer finds no views left.
                        if (isDestroyed()) {
                            return;
                        }
                        // At mTimer 350 the bar shows 500 − 350 = 150 and the text shows ceil(3.5)
                        // = 4. At 0 the bar reaches 500 and the text shows 0. The next tick makes
                        // it -1 and ends the countdown.
                        if (mTimer >= 0) {
                            binding.runProgressBar.setProgress(5 * 100 - Math.round(mTimer));
                            binding.runProgressTimer.setText(String.valueOf((int) Math.ceil(mTimer / 100)));
                        } else {
                            // A tick queued on the UI thread before shutdownNow can still arrive
                            // here. launchRun then skips, because RunManager already reports state
                            // 1.
                            stopTimer();
                            launchRun();
                        }
                    });

                }, 1, 10, TimeUnit.MILLISECONDS);
            }
        } else {
            // The positive button opens the system location settings. No countdown is started, so
            // the user has to tap launch again.
            DialogUtils.showDialogWithOkCancel(this,
                    R.string.alert_active_gps_title,
                    R.string.alert_active_gps_message,
                    (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        }
    }

    private void stopTimer() {
        // Clears the flag even when no scheduler exists, so the launch button shows again on the
        // next updateViewsVisibility.
        mIsTimerLaunched = false;
        if (mScheduledThreadPoolExecutor != null) {
            // shutdownNow stops further scheduled ticks. The field is nulled so that a later
            // launchTimer builds a fresh executor and a repeated stopTimer only clears the flag.
            mScheduledThreadPoolExecutor.shutdownNow();
            mScheduledThreadPoolExecutor = null;
        }
    }

    private void initTimer() {
        binding.runProgressBar.setProgress(0);
        mTimer = 5 * 100;
        // The cast applies to mTimer before the division, so 500 gives the integer 5.
        binding.runProgressTimer.setText(String.valueOf((int) mTimer / 100));
    }

    private void launchRun() {
        // Skips when RunManager is already in state 1, the state in which the pause button is
        // shown.
        if (RunManager.getState() != 1) {
            binding.runInProgressBackground.setVisibility(View.VISIBLE);
            RunManager.launchRun();
            updateValues();
            updateViewsVisibility();
        }
    }

    private void updateValues() {
        // Distance is truncated to a long before formatting, and getChrono() is divided by 1000
        // before it is formatted as a duration.
        bindingInProgress.runDistance.setText(FormatUtils.formatDistanceWithoutUnits((long) RunManager.getDistance()));
        bindingInProgress.runDuration.setText(FormatUtils.formatDuration(RunManager.getChrono() / 1000));
        bindingInProgress.runPace.setText(FormatUtils.formatPace(RunManager.getPace()));
    }

    private void saveRun() {
        // The upload starts inside the progress dialog's callback, and compositeDisposable holds
        // the subscription. stopRun runs on the io scheduler and its result is handled on the main
        // thread.
        DialogUtils.getProgressDialog(this,
                R.string.message_please_wait,
                dialog -> compositeDisposable.add(RunManager.stopRun()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(run -> {
                            // A null run takes the offline path: the end body held in RunManager
                            // is stored locally and cleared, and the results screen opens with id
                            // -1.
                            if (run != null) {
                                ResultRunActivity.start(this, run.getRunId(), false);
                            } else {
                                OffLineUtils.saveRun(mRealm, RunManager.sRunEndBody);
                                RunManager.sRunEndBody = null;
                                ResultRunActivity.start(this, -1, false);
                            }
                            dialog.dismiss();
                            finish();
                        }, e -> {
                            DebugLog.e(RunActivity.class, "run end stop", e);
                            WebServiceError error = WebServiceError.from(WebServiceError.Type.RUN, e);
                            // These three server errors end in an error dialog whose OK finishes
                            // the activity. The run is not stored offline on this path.
                            if (error == WebServiceError.Run_TooShort
                                    || error == WebServiceError.Run_Overlaps
                                    || error == WebServiceError.Run_DuplicateRun) {
                                showErrorUploadRunDialog();
                            } else {
                                // HTTP 403 sends the user to login instead of saving the run.
                                if (e instanceof HttpException && ((HttpException) e).code() == HttpURLConnection.HTTP_FORBIDDEN) {
                                    dialog.dismiss();
                                    redirectToLogin();
                                } else {
                                    // Any other failure falls back to the same offline save as a
                                    // null run.
                                    OffLineUtils.saveRun(mRealm, RunManager.sRunEndBody);
                                    RunManager.sRunEndBody = null;
                                    ResultRunActivity.start(this, -1, false);
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                        })))
                .show();
    }

    private void onInvalidRun() {

        // The remote-config minimum distance, cast to int, fills the optional distance
        // placeholder. The same key decides in onClickStopRun whether this dialog appears.
        final String content =
                Phrase.from(this, R.string.screen_run_invalid_run_popup_content).putOptional("distance", (int) RemoteConfigManager.getLong("config_run_min_distance"))
                        .format()
                        .toString();

        // The dialog is not cancelable, so back or an outside tap cannot dismiss it. The negative
        // button adds no action, so the run stays in its current state.
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.screen_run_invalid_run_popup_title)
                .content(content)
                .negativeText(R.string.action_no_continue)
                .negativeColor(getResources().getColor(R.color.grey_text))
                .positiveText(R.string.action_yes_stop)
                .onPositive((dialog, which) -> {
                    // Only the positive choice releases the run and closes the screen.
                    RunManager.release();
                    finish();
                })
                .cancelable(false)
                .show();
    }

    private void showErrorUploadRunDialog() {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.error_title)
                .content(R.string.error_run_generic_upload)
                .positiveText(R.string.action_ok)
                .onPositive((dialog, which) -> finish())
                .cancelable(false)
                .show();
    }

    private void showInProgressRunReloadedIfNeeded() {
        if (RunManager.showInProgressRunReloaded()) {
            RunManager.showInProgressRunReloaded(false);
            new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title(R.string.error_title)
                    .content(R.string.error_crash_during_run_detected)
                    .positiveText(R.string.action_ok)
                    .cancelable(false)
                    .show();
        }
    }

    private void updateViewsVisibility() {
        // State 0 shows the launch button before the countdown and the progress views during it.
        // Any other state shows the in-progress layout: state 1 with the pause button, state 2
        // with the play and stop buttons. The back button appears only in state 0.
        int runState = RunManager.getState();
        LayoutUtils.setVisibility(runState == 0 && !mIsTimerLaunched, binding.runLaunchButton, binding.runLaunchLabel);
        LayoutUtils.setVisibility(runState == 0 && mIsTimerLaunched, binding.runProgressBar, binding.runProgressTimer);
        LayoutUtils.setVisibility(runState != 0, bindingInProgress.runLayoutRunning);

        LayoutUtils.setVisibility(runState == 1, bindingInProgress.runPauseButton, bindingInProgress.runPauseLabel);
        LayoutUtils.setVisibility(runState == 2, bindingInProgress.runLayoutButtons, bindingInProgress.runLayoutButtonsLabels);

        // The sponsor logo on the pre-run screen needs both state 0 and displayCompany. Inside the
        // in-progress layout, only displayCompany matters.
        LayoutUtils.setVisibility(runState == 0 && displayCompany, binding.runCompanyLogo, binding.runSponsoredBy);

        LayoutUtils.setVisibility(displayCompany, bindingInProgress.runInProgressCompanyLayout);

        if (runState == 0) {
            displayBackButton();
        } else {
            hideButton();
        }
    }

    /**
     * Set once the notification request has gone out. The next pass through checkPermissionAndGo
     * then goes on to launchTimer whether or not the permission was granted. The flag lasts only
     * as long as this instance.
     */
    private boolean notificationPermissionAsked;

    /**
     * Works as a chain: each missing permission triggers a request and returns, and
     * onRequestPermissionsResult calls back in until launchTimer is reached.
     */
    private void checkPermissionAndGo() {
        // Request location permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showLongSnackBar(R.string.alert_permission_gps);
            }

            // Fine and coarse location are requested together, and the answer returns through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_LOCATION);
            return;
        }

        // Request notification permission on android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!notificationPermissionAsked && ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                notificationPermissionAsked = true;
                // Ask for notification permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_PERMISSION_NOTIFICATION);
                return;
            }
        }

        launchTimer();
    }

    @Override
    public void onBackPressed() {
        // Back leaves only before any countdown or run. Otherwise the activity is kept and the app
        // is moved to the background.
        if (RunManager.getState() == 0 && !mIsTimerLaunched) {
            super.onBackPressed();
        } else { // launch in background
            IntentUtils.minimizeApplication(RunActivity.this);
        }
    }

    /**
     * Click listeners
     */

    private void onClickLaunchRun() {
        checkPermissionAndGo();
    }

    private void onClickPauseRun() {
        RunManager.pauseRun();
        updateViewsVisibility();
    }

    private void onClickPlayRun() {
        RunManager.resumeRun();
        updateViewsVisibility();
    }

    private void onClickStopRun() {
        // A distance at or above the remote-config minimum is uploaded. Below it, the user is
        // asked whether to stop, which releases the run without an upload.
        if (RunManager.getDistance() >= RemoteConfigManager.getLong("config_run_min_distance")) {
            saveRun();
        } else {
            onInvalidRun();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied location permission must not trigger a new request right away
        if (requestCode == REQUEST_PERMISSION_LOCATION
                && (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        // Any other result, including a notification answer or a granted location, re-enters the
        // permission chain.
        checkPermissionAndGo();
    }

    // CALLBACK
    @Override
    public void onRunHasChanged(final long time, final float distance) {
        // The time and distance arguments are not used; the figures are read back from RunManager.
        updateValues();
    }

}
