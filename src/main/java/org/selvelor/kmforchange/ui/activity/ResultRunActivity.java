/*
 * Shows the result of one run: the banner, distance, duration and pace, the donation value and a
 * thank-you message, plus links to Strava, the company page and a distance correction screen.
 * setupData reads the run id and "old run" flag from the intent, setupUI loads the run locally and
 * fills the views, and onResume asks the web service for the same run and fills them again. mRun
 * is the state they all share, and the click handlers and share() act on whichever run was loaded
 * last.
 */
package org.selvelor.kmforchange.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.analytics.AnalyticsManager;
import org.selvelor.kmforchange.data.helper.Projects;
import org.selvelor.kmforchange.data.helper.Runs;
import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.data.query.RunQuery;
import org.selvelor.kmforchange.databinding.ActivityResultRunBinding;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.manager.RunManager;
import org.selvelor.kmforchange.network.request.GetRunRequest;
import org.selvelor.kmforchange.utils.CrashlyticsUtils;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.DialogUtils;
import org.selvelor.kmforchange.utils.FormatUtils;
import org.selvelor.kmforchange.utils.IntentUtils;
import org.selvelor.kmforchange.utils.StringUtils;
import org.selvelor.kmforchange.utils.UrlUtils;

import retrofit2.HttpException;

public class ResultRunActivity extends AbsActivity<ActivityResultRunBinding> {

    /**
     * Gates the incorrect-distance link at the end of populateView; the pace check still has to
     * pass.
     */
    private static final Boolean ENABLE_DEBUG_RUN = true;

    /**
     * Carries the run id as a long; -1 selects the last run from RunManager instead of the local
     * database.
     */
    public static final String EXTRA_RUN = "EXTRA_RUN_ID";
    public static final String EXTRA_RUN_OLD = "EXTRA_RUN_OLD";

    /**
     * Starts as the locally stored run and is replaced by every web service response, even a null
     * one.
     */
    private Run mRun;
    private long mRunId;
    private boolean mRunOld;

    /**
     * Packs the id and old-run flag under the two extras that setupData reads back.
     */
    public static void start(AbsActivity launcher, long runId, boolean isOldRun) {
        Intent intent = new Intent(launcher, ResultRunActivity.class);
        intent.putExtra(EXTRA_RUN, runId);
        intent.putExtra(EXTRA_RUN_OLD, isOldRun);
        launcher.startActivity(intent);
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        // An old run is reported under a separate screen name, so the same layout counts as two
        // screens.
        return !mRunOld ? AnalyticsConstants.ScreenName.RUN_RESULT : AnalyticsConstants.ScreenName.RUN_RESULT_OLD;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.activity_result_run;
    }

    @Override
    protected ActivityResultRunBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivityResultRunBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
        // Without extras the fields keep their defaults, id 0 and not old, so setupUI looks up id
        // 0 rather than the last run.
        if (getIntent().getExtras() != null) {
            mRunId = getIntent().getExtras().getLong(EXTRA_RUN);
            mRunOld = getIntent().getExtras().getBoolean(EXTRA_RUN_OLD);
        }
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);
        setLogoAsTitle();
        displayBackButton();

        // An id of -1 means the run was never saved, so the last run in memory is shown and a
        // dialog says so; onResume also skips the server fetch then.
        if (mRunId != -1) {
            mRun = RunQuery.getRunById(mRealm, mRunId);
        } else {
            mRun = RunManager.getLastRun();
            DialogUtils.showSimpleDialog(this, R.string.run_not_saved_title, R.string.run_not_saved_message);
        }

        populateView();
    }


    @Override
    protected void setupInteractions() {
        super.setupInteractions();
        binding.stravaImageview.setOnClickListener(view -> onStravaClick());
        binding.companyLogoImageview.setOnClickListener(view -> onCompanyClick());
        binding.incorrectDistance.setOnClickListener(view -> onIncorrectDataClick());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so locally stored values appear first and
        // are overwritten once the response arrives.
        if (mRunId != -1) {
            getRunFromWS();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            share();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rewrites every view from mRun and is called from setupUI and from each server response; with
     * a null run nothing changes.
     */
    private void populateView() {
        if (mRun != null) {

            Picasso.get()
                    .load(mRun.getProject().getDescriptionVisual())
                    .fit()
                    .centerCrop()
                    .into(binding.projectBanner);

            // The collected banner appears only when the project has received money; a funded
            // project stretches it to full width and uses the funded wording.
            if ((float) mRun.getProject().getDonated() > 0) {
                if (Projects.isFunded(mRun.getProject())) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.projectAlreadyCollected.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    binding.projectAlreadyCollected.setLayoutParams(params);

                    binding.projectAlreadyCollected.setText(Phrase.from(getString(R.string.screen_result_run_funded_project)).putOptional("amount", Projects.getDonated(mRun.getProject())).format());
                } else {
                    binding.projectAlreadyCollected.setText(Phrase.from(getString(R.string.already_collected)).putOptional("value", Projects.getDonated(mRun.getProject())).format());
                }
                binding.projectAlreadyCollected.setVisibility(View.VISIBLE);
            }

            String firstName = PreferencesManager.getUserFirstname();
            binding.congratulation.setText(Phrase.from(getString(R.string.screen_run_result_congratulation)).putOptional("firstname", firstName).format());
            binding.congratulation.setBackgroundColor(Color.TRANSPARENT);
            binding.congratulation.setTextColor(getResources().getColor(R.color.blue_text));

            binding.stravaImageview.setVisibility(mRun.getStravaRunId() == null ? View.GONE : View.VISIBLE);

            // Without a recorded donation, estimate it from the project's conversion rate
            float donated = (float) mRun.getDonated();
            // With no recorded donation the amount is estimated; e.g. 5000 distance units at the
            // default rate of 10 gives 5 × 0.1 = 0.5, and a project rate of 0 also falls back to
            // 10.
            if (donated <= 0) {
                float rate = 10f;
                if (mRun.getProject() != null && mRun.getProject().getDefaultConversionRate() != 0) {
                    rate = mRun.getProject().getDefaultConversionRate();
                }
                donated = (mRun.getDistance() / 1000) * (rate / 100f);
            }
            binding.distanceIndicator.setValue(mRun.getDistance());
            binding.distanceIndicator.hidePlaceholder();
            binding.durationIndicator.setValue(mRun.getDuration());
            binding.durationIndicator.hidePlaceholder();
            binding.paceIndicator.setValue(Runs.getPace(mRun));
            binding.paceIndicator.hidePlaceholder();

            String messageResult;

            // Specific project - no conversion rate
            if (RemoteConfigManager.getLong("specific_donation_project_id") == mRun.getProject().getProjectId()) {
                messageResult = getString(R.string.screen_run_result_message);
                binding.valueTextview.setText(FormatUtils.getHearts(mRun.getDistance()));

                try {
                    // Show a tinted heart next to the value
                    binding.valueTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_heart, 0);
                    // 8 dp turned into pixels, e.g. 16 px on a screen of density 2.
                    binding.valueTextview.setCompoundDrawablePadding((int)(8 * getResources().getDisplayMetrics().density));
                    setTextViewDrawableColor(binding.valueTextview, R.color.kmforchange_blue);
                } catch (Exception e){
                    // A failure while drawing the heart is only logged, so the rest of the screen
                    // is still filled.
                    CrashlyticsUtils.logException(e);
                }
                binding.projectAlreadyCollected.setVisibility(View.GONE);
            } else {
                // No conversion rate
                if (mRun.getConversionFactor() == 0) {
                    binding.valueTextview.setVisibility(View.GONE);
                    // no conversion rate + anonymous company
                    if (mRun.getCompany() != null && mRun.getCompany().isAnonymousCompany()) {
                        messageResult = getString(R.string.screen_run_result_message_no_donation_anonymous_company);
                        // An anonymous company also loses its logo, and the message wording
                        // changes to match.
                        binding.companyLogoImageview.setVisibility(View.GONE);
                    } else { // no conversion rate + normal company
                        messageResult = getString(R.string.screen_run_result_message_no_donation);
                    }
                } else { // Conversion rate
                    messageResult = getString(R.string.screen_run_result_message);
                }
                // Shows either the recorded donation or the estimate computed above, followed by a
                // euro sign.
                binding.valueTextview.setText(StringUtils.formatDecimal(donated) + " \u20ac");
            }

            binding.valueTextview.setBackgroundColor(Color.TRANSPARENT);
            binding.valueTextview.setTextColor(getResources().getColor(R.color.blue_text));

            // The project name is put in bold between guillemets with non-breaking spaces and the
            // charity name in bold, with line breaks; putOptional lets a message that lacks either
            // placeholder still format.
            Phrase phrase = Phrase.from(messageResult)
                    .putOptional("project", "<br><b>\u00ab\u00a0" + mRun.getProject().getName() + "\u00a0\u00bb</b>")
                    .putOptional("association", "<b>" + mRun.getProject().getCharity().getName() + "</b><br>");
            // Html.fromHtml turns the inserted tags into bold text and line breaks.
            binding.messageTextview.setText(Html.fromHtml(phrase.format().toString()));
            binding.messageTextview.setBackgroundColor(Color.TRANSPARENT);
            binding.messageTextview.setTextColor(getResources().getColor(R.color.dark_text));

            // The placeholder is hidden only once a company exists to load a logo for.
            if (mRun.getCompany() != null) {
                Picasso.get()
                        .load(UrlUtils.getCompanyLogo(mRun.getCompany()))
                        .into(binding.companyLogoImageview);

                binding.companyLogoPlaceholder.setVisibility(View.GONE);
            }

            // A pace above the remote config limit suggests a wrong distance and reveals the
            // correction link; nothing here hides it again.
            if (ENABLE_DEBUG_RUN && Runs.getPace(mRun) > RemoteConfigManager.getLong("incorrect_distance_pace_limit")) {
                binding.incorrectDistance.setVisibility(View.VISIBLE);
            }
        }
    }


    private void getRunFromWS() {
        // The request runs on an io thread and results are handled on the main thread, since
        // populateView touches views; the subscription is kept in compositeDisposable.
        compositeDisposable.add(new GetRunRequest(mRunId)
                .execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(run -> {
                    final String logMessage = run != null ? "response ok" : "response null";
                    DebugLog.d(ResultRunActivity.class, logMessage);
                    // A null response also replaces the run; populateView then skips every update,
                    // and the views keep their last content.
                    mRun = run;
                    populateView();
                }, e -> {
                    DebugLog.e(ResultRunActivity.class, "get run error", e);
                    // A 403 response sends the user to login; every other error is only logged and
                    // the views keep their current content.
                    if (e instanceof HttpException) {
                        final HttpException httpException = (HttpException)e;
                        if (httpException.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                            redirectToLogin();
                        }
                    }
                }));
    }

    /**
     * Set the color of the compound drawables surrounding {@code textView}
     * @param textView the view whose compound drawables are tinted
     * @param colorId the color resource to tint with
     */
    private void setTextViewDrawableColor(TextView textView, int colorId) {
        // Tints each of the four compound drawable slots that holds a drawable; mutate keeps the
        // tint from reaching other users of the same drawable.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                DrawableCompat.setTint(
                        DrawableCompat.wrap(drawable).mutate(),
                        getResources().getColor(colorId)
                );
            }
        }
    }

    private void share() {
        // Sharing needs a loaded run; otherwise a snackbar explains it is unavailable.
        if (mRun != null) {
            ShareRunActivity.Companion.start(this, mRun);
            // The event is tagged with the project name.
            AnalyticsManager.sendEventHit(AnalyticsConstants.EventName.CLICK_RUN_SHARE, mRun.getProject().getName());
        } else {
            showSnackBar(R.string.share_unavailable);
        }
    }

    private void onStravaClick() {
        // Only reachable when the icon is visible, which populateView allows only for a run with a
        // Strava id.
        IntentUtils.openUrl(this, "https://www.strava.com/activities/" + mRun.getStravaRunId());
    }

    private void onCompanyClick() {
        // A run without a company has no company page: the logo view does nothing then.
        if (mRun.getCompany() != null) {
            CompanyActivity.start(this, mRun.getCompany().getCompanyId());
        }
    }

    private void onIncorrectDataClick() {
        // Hands the current run to the correction screen, which may be the server copy rather than
        // the local one.
        UpdateRunActivity.start(this, mRun);
    }
}
