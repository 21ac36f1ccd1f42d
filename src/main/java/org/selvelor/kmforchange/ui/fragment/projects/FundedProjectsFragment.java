/*
 * Lists funded projects read from the local database and, on each resume, also asks the web
 * service for funded projects when the device is online. The response is only logged here; the
 * list itself comes from the base class's local observable. The no-data view starts visible and is
 * hidden by the base class once a non-empty list arrives.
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
import org.selvelor.kmforchange.network.request.GetFundedProjectsRequest;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.NetworkUtils;

public class FundedProjectsFragment extends AbsProjectsFragment {

    public static FundedProjectsFragment newInstance() {
        return new FundedProjectsFragment();
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return AnalyticsConstants.ScreenName.FUNDED_PROJECTS;
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);
        // This runs after the base shows the loading view, so both start visible and both are
        // hidden when a non-empty list arrives.
        showNoDataView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume subscribes to the local data first, so mProjects may already be filled
        // before the network request starts.
        getProjectsFromWS();
    }

    @Override
    protected Observable<List<Project>> getProjectsObservable() {
        return ProjectQuery.getFundedProjectsObservable(mRealm);
    }

    private void getProjectsFromWS() {

        // When offline, the method returns without changing any view.
        if(!NetworkUtils.isConnected(getContext())) {
            return;
        }

        // The request runs on the IO scheduler, and its results are handled on the main thread,
        // where views and mProjects can be used.
        compositeDisposable.add(new GetFundedProjectsRequest().execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        projects -> {

                            String message = "response null";

                            if(projects != null) {
                                message = "";

                                message += projects.size();
                            }

                            DebugLog.d(ProjectsFragment.class, message);
                        },
                        error -> {
                            DebugLog.e(ProjectsFragment.class, "get WS projects error", error);

                            // A network error shows the no-data view only when no local projects
                            // have been received.
                            if(mProjects == null || mProjects.isEmpty()){
                                showNoDataView();
                            }
                        }));
    }
}
