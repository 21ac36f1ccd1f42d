/*
 * Collects a runner's first name, last name, email, password and, when registration filtering is
 * on, a registration code, then posts them to create an account. setupUI sets the password length
 * limits and the field validators, and setupInteractions wires the show-password icon, the create
 * button and the keyboard Done action, with both submit paths going through onSignupClick. When
 * the form is valid and the device is online, a progress dialog is shown and its callback starts
 * the create request. On completion the dialog is dismissed and the hosting SignupActivity
 * receives the registered email; on error the dialog is dismissed and a user-type web service
 * error is shown.
 */
package org.selvelor.kmforchange.ui.fragment.signup;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.selvelor.kmforchange.BuildConfig;
import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.FragmentSignupFormBinding;
import org.selvelor.kmforchange.network.body.RunnerBody;
import org.selvelor.kmforchange.network.error.WebServiceError;
import org.selvelor.kmforchange.network.request.PostCreateRunnerRequest;
import org.selvelor.kmforchange.ui.activity.SignupActivity;
import org.selvelor.kmforchange.ui.activity.WebViewActivity;
import org.selvelor.kmforchange.ui.fragment.AbsFragment;
import org.selvelor.kmforchange.ui.fragment.WebViewFragment;
import org.selvelor.kmforchange.utils.DeviceUtils;
import org.selvelor.kmforchange.utils.DialogUtils;
import org.selvelor.kmforchange.utils.EditTextUtilsKt;
import org.selvelor.kmforchange.utils.LocaleUtils;
import org.selvelor.kmforchange.utils.NetworkUtils;
import org.selvelor.kmforchange.utils.TextViewUtils;
import org.selvelor.kmforchange.validator.EMailValidator;
import org.selvelor.kmforchange.validator.LengthValidator;
import org.selvelor.kmforchange.validator.NotEmptyValidator;

public class SignupFormFragment extends AbsFragment<FragmentSignupFormBinding> implements TextViewUtils.OnLinkClickListener {

    /**
     * Assigned in onSignupClick before the request starts and dismissed by both the completion and
     * error callbacks of that request; null until the first valid, online submission.
     */
    private MaterialDialog mProgressDialog;

    // PUBLIC METHODS
    // ---------------------------------------------------------------------------------------

    public static SignupFormFragment newInstance() {
        return new SignupFormFragment();
    }

    // LIFECYCLE METHODS
    // ---------------------------------------------------------------------------------------

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return AnalyticsConstants.ScreenName.SIGNUP_FORM;
    }

    @Override
    protected FragmentSignupFormBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentSignupFormBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);

        mParentActivity.displayBackButton();

        // Handle clicking on certain parts of the accept CGU label:
        TextViewUtils.setLinkClickable(binding.signupCguCheckboxLabel, this);

        // The password must be between 6 and 20 characters long:
        binding.signupPasswordEdittext.setMinCharacters(6);
        // Keep these in line with the LengthValidator bounds of 6 and 20 added in setupValidators.
        binding.signupPasswordEdittext.setMaxCharacters(20);

        // Only show the registration code input if this is a filtered registration:
        binding.signupCodeEdittext.setVisibility(BuildConfig.REGISTRATION_FILTER ? View.VISIBLE : View.GONE);

        // Setup the form validators:
        setupValidators();
    }

    @Override
    protected void setupInteractions() {
        super.setupInteractions();

        // The password is shown only while the icon is held; see onShowPasswordTouch.
        binding.signupPasswordImageview.setOnTouchListener((view, event) -> onShowPasswordTouch(event));
        binding.signupCreateButton.setOnClickListener((view) -> onSignupClick());
        // Only the password field submits the form from the keyboard.
        binding.signupPasswordEdittext.setOnEditorActionListener((v, actionId, event) -> onEditorAction(actionId));
    }

    // INNER METHODS
    // ---------------------------------------------------------------------------------------

    private void setupValidators() {
        // Email gets both an empty check and a format check, and password gets an empty check and
        // a 6 to 20 length check. The registration code field has no validator, so its text is
        // sent whatever it holds.
        binding.signupFirstnameEdittext.addValidator(new NotEmptyValidator(getString(R.string.error_mandatory_field)));
        binding.signupLastnameEdittext.addValidator(new NotEmptyValidator(getString(R.string.error_mandatory_field)));
        binding.signupEmailEdittext.addValidator(new NotEmptyValidator(getString(R.string.error_mandatory_field)));
        binding.signupEmailEdittext.addValidator(new EMailValidator(getString(R.string.error_email_not_valid)));
        binding.signupPasswordEdittext.addValidator(new NotEmptyValidator(getString(R.string.error_mandatory_field)));
        binding.signupPasswordEdittext.addValidator(new LengthValidator(getString(R.string.error_length_not_valid), 6, 20));
    }

    /**
     * Runs every check instead of stopping at the first failure, so each invalid field shows its
     * own error, and returns false if any check fails.
     */
    @SuppressWarnings("PMD.ConfusingTernary")
    private boolean validateForm() {
        // valid is passed to handleField as the focus flag, so only the first failing field takes
        // focus. Example: first name ok gives valid true; an invalid last name calls
        // handleField(true), takes focus and sets valid false; an invalid email then calls
        // handleField(false) and focus stays on last name.
        boolean valid = binding.signupFirstnameEdittext.validate() || handleField(true, binding.signupFirstnameEdittext);
        if (!binding.signupLastnameEdittext.validate()) {
            valid = handleField(valid, binding.signupLastnameEdittext);
        }
        if (!binding.signupEmailEdittext.validate()) {
            valid = handleField(valid, binding.signupEmailEdittext);
        }
        if (!binding.signupPasswordEdittext.validate()) {
            valid = handleField(valid, binding.signupPasswordEdittext);
        }
        // The terms checkbox has no validator, so its error is set on the label and must be
        // cleared explicitly once checked, or an earlier error would stay visible.
        if (!binding.signupCguCheckbox.isChecked()) {
            binding.signupCguCheckboxLabel.setError(getString(R.string.error_mandatory_field));
            valid = false;
        } else {
            binding.signupCguCheckboxLabel.setError(null);
        }

        return valid;
    }

    /**
     * Always returns false so callers can assign the result straight to valid; selectView only
     * decides whether this view requests focus.
     */
    private boolean handleField(boolean selectView, View v) {
        if(selectView) {
            v.requestFocus();
        }

        return false;
    }

    /**
     * Builds the body from the current field text, with the email used as login and the country
     * taken from LocaleUtils. The request runs on the io scheduler and its callbacks on the main
     * thread.
     */
    private void getSignupSubscription() {

        final String email = binding.signupEmailEdittext.getText().toString();
        final RunnerBody runnerBody = new RunnerBody();
        runnerBody.firstName = binding.signupFirstnameEdittext.getText().toString();
        runnerBody.lastName = binding.signupLastnameEdittext.getText().toString();
        runnerBody.login = email;
        runnerBody.password = binding.signupPasswordEdittext.getText().toString();
        runnerBody.country = LocaleUtils.getCountry();
        // Read even when the field is hidden, in which case whatever text it holds is sent.
        runnerBody.code = binding.signupCodeEdittext.getText().toString();

        Disposable disposable = new PostCreateRunnerRequest(runnerBody).execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    // Dismissed first on both outcomes so the dialog never outlives the request.
                    mProgressDialog.dismiss();

                    ((SignupActivity) mParentActivity).registered(email);
                })
                .doOnError(error -> {
                    mProgressDialog.dismiss();
                    mParentActivity.showWebServiceError(WebServiceError.from(WebServiceError.Type.USER, error));
                })
                .subscribe(() -> { }, throwable -> { });

        // Held in the fragment's composite disposable so it can be disposed with the fragment's
        // other subscriptions.
        compositeDisposable.add(disposable);
    }

    /**
     * ACTION_DOWN shows the password as plain text and ACTION_UP masks it again; returning true on
     * ACTION_DOWN is what makes the view receive the later ACTION_UP. Other actions return false
     * and leave the current transformation unchanged.
     */
    private boolean onShowPasswordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                EditTextUtilsKt.changeTransformationMethod(binding.signupPasswordEdittext, HideReturnsTransformationMethod.getInstance());
                return true;

            case MotionEvent.ACTION_UP:
                EditTextUtilsKt.changeTransformationMethod(binding.signupPasswordEdittext, PasswordTransformationMethod.getInstance());
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onLinkClick(String link) {
        // The link names come from the label's link markup handled by TextViewUtils; any other
        // name does nothing.
        switch (link) {
            case "cgu":
                WebViewActivity.start(mParentActivity, WebViewFragment.TYPE.LEGAL_NOTICE);
                break;
            case "privacy_policy":
                WebViewActivity.start(mParentActivity, WebViewFragment.TYPE.PRIVACY_POLICY);
                break;
        }
    }

    private void onSignupClick() {
        if (validateForm()) {
            DeviceUtils.closeKeyboard(getActivity());
            if (NetworkUtils.isConnected(getContext())) {
                // mProgressDialog must be assigned here before the request can run, because the
                // request's callbacks dismiss it; the request itself is started through the
                // dialog's callback.
                mProgressDialog = DialogUtils.getProgressDialog(getContext(), R.string.message_please_wait,
                        dialog -> getSignupSubscription());
                mProgressDialog.show();
            } else {
                // When offline the form is not submitted; the dialog's listener opens the system
                // Settings screen.
                DialogUtils.showDialogWithOkCancel(getContext(),
                        R.string.error_title,
                        R.string.error_no_network,
                        (dialog, which) -> startActivity(new Intent(Settings.ACTION_SETTINGS)));
            }
        }
    }

    /**
     * Consumes only IME_ACTION_DONE, which submits like the create button; every other action
     * returns false and keeps its default behaviour.
     */
    private boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSignupClick();
            return true;
        }
        return false;
    }
}
