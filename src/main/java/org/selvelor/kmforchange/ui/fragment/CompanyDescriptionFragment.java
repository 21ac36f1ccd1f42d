/*
 * Shows one company description string passed in through the arguments. setupData reads it after
 * the base opens Realm, and setupUI puts it into the text view once the binding exists.
 */
package org.selvelor.kmforchange.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.FragmentCompanyDescriptionBinding;

public class CompanyDescriptionFragment extends AbsFragment<FragmentCompanyDescriptionBinding> {

    public static final String EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION";

    private String mDescription;

    /**
     * The text is stored in the arguments bundle, so it survives fragment recreation.
     */
    public static CompanyDescriptionFragment newInstance(String description) {
        CompanyDescriptionFragment fragment = new CompanyDescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DESCRIPTION, description);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentCompanyDescriptionBinding bindingInflater(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return  FragmentCompanyDescriptionBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    protected void setupData(@Nullable Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
        if (getArguments() != null) {
            // getString returns null when the key is missing; TextView.setText then shows empty
            // text rather than failing.
            mDescription = getArguments().getString(EXTRA_DESCRIPTION);
        }
    }

    @Override
    protected void setupUI(@Nullable Bundle savedInstance) {
        super.setupUI(savedInstance);
        binding.descriptionContentTextview.setText(mDescription);
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        // Not used
        return null;
    }
}
