/*
 * Project list used to choose a project to run for, reusing the home list's data and network
 * refresh. A tap on a project checks it against the loaded list with Projects.canRunForProject. If
 * allowed, it shows a progress dialog, requests a run start, and opens RunActivity with the
 * returned company before finishing the host. If not allowed, it shows a snackbar. A null project
 * opens the remote-configured "more projects" link with its own analytics event.
 */
package org.selvelor.kmforchange.ui.fragment.projects;

import android.os.Bundle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.analytics.AnalyticsManager;
import org.selvelor.kmforchange.data.helper.Projects;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.manager.RunManager;
import org.selvelor.kmforchange.ui.activity.RunActivity;
import org.selvelor.kmforchange.utils.CrashlyticsUtils;
import org.selvelor.kmforchange.utils.DialogUtils;
import org.selvelor.kmforchange.utils.IntentUtils;

import retrofit2.HttpException;

public class SelectProjectFragment extends ProjectsFragment {

    public static SelectProjectFragment newInstance() {
        return new SelectProjectFragment();
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return AnalyticsConstants.ScreenName.HOME;
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);
        mAdapter.enableMoreProjects(true);
    }

    @Override
    public void onProjectClick(Project project) {
        // A null project is the "more projects" entry, which opens the configured link and ends
        // the method.
        if(project == null) {
            final String link = RemoteConfigManager.getString("more_project_link");
            IntentUtils.openUrl(getContext(), link);
            AnalyticsManager.sendEventHit(AnalyticsConstants.EventName.CLICK_HOME_PROJECTS_MORE);
            return;
        }

        // The decision uses mProjects, the list last received from the local observable.
        if(Projects.canRunForProject(mProjects, project)) {
            DialogUtils
                    .getProgressDialog(getContext(), R.string.message_please_wait, di -> {
                        long projectId = project.getProjectId();
                        compositeDisposable.add(RunManager.getStartRequestSingle(project.getProjectId(), project.getMainCompany())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(company -> {
                                            // On success, the run starts with the company returned
                                            // by the request, and the host activity is closed.
                                            RunActivity.start(mParentActivity, projectId, company.getCompanyId());
                                            di.dismiss();
                                            mParentActivity.finish();
                                        },
                                        e -> {
                                            di.dismiss();

                                            // An HTTP 403 sends the user to login instead of
                                            // starting a run.
                                            if((e instanceof HttpException) && (((HttpException) e).code() == HttpURLConnection.HTTP_FORBIDDEN)) {
                                                redirectToLogin();
                                            } else {
                                                // For any other error, the run still starts with the
                                                // project's main company when it has one.
                                                if (project.getMainCompany() != null) {
                                                    RunActivity.start(mParentActivity, projectId, project.getMainCompany().getCompanyId());
                                                    mParentActivity.finish();
                                                } else {
                                                    // Without a main company, the error is only logged,
                                                    // and the user stays on this screen.
                                                    CrashlyticsUtils.logException(new Exception("No main company for project : " + project.getProjectId()));
                                                }
                                            }
                                        }));
                    }).show();
            // The event is sent as soon as the dialog is shown, before the start request finishes.
            AnalyticsManager.sendEventHit(AnalyticsConstants.EventName.CLICK_HOME_PROJECT_RUN_NOW, project.getName());
        } else {
            // When running for the project is not allowed, only a snackbar is shown and no request
            // is made.
            mParentActivity.showLongSnackBar(R.string.you_can_not_run_for_this_project);
        }
    }
}
