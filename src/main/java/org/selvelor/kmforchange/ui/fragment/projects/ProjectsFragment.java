/*
 * Home list of all active projects from the local database. On each resume it also asks the web
 * service for projects when online, and it only logs the response. The "more projects" entry is
 * enabled. The no-data view is shown when the request fails or the device is offline, but only if
 * no local projects have been received.
 */
package org.selvelor.kmforchange.ui.fragment.projects;

import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.data.query.ProjectQuery;
import org.selvelor.kmforchange.network.request.GetProjectsRequest;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.NetworkUtils;

public class ProjectsFragment extends AbsProjectsFragment {

    public static ProjectsFragment newInstance() {
        return new ProjectsFragment();
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return AnalyticsConstants.ScreenName.HOME;
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);
        // Overrides the base class flag so that this list and its subclasses start with the "more
        // projects" entry.
        mAdapter.enableMoreProjects(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the local subscription exists first and mProjects may
        // already be filled.
        getProjectsFromWS();
    }

    @Override
    protected Observable<List<Project>> getProjectsObservable() {
        return ProjectQuery.getAllActiveProjectsObservable(mRealm);
    }

    private void getProjectsFromWS() {
        
        // The network check decides between making the request and checking the offline no-data
        // case.
        if (NetworkUtils.isConnected(getContext())) {
            compositeDisposable.add(new GetProjectsRequest().execute()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            projects -> {

                                // The log message is either "response null" or the list size, for
                                // example "12" for twelve projects.
                                String message = "response null";

                                if(projects != null) {
                                    message = "";

                                    message += projects.size();
                                }

                                DebugLog.d(ProjectsFragment.class, message);
                            },
                            error -> {
                                DebugLog.e(ProjectsFragment.class, "get WS projects error", error);

                                // On a request error, the no-data view appears only if the local
                                // list is still null or empty.
                                if(mProjects == null || mProjects.isEmpty()){
                                    showNoDataView();
                                }
                            }));
        } else if(mProjects == null || mProjects.isEmpty()) {
            // When offline with nothing loaded, the no-data view is shown straight away, without a
            // request.
            showNoDataView();
        }
	}
}
