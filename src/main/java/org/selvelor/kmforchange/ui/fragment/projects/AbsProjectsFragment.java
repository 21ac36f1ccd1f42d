/*
 * Base for project-list screens that show a RecyclerView fed by a local data observable supplied
 * by each subclass. setupUI builds the adapter and shows a loading view. Each resume subscribes to
 * the subclass's observable, and onPause drops that subscription. Every emission replaces the
 * shared mProjects list, which subclasses read to decide on the no-data view and on run rules.
 * Tapping a project opens its detail screen, and a null project opens the remote-configured "more
 * projects" link.
 */
package org.selvelor.kmforchange.ui.fragment.projects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.analytics.AnalyticsManager;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.databinding.FragmentProjectsBinding;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.ui.activity.ProjectActivity;
import org.selvelor.kmforchange.ui.adapter.ProjectsRecyclerViewAdapter;
import org.selvelor.kmforchange.ui.fragment.AbsFragment;
import org.selvelor.kmforchange.ui.fragment.ScrollableToTopFragment;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.IntentUtils;

public abstract class AbsProjectsFragment extends AbsFragment<FragmentProjectsBinding> implements ProjectsRecyclerViewAdapter.OnProjectClickListener, ScrollableToTopFragment {

    /**
     * This holds the last list emitted by the observable, or null before the first emission.
     */
    protected List<Project> mProjects;
    /**
     * The adapter is created in setupUI, so subclasses may only use it after calling
     * super.setupUI.
     */
    ProjectsRecyclerViewAdapter mAdapter;
    /**
     * The handle is kept separately so that onPause can remove just this subscription from the
     * shared composite.
     */
    private Disposable mProjectsDisposable;

    @Override
    protected FragmentProjectsBinding bindingInflater(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentProjectsBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);
        mAdapter = new ProjectsRecyclerViewAdapter(getActivity(), this);
        // The "more projects" entry is turned off for the Strava selector and on for every other
        // subclass, and subclasses may override it later.
        mAdapter.enableMoreProjects(!(this instanceof StravaSelectProjectFragment));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(mAdapter);
        // The loading view stays up until the observable emits a non-empty list.
        showLoadingView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes again on every resume; onPause releases the subscription.
        requestProjects();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the handle from the RxJava 2 composite also disposes it, so the paused fragment
        // stops getting updates.
        compositeDisposable.remove(mProjectsDisposable);
    }

    @Override
    public void scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0);
    }

    protected void updateProjects(List<Project> projects) {
        mProjects = projects;
        mAdapter.setProjects(projects);
    }

    protected abstract Observable<List<Project>> getProjectsObservable();

    protected void requestProjects() {
        // distinctUntilChanged skips an emission equal to the previous one. Errors are logged and
        // then swallowed by the empty onError, so a failing query leaves the current views
        // unchanged.
        compositeDisposable.add(mProjectsDisposable = getProjectsObservable()
                .distinctUntilChanged()
                .doOnNext(projects -> {
                    updateProjects(projects);
                    // An empty list still goes to the adapter, but the loading and no-data views
                    // are left as they are.
                    if(mProjects != null && !mProjects.isEmpty()) {
                        hideLoadingView();
                        hideNoDataView();
                    }
                })
                .doOnError(t -> DebugLog.e(AbsProjectsFragment.class, "get local projects error", t))
                .subscribe(projects -> { }, throwable -> { }));
    }

    @Override
    public void onProjectClick(Project project) {
        // A null project stands for the "more projects" entry that the adapter can show.
        if(project != null) {
            ProjectActivity.start(mParentActivity, project.getProjectId());
            AnalyticsManager.sendEventHit(AnalyticsConstants.EventName.CLICK_HOME_PROJECT_LEARN_MORE, project.getName());
        } else {
            final String link = RemoteConfigManager.getString("more_project_link");
            IntentUtils.openUrl(getContext(), link);
            AnalyticsManager.sendEventHit(AnalyticsConstants.EventName.CLICK_PROJECT_PROJECTS_MORE);
        }
    }
}
