/*
 * Home feed: a header summary card followed by a card list built by CardManager for the given
 * TYPE. setupData picks the summary source, Realm for RUNS or the application database for
 * anything else, and merges each emission into one SummaryEntity that the adapter shows. setupUI
 * builds the adapter, pushes the summary gathered so far and starts any pending offline uploads.
 * Each onResume subscribes to Strava connection changes and rebuilds the cards, and onItemClick
 * routes a tapped card to a screen based on its runtime type.
 */
package org.selvelor.kmforchange.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.analytics.AnalyticsManager;
import org.selvelor.kmforchange.data.manager.CardManager;
import org.selvelor.kmforchange.data.model.AppReview;
import org.selvelor.kmforchange.data.model.LinkCompany;
import org.selvelor.kmforchange.data.model.NewsEntity;
import org.selvelor.kmforchange.data.model.NoRun;
import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.data.model.Strava;
import org.selvelor.kmforchange.data.model.SummaryEntity;
import org.selvelor.kmforchange.data.query.RunQuery;
import org.selvelor.kmforchange.databinding.FragmentHomeBinding;
import org.selvelor.kmforchange.network.OffLineUtils;
import org.selvelor.kmforchange.strava.StravaManager;
import org.selvelor.kmforchange.ui.activity.EmailFormActivity;
import org.selvelor.kmforchange.ui.activity.ProjectActivity;
import org.selvelor.kmforchange.ui.activity.ResultRunActivity;
import org.selvelor.kmforchange.ui.activity.SelectProjectActivity;
import org.selvelor.kmforchange.ui.activity.ShareRunActivity;
import org.selvelor.kmforchange.ui.activity.StravaSelectActivitiesActivity;
import org.selvelor.kmforchange.ui.adapter.CardsRecyclerViewAdapter;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.IntentUtils;

public class HomeFragment extends AbsFragment<FragmentHomeBinding> implements CardsRecyclerViewAdapter.OnItemClickListener<Object>, ScrollableToTopFragment {

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    private CardsRecyclerViewAdapter mAdapter;
    /**
     * One long-lived object: the subtitle is set once in setupData, distance and donation are
     * overwritten on each emission, and the adapter receives this same instance every time.
     */
    private SummaryEntity mSummary;
    /**
     * Kept so onPause can remove only this subscription; the summary and cards subscriptions keep
     * running while paused.
     */
    private Disposable mConnectedDisposable;
    private Disposable mCardsDisposable;


    public enum TYPE {
        ALL,
        RUNS
    }
    private TYPE mType;

    public static HomeFragment newInstance(TYPE type) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return AnalyticsConstants.ScreenName.HOME;
    }

    @Override
    protected FragmentHomeBinding bindingInflater(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return  FragmentHomeBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    protected void setupData(@Nullable Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
        if (getArguments() != null) {
            mType = (TYPE) getArguments().getSerializable(EXTRA_TYPE);
        }

        // Created before subscribing because updateSummary writes into it.
        mSummary = new SummaryEntity();
        Flowable<SummaryEntity> summary;
        // A missing argument leaves mType null, which falls into the else branch and behaves like
        // ALL.
        if (mType == TYPE.RUNS) {
            mSummary.setSubtitle(getString(R.string.home_header_me_subtitle));
            summary = RunQuery.getSummary(mRealm);
        } else {
            mSummary.setSubtitle(getString(R.string.home_header_all_subtitle));
            summary = mKmfcApplication.database.summaryDao().getSummary();
        }

        // Emissions are moved to the main thread because updateSummary touches the adapter; this
        // subscription lasts until onDestroyView clears the container.
        compositeDisposable.add(
                summary
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::updateSummary)
                        .subscribe()
        );
    }

    @Override
    protected void setupUI(@Nullable Bundle savedInstance) {
        super.setupUI(savedInstance);
        mAdapter = new CardsRecyclerViewAdapter(getActivity(), this);
        // Summary values may arrive before the adapter exists (refreshSummary skips then), so this
        // call hands over whatever has been collected so far.
        refreshSummary();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(mAdapter);

        if (OffLineUtils.hasSomethingToUpload()) {
            // The message is the saved-run count followed by the text, e.g. two saved runs give "2
            // " plus the runs_to_upload string.
            mParentActivity.showSnackBar(OffLineUtils.getSavedRuns().size() + " " + getString(R.string.runs_to_upload));
            OffLineUtils.retryUpload();
        }
        // Loading stays until the first cards emission, which hides it in refreshCards.
        showLoadingView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A change in Strava connection rebuilds the cards, since the Strava card acts differently
        // when connected; onPause releases the subscription.
        compositeDisposable.add(mConnectedDisposable = StravaManager.INSTANCE.isConnectedSubject()
                .doOnNext( isConnected ->
                        refreshCards()
                )
                .subscribe()
        );

        // Called directly as well, so the cards reload on every resume regardless of when the
        // connection subject emits.
        refreshCards();
    }

    @Override
    public void onPause() {
        super.onPause();
        // CompositeDisposable.remove also disposes the subscription, so connection changes are
        // ignored while paused.
        compositeDisposable.remove(mConnectedDisposable);
    }

    @Override
    public void scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onItemClick(Object item) {
        // Dispatches on the card's runtime type; a type not listed here does nothing on tap.
        if (item instanceof Run) {
            ResultRunActivity.start(mParentActivity, ((Run) item).getRunId(), true);
        } else if (item instanceof Strava) {
            // A connected Strava card opens activity selection; otherwise it starts Strava
            // authorization.
            if (((Strava) item).getConnected()) {
                StravaSelectActivitiesActivity.Companion.start(mParentActivity);
            } else {
                startActivity(StravaManager.INSTANCE.getAuthorizationIntent());
            }
        } else if (item instanceof NewsEntity) {
            NewsEntity news = (NewsEntity)item;
            // A link URL wins over a project id; a card with neither does nothing.
            if (!TextUtils.isEmpty(news.getLinkUrl())) {
                IntentUtils.openUrl(mParentActivity, news.getLinkUrl());
            } else if (!TextUtils.isEmpty(news.getProjectId())) {
                // The project id is stored as text and must be numeric, since parseLong throws
                // NumberFormatException otherwise.
                long projectId = Long.parseLong(news.getProjectId());
                ProjectActivity.start(mParentActivity, projectId);
            }
        } else if (item instanceof NoRun) {
            SelectProjectActivity.start(mParentActivity);
        } else if (item instanceof LinkCompany) {
            EmailFormActivity.startForCompany(mParentActivity);
        } else if (item instanceof AppReview) {
            IntentUtils.openGooglePlayStore(mParentActivity);
        }
    }

    @Override
    public void onItemShareClick(Object item) {
        // Only Run cards react to share; the analytics event carries the run's project name.
        if (item instanceof Run) {
            Run run = (Run) item;
            ShareRunActivity.start(mParentActivity, run);
            AnalyticsManager.sendEventHit(AnalyticsConstants.EventName.CLICK_HOME_SHARE_RUN, run.getProject().getName());
        }
    }

    private void updateSummary(SummaryEntity summaryEntity) {
        // Null emissions are ignored, and only distance and donation are copied, leaving the
        // subtitle untouched.
        if (summaryEntity != null) {
            mSummary.setDistance(summaryEntity.getDistance());
            mSummary.setDonation(summaryEntity.getDonation());
            refreshSummary();
        }
    }

    private void refreshSummary() {
        // Guards calls that arrive before setupUI has created the adapter.
        if (mAdapter != null && mSummary != null) {
            mAdapter.setSummary(mSummary);
        }
    }

    private void refreshCards() {
        // Each call replaces the previous subscription. Every emission replaces all cards and hides
        // loading, even when the list is empty.
        if (mCardsDisposable != null) {
            // remove disposes the old subscription, so two streams never call setCards at once.
            compositeDisposable.remove(mCardsDisposable);
        }
        // On error the stream ends after logging, and the last cards stay shown until refreshCards
        // runs again.
        compositeDisposable.add(mCardsDisposable = CardManager.getCardsObservable(mRealm, mKmfcApplication.database, mType)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext( cards -> DebugLog.d(this, "getCardsObservable"))
                .doOnNext( cards -> mAdapter.setCards(cards))
                .doOnNext( cards -> hideLoadingView())
                .subscribe(cards -> { }, error -> DebugLog.e(HomeFragment.class, "get cards error", error)));
    }

}
