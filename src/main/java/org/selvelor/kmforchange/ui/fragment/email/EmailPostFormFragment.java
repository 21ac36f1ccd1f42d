/*
 * Shows the screen that follows an email form, displaying a label passed in the arguments bundle.
 * newInstance writes the type and label into the arguments, and setupData reads them back. setupUI
 * then puts the label on screen, and the type is used only to pick the analytics screen name.
 */
package org.selvelor.kmforchange.ui.fragment.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.FragmentEmailPostFormBinding;
import org.selvelor.kmforchange.ui.activity.EmailFormActivity;
import org.selvelor.kmforchange.ui.fragment.AbsFragment;

@SuppressWarnings("WeakerAccess")
public class EmailPostFormFragment extends AbsFragment<FragmentEmailPostFormBinding> {

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_LABEL = "EXTRA_LABEL";

    private EmailFormActivity.TYPE mType;
    private String mLabel;

    public static EmailPostFormFragment newInstance(EmailFormActivity.TYPE type, String label) {
        final EmailPostFormFragment fragment = new EmailPostFormFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TYPE, type);
        bundle.putString(EXTRA_LABEL, label);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        // Each type has its own "OK" screen name; any type not listed returns null.
        switch (mType){
            case PASSWORD_FORGOTTEN:
                return AnalyticsConstants.ScreenName.PASSWORD_FORGOTTEN_OK;
            case RUN_WITH_COMPANY:
                return AnalyticsConstants.ScreenName.RUN_WITH_COMPANY_OK;
        }
        return null;
    }

    @Override
    protected FragmentEmailPostFormBinding bindingInflater(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentEmailPostFormBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
        // Without arguments, both the type and the label stay null, and the label view gets null
        // text.
        if (getArguments() != null) {
            mType = (EmailFormActivity.TYPE) getArguments().getSerializable(EXTRA_TYPE);
            mLabel = getArguments().getString(EXTRA_LABEL);
        }
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);
        binding.emailPostFormLabel.setText(mLabel);
    }
}
