/*
 * Shows one project's details and lets the user donate, share it or start a run for it. The
 * project id comes from the intent, and setupUI first fills the view from the Realm copy. Each
 * onResume then fetches the project from the web service and fills the view again with the
 * response. populateView is the single place where project fields reach the layout, and it returns
 * early while no project is known. Starting a run goes through a progress dialog and RunManager's
 * start request, falling back to the project's main company when the request fails with anything
 * other than HTTP 403.
 */
package org.selvelor.kmforchange.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.List;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.analytics.AnalyticsManager;
import org.selvelor.kmforchange.data.helper.Projects;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.data.query.ProjectQuery;
import org.selvelor.kmforchange.databinding.ActivityProjectBinding;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.manager.RunManager;
import org.selvelor.kmforchange.network.request.GetProjectRequest;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.DialogUtils;
import org.selvelor.kmforchange.utils.IntentUtils;
import org.selvelor.kmforchange.utils.ShareUtils;
import org.selvelor.kmforchange.utils.UrlUtils;

import retrofit2.HttpException;

public class ProjectActivity extends AbsActivity<ActivityProjectBinding> {
    /**
     * Intent extra key under which start() stores the project id and setupData reads it back.
     */
    public static final String EXTRA_PROJECT = "EXTRA_PROJECT_ID";
    /**
     * Stays 0 when the intent has no extras; Bundle.getLong also returns 0 when the key is
     * missing.
     */
    private long mProjectId;
    /**
     * Starts as the Realm copy and is replaced by each web service response.
     */
    private Project mProject;
    /**
     * Active projects from Realm, used by Projects.canRunForProject to decide whether the user may
     * run for this project.
     */
    private List<Project> mProjects;

    public static void start(AbsActivity launcher, long projectId) {
        Intent intent = new Intent(launcher, ProjectActivity.class);
        intent.putExtra(EXTRA_PROJECT, projectId);
        launcher.startActivity(intent);
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return AnalyticsConstants.ScreenName.PROJECT;
    }

    @Override
    protected ActivityProjectBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivityProjectBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        super.setupData(savedInstanceState);

        if (getIntent().getExtras() != null)
            mProjectId = getIntent().getExtras().getLong(EXTRA_PROJECT);
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);

        setLogoAsTitle();
        displayBackButton();

        // fetch projects to know which one we can run for
        mProjects = ProjectQuery.getAllActiveProjects(mRealm);

        // fetch last known state of project in bdd
        mProject = ProjectQuery.getProjectById(mRealm, mProjectId);
        // Fills the view with the cached copy at once; the server copy arrives later through
        // getProjectFromWS.
        populateView();
    }

    @Override
    protected void setupInteractions() {
        super.setupInteractions();
        binding.makeDonationButton.setOnClickListener(view -> onMakeDonationClick());
        binding.runNowButton.setOnClickListener(view -> onRunNowClick());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so the view is refilled from the server each time the screen
        // comes back.
        getProjectFromWS();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share action is handled here; other items go to super.
        if (item.getItemId() == R.id.action_share) {
            share();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void populateView() {
        // Nothing is shown until a project is known from Realm or the web service.
        if (mProject == null)
            return;

        // header image
        Picasso.get()
            .load(mProject.getDescriptionVisual())
            .fit()
            .centerCrop()
            .into(binding.headerImage);

        // project logo
        Picasso.get()
            .load(UrlUtils.getCharityLogo(mProject.getCharity()))
            .into(binding.projectLogo);

        // name and long description
        binding.projectName.setText(mProject.getName());
        // The charity's text color, when set, is parsed as a color string for the project name; an
        // empty value keeps the layout's color.
        if (!TextUtils.isEmpty(mProject.getCharity().getTextColor()))
            binding.projectName.setTextColor(Color.parseColor(mProject.getCharity().getTextColor()));
        binding.projectDesc.setText(mProject.getDescriptionLong());

        // about
        String about = mProject.getCharity().getSummary();

        // The about and website rows are only made visible here, and only for non-empty text;
        // otherwise they keep their layout visibility.
        if (!TextUtils.isEmpty(about)) {
            binding.projectAboutTitle.setVisibility(View.VISIBLE);
            binding.projectAbout.setVisibility(View.VISIBLE);
            binding.projectAbout.setText(about);
        }

        // website
        String website = mProject.getCharity().getWebsite();

        if (!TextUtils.isEmpty(website)) {
            binding.projectWebsiteTitle.setVisibility(View.VISIBLE);
            binding.projectWebsite.setVisibility(View.VISIBLE);
            binding.projectWebsite.setText(website);
        }

        // already donated
        boolean toHide = mProject.getDefaultConversionRate() == 0 && mProject.getDonated() == 0;
        // The collected text is hidden when the project has neither a default conversion rate nor
        // donations, or when it is the project named by the specific_donation_project_id remote
        // value. Rate 0 and donated 0 hides it; rate 0 and donated 50 shows it.
        boolean isSpecificDonationProject = RemoteConfigManager.getLong("specific_donation_project_id") == mProject.getProjectId();

        // display donations text only if needed
        if (toHide || isSpecificDonationProject)
            binding.projectAlreadyCollected.setVisibility(View.GONE);
        else {
            binding.projectAlreadyCollected.setVisibility(View.VISIBLE);
            // Funded projects get a full-width text with the funded message and amount; others get
            // the already-collected message with the value.
            if (Projects.isFunded(mProject)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.projectAlreadyCollected.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                binding.projectAlreadyCollected.setLayoutParams(params);

                binding.projectAlreadyCollected.setText(
                    Phrase.from(getString(R.string.screen_result_run_funded_project))
                        .putOptional("amount", Projects.getDonated(mProject))
                        .format()
                );
            } else
                binding.projectAlreadyCollected.setText(
                    Phrase.from(getString(R.string.already_collected))
                        .putOptional("value", Projects.getDonated(mProject))
                        .format()
                );
        }

        // make donation button (display only if donation link exists)
        toHide = TextUtils.isEmpty(mProject.getCharity().getDonationLink());
        // TextUtils.isEmpty treats a null link as empty, so the button is hidden for both a null
        // and an empty link.
        binding.makeDonationButton.setVisibility(toHide ? View.GONE : View.VISIBLE);

        // buttons container
        binding.buttonsLayout.setVisibility(View.VISIBLE);

        // run now button
        binding.runNowButton.setVisibility(View.VISIBLE);
        // Inactive projects hide the run button; an active project the user cannot run for keeps
        // it visible but grey, with a long snackbar, and onRunNowClick checks again.
        if (!mProject.getIsActive())
            binding.runNowButton.setVisibility(View.GONE);
        else if (!Projects.canRunForProject(mProjects, mProject)) {
            binding.runNowButton.setBackgroundResource(R.color.grey_text);
            showLongSnackBar(R.string.you_can_not_run_for_this_project);
        }
    }

    private void getProjectFromWS() {
        compositeDisposable.add(
            new GetProjectRequest(mProjectId)
                .execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    project -> {
                        // The response replaces the cached project and the view is filled again
                        // from it; errors are only logged and the view keeps the cached data.
                        DebugLog.d(ProjectActivity.class, project != null ? "response ok" : "response null");
                        mProject = project;
                        populateView();
                    },
                    error -> DebugLog.e(ProjectActivity.class, "get projects error", error)
                )
        );
    }

    private void share() {
        if (mProject != null) {
            // The loading indicator is shown before the share is launched, then the event hit is
            // sent with the project name.
            showLoading();

            ShareUtils.shareProject(this, mProject);

            AnalyticsManager.sendEventHit(AnalyticsConstants.EventName.CLICK_PROJECT_SHARE, mProject.getName());

        } else
            showSnackBar(R.string.share_unavailable);
    }

    private void onMakeDonationClick() {
        // Each step is checked, so the snackbar appears when the project, its charity or its
        // donation link is missing.
        if (mProject == null || mProject.getCharity() == null || mProject.getCharity().getDonationLink() == null)
            showSnackBar(R.string.donation_unavailable);
        else {
            IntentUtils.openUrl(this, mProject.getCharity().getDonationLink());

            // send event hit
            AnalyticsManager.sendEventHit(AnalyticsConstants.EventName.CLICK_PROJECT_MAKE_DONATION, mProject.getName());
        }
    }

    private void onRunNowClick() {
        // Rechecked here because populateView leaves the button visible for projects the user
        // cannot run for.
        if (Projects.canRunForProject(mProjects, mProject)) {
            MaterialDialog dialog = DialogUtils.getProgressDialog(
                this,
                R.string.message_please_wait,
                progressDialog -> {
                    // The start request is sent with the project's main company; on success the
                    // run starts with the company id from the response.
                    compositeDisposable.add(
                        RunManager.getStartRequestSingle(mProjectId, mProject.getMainCompany())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(company -> {
                                    RunActivity.start(this, mProjectId, company.getCompanyId());
                                    progressDialog.dismiss();
                                },
                                error -> {
                                    // HTTP 403 sends the user to login; any other error still
                                    // starts the run, using the main company's id.
                                    if (error instanceof HttpException && ((HttpException) error).code() == HttpURLConnection.HTTP_FORBIDDEN) {
                                        progressDialog.dismiss();

                                        // redirect to login
                                        redirectToLogin();
                                    }
                                    // on other errors, run for the main company
                                    else {
                                        RunActivity.start(this, mProjectId, mProject.getMainCompany().getCompanyId());
                                        progressDialog.dismiss();
                                    }
                                }
                            )
                    );
                }
            );

            dialog.show();
        } else
            showLongSnackBar(R.string.you_can_not_run_for_this_project);
    }

    @Override
    protected int getMenuResId() {
        // Menu holding the share action handled in onOptionsItemSelected.
        return R.menu.activity_project;
    }
}
