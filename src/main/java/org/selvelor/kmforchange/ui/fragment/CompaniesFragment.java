/*
 * Lists the stored companies, narrowed for the current user, and opens a company's screen on tap.
 * setupData reads the type argument after the base opens Realm, and setupUI installs the adapter
 * and shows the loading view. Each onResume subscribes to every company in Realm as a Flowable,
 * filters each emission, hands the result to the adapter and switches between content, loading and
 * no-data views. onPause clears the container, so one subscription is active only while the
 * fragment is resumed.
 */
package org.selvelor.kmforchange.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.data.manager.CompaniesManager;
import org.selvelor.kmforchange.data.model.Company;
import org.selvelor.kmforchange.data.query.CompanyQuery;
import org.selvelor.kmforchange.databinding.FragmentCompaniesBinding;
import org.selvelor.kmforchange.ui.activity.CompanyActivity;
import org.selvelor.kmforchange.ui.adapter.CompaniesRecyclerViewAdapter;
import org.selvelor.kmforchange.utils.NetworkUtils;

import java.util.List;

public class CompaniesFragment extends AbsFragment<FragmentCompaniesBinding> implements CompaniesRecyclerViewAdapter.OnCompanyClickListener {

    /**
     * Argument key holding the TYPE value passed to newInstance.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    private CompaniesRecyclerViewAdapter mAdapter;

    public enum TYPE {
        ACTUAL_COMPANIES,
        OLD_COMPANIES
    }
    private TYPE mType;

    /**
     * The type travels in the arguments bundle as a Serializable, so it is still available when
     * the system recreates the fragment through the empty constructor.
     */
    public static CompaniesFragment newInstance(TYPE type) {
        CompaniesFragment fragment = new CompaniesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return AnalyticsConstants.ScreenName.COMPANIES;
    }

    @Override
    protected FragmentCompaniesBinding bindingInflater(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return  FragmentCompaniesBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    protected void setupData(@Nullable Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when no arguments were set.
            mType = (TYPE) getArguments().getSerializable(EXTRA_TYPE);
        }
    }

    @Override
    protected void setupUI(@Nullable Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);
        // The fragment itself is the click listener, so taps arrive in onCompanyItemClick.
        mAdapter = new CompaniesRecyclerViewAdapter(getActivity(), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that adapter changes do not alter its own size, letting it skip
        // relayout of the list container.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(mAdapter);
        // Loading stays visible until the first Realm emission decides between content and
        // no-data.
        showLoadingView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This subscribes on every resume; onPause releases the subscription.
        compositeDisposable.add(
                CompanyQuery.getAllCompanies(mRealm)
                        .asFlowable()
                        .doOnNext(companies -> {
                            // Loading stays while no company is stored and the list may still come;
                            // the no-data view shows when the filter leaves none, or offline.
                            List<Company> filteredCompanies = CompaniesManager.filterCompaniesForUser(companies);
                            // The adapter gets the filtered list even when it is empty, so rows
                            // from a previous emission are cleared.
                            mAdapter.setCompanies(filteredCompanies);
                            if (!filteredCompanies.isEmpty()) {
                                hideEmptyView();
                            } else if (!companies.isEmpty() || !NetworkUtils.isConnected(getContext())) {
                                showNoDataView();
                            }
                        })
                        .subscribe()
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear rather than dispose, so the same container accepts the new subscription added on
        // the next onResume.
        compositeDisposable.clear();
    }

    @Override
    public void onCompanyItemClick(Company item) {
        // Only the company id is passed; the company screen loads the rest itself.
        CompanyActivity.start(mParentActivity, item.getCompanyId());
    }

}
