/*
 * Base fragment that owns the view-binding and subscription lifecycle for its subclasses.
 * onCreateView inflates the subclass binding and, when the layout contains layout_no_data, binds
 * that block too. onActivityCreated resolves the application and the AbsActivity host, creates a
 * fresh CompositeDisposable, then calls setupData, setupUI and setupInteractions in that order.
 * onDestroyView clears subscriptions, closes the Realm opened in setupData and drops both
 * bindings. The loading and no-data helpers toggle two views inside the optional block and do
 * nothing when it is absent.
 */
package org.selvelor.kmforchange.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.analytics.AnalyticsManager;
import org.selvelor.kmforchange.application.KmForChangeApplication;
import org.selvelor.kmforchange.databinding.LayoutNoDataBinding;
import org.selvelor.kmforchange.ui.activity.AbsActivity;

public abstract class AbsFragment<BindingClass extends ViewBinding> extends Fragment{

    /**
     * Set in onCreateView and nulled in onDestroyView, so it is only valid while the fragment has
     * a view.
     */
    public BindingClass binding;

    protected KmForChangeApplication mKmfcApplication;
    private LayoutNoDataBinding noDataBinding;
    protected AbsActivity mParentActivity;
    protected CompositeDisposable compositeDisposable;
    protected Realm mRealm;

    /**
     * Receives the container from onCreateView; the root of the returned binding becomes the
     * fragment's view, so implementations should not attach it themselves.
     */
    protected abstract BindingClass bindingInflater(LayoutInflater inflater, ViewGroup container);

    public AbsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = bindingInflater(inflater, container);

        // noDataBinding stays null when the layout has no layout_no_data view, which turns every
        // show/hide helper below into a no-op.
        View noDataView = binding.getRoot().findViewById(R.id.layout_no_data);
        if (noDataView != null) {
            noDataBinding = LayoutNoDataBinding.bind(noDataView);
        }
        return binding.getRoot();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        mKmfcApplication = (KmForChangeApplication)activity.getApplication();
        if (activity instanceof AbsActivity) {
            this.mParentActivity = (AbsActivity)activity;
        }

        compositeDisposable = new CompositeDisposable();
        setupData(savedInstanceState);
        setupUI(savedInstanceState);
        setupInteractions();
        mParentActivity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticsScreenName();
        mParentActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        // clear disposes all subscriptions but keeps the container usable; a new one is made on
        // the next onActivityCreated anyway.
        compositeDisposable.clear();
        mRealm.close();
        binding = null;
        noDataBinding = null;
        super.onDestroyView();
    }

    /**
     * Opens the default Realm for the whole view lifetime. Overrides must call super first,
     * because subclasses query mRealm right after and onDestroyView closes it.
     */
    protected void setupData(@Nullable Bundle savedInstanceState) {
        mRealm = Realm.getDefaultInstance();
    }

    protected void setupUI(@Nullable Bundle savedInstance) {
    }

    protected void setupInteractions() {
    }

    protected void sendAnalyticsScreenName() {
        // A null screen name skips the hit, which is how a fragment opts out of screen tracking.
        if(getAnalyticsScreenName() != null) {
            AnalyticsManager.sendScreenHit(getAnalyticsScreenName());
        }
    }

    protected abstract AnalyticsConstants.ScreenName getAnalyticsScreenName();

    protected void showNoDataView() {
        if (noDataBinding != null) {
            noDataBinding.emptyViewNoData.setVisibility(View.VISIBLE);
            noDataBinding.emptyViewLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Hides only the no-data view; a visible loading view stays as it is.
     */
    protected void hideNoDataView() {
        if (noDataBinding != null) {
            noDataBinding.emptyViewNoData.setVisibility(View.GONE);
        }
    }

    protected void showLoadingView() {
        if (noDataBinding != null) {
            noDataBinding.emptyViewNoData.setVisibility(View.GONE);
            noDataBinding.emptyViewLoading.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadingView() {
        if (noDataBinding != null) {
            noDataBinding.emptyViewLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both views, for when real content is shown.
     */
    protected void hideEmptyView() {
        hideLoadingView();
        hideNoDataView();
    }

    protected void redirectToLogin() {
        mParentActivity.redirectToLogin();
    }
}
