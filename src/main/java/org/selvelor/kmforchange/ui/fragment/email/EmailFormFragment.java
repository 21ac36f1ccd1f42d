/*
 * Shows one text field with a label and hint taken from the arguments bundle, checks the entry,
 * and passes its text to the hosting EmailFormActivity's send method. newInstance stores the type,
 * label and hint in the arguments, and setupData reads them back into fields. setupUI uses those
 * fields, so the arguments must be read first. setupInteractions sends the Send button and the
 * keyboard Done action down the same onSendClick path. The type decides the analytics screen name,
 * whether the field is prefilled, and whether the email-format validator is added.
 */
package org.selvelor.kmforchange.ui.fragment.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.FragmentEmailFormBinding;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.ui.activity.EmailFormActivity;
import org.selvelor.kmforchange.ui.fragment.AbsFragment;
import org.selvelor.kmforchange.validator.EMailValidator;
import org.selvelor.kmforchange.validator.NotEmptyValidator;

@SuppressWarnings("WeakerAccess")
public class EmailFormFragment extends AbsFragment<FragmentEmailFormBinding> {

    /**
     * These keys are used both to write the bundle in newInstance and to read it in setupData, so
     * each pair must match.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_LABEL = "EXTRA_LABEL";
    public static final String EXTRA_HINT = "EXTRA_HINT";

    private EmailFormActivity.TYPE mType;
    private String mLabel;
    private String mHint;

    public static EmailFormFragment newInstance(EmailFormActivity.TYPE type, String label, String hint) {
        final EmailFormFragment fragment = new EmailFormFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TYPE, type);
        bundle.putString(EXTRA_LABEL, label);
        bundle.putString(EXTRA_HINT, hint);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        // Only the two listed types have a screen name; any other type, such as
        // RUN_WITH_COMPANY_CODE, returns null.
        switch (mType){
            case PASSWORD_FORGOTTEN:
                return AnalyticsConstants.ScreenName.PASSWORD_FORGOTTEN_FORM;
            case RUN_WITH_COMPANY:
                return AnalyticsConstants.ScreenName.RUN_WITH_COMPANY_FORM;
        }
        return null;
    }

    @Override
    protected FragmentEmailFormBinding bindingInflater(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false for attach only inflates against the container for layout params; the
        // fragment system adds the view itself.
        return FragmentEmailFormBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
        // If the fragment was created without newInstance, the type, label and hint stay null.
        if (getArguments() != null) {
            mType = (EmailFormActivity.TYPE) getArguments().getSerializable(EXTRA_TYPE);
            mLabel = getArguments().getString(EXTRA_LABEL);
            mHint = getArguments().getString(EXTRA_HINT);
        }
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);
        binding.emailFormLabel.setText(mLabel);
        binding.emailFormEmailEdittext.setHint(mHint);
        if (mType == EmailFormActivity.TYPE.PASSWORD_FORGOTTEN) {
            // The password-forgotten form is prefilled with the stored email, and the cursor is
            // placed after its last character.
            binding.emailFormEmailEdittext.setText(PreferencesManager.getPreFilledEmail());
            binding.emailFormEmailEdittext.setSelection(binding.emailFormEmailEdittext.length());
        }

        binding.emailFormEmailEdittext.addValidator(new NotEmptyValidator(getString(R.string.error_mandatory_field)));
        // Every type requires a non-empty field, but RUN_WITH_COMPANY_CODE skips the email-format
        // check, so any non-empty text passes.
        if(mType != EmailFormActivity.TYPE.RUN_WITH_COMPANY_CODE) {
            binding.emailFormEmailEdittext.addValidator(new EMailValidator(getString(R.string.error_email_not_valid)));
        }
    }

    @Override
    protected void setupInteractions() {
        super.setupInteractions();

        binding.emailFormSendButton.setOnClickListener(view -> onSendClick());
        binding.emailFormEmailEdittext.setOnEditorActionListener((view, action, event) -> onEditorAction(action));
    }

    /**
     * When validate() returns true the OR short-circuits and the result is true; otherwise
     * handleField focuses the field and returns false.
     */
    private boolean validateForm() {
        //noinspection UnnecessaryLocalVariable
        boolean result = binding.emailFormEmailEdittext.validate() || handleField(true, binding.emailFormEmailEdittext);
        return result;
    }

    /**
     * Always returns false; the flag only decides whether the view takes focus.
     */
    private boolean handleField(boolean validationState, View view) {
        if (validationState) {
            view.requestFocus();
        }
        return false;
    }

    private void onSendClick() {
        // The cast needs the host to be an EmailFormActivity, and the text is sent only after
        // validation passes.
        if (validateForm()) {
            ((EmailFormActivity) mParentActivity).send(binding.emailFormEmailEdittext.getText().toString());
        }
    }

    private boolean onEditorAction(int action) {
        // Done is consumed by returning true; other actions return false so the keyboard keeps its
        // default handling.
        if (action == EditorInfo.IME_ACTION_DONE) {
            onSendClick();
            return true;
        }
        return false;
    }
}
