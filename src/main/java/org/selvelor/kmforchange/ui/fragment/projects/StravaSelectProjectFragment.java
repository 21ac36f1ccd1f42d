/*
 * Project picker for sending synchronized Strava activities to a project, listing only active
 * Strava projects from the local database. A tap shows a progress dialog and asks StravaManager to
 * save activities for the project and its main company. On success it totals the donated amounts
 * of the returned runs and opens the synchronized-activities screen. Some run rejections show a
 * blocking error dialog that closes the screen. A 403 error leads to login.
 */
package org.selvelor.kmforchange.ui.fragment.projects;

import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.List;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.data.query.ProjectQuery;
import org.selvelor.kmforchange.network.error.WebServiceError;
import org.selvelor.kmforchange.strava.StravaManager;
import org.selvelor.kmforchange.ui.activity.StravaSynchronizedActivitiesActivity;
import org.selvelor.kmforchange.utils.CrashlyticsUtils;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.DialogUtils;

import retrofit2.HttpException;

public class StravaSelectProjectFragment extends SelectProjectFragment {

    public static StravaSelectProjectFragment newInstance() {
        return new StravaSelectProjectFragment();
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return AnalyticsConstants.ScreenName.HOME;
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);
        // This runs after both parent setupUI calls have enabled "more projects", so this last
        // call turns it off.
        mAdapter.enableMoreProjects(false);
    }

    @Override
    public void onProjectClick(Project project) {
        // As in SelectProjectFragment, a project without a main company is only logged.
        if (project.getMainCompany() == null) {
            CrashlyticsUtils.logException(new Exception("No main company for project : " + project.getProjectId()));
            return;
        }
        // The dialog callback starts the upload using the handle di.
        DialogUtils
                .getProgressDialog(getContext(), R.string.message_please_wait, di -> {
                    // doAfterTerminate dismisses the progress dialog after either success or error.
                    compositeDisposable.add(StravaManager.INSTANCE.saveActivitiesSingle(project.getProjectId(),
                            project.getMainCompany().getCompanyId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(runs -> {

                                DebugLog.d(this, runs.size() + " runs uploaded");

                                // Sums each run's donated value; for example, runs of 1.5 and 2.0
                                // give 3.5.
                                double amount = 0;

                                for (Run run : runs) {
                                    amount += run.getDonated();
                                }

                                StravaSynchronizedActivitiesActivity.Companion.start(mParentActivity, project, amount);
                            })
                            .doOnError(error -> {

                                // The error is mapped to a run-type WebServiceError so that known
                                // rejections can be compared by identity.
                                final WebServiceError webServiceError = WebServiceError.from(WebServiceError.Type.RUN, error);
                                // A run that is too short, overlaps, or is a duplicate shows the
                                // blocking upload-error dialog.
                                if((webServiceError == WebServiceError.Run_TooShort)
                                        ||(webServiceError == WebServiceError.Run_Overlaps)
                                        ||(webServiceError == WebServiceError.Run_DuplicateRun)) {
                                    showErrorUploadRunDialog();
                                } else if ((error instanceof HttpException) && (((HttpException) error).code() == HttpURLConnection.HTTP_FORBIDDEN)) {
                                    di.dismiss();
                                    redirectToLogin();
                                }
                            })
                            .doAfterTerminate(di::dismiss).subscribe(runs -> { }, throwable -> { }));
                }).show();
    }

    @Override
    protected Observable<List<Project>> getProjectsObservable() {
        // Replaces the home query with active Strava projects, so only those can be picked.
        return ProjectQuery.getAllActiveStravaProjectsObservable(mRealm);
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK, which finishes the host activity.
     */
    private void showErrorUploadRunDialog() {
        new MaterialDialog.Builder(getContext())
                .theme(Theme.LIGHT)
                .title(R.string.error_title)
                .content(R.string.error_run_generic_upload)
                .positiveText(R.string.action_ok)
                .onPositive((dialog, which) -> getActivity().finish())
                .cancelable(false)
                .show();
    }
}
