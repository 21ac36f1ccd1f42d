/*
 * Shown after a successful signup for the email that was just registered. It stores that email as
 * the pre-filled login email, shows a message that names it, and offers two actions: returning to
 * login through the hosting SignupActivity, or resending the activation email. The email arrives
 * through the newInstance arguments and is read into mEmail in setupData; the message text and the
 * resend request both depend on it having been read first.
 */
package org.selvelor.kmforchange.ui.fragment.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.phrase.Phrase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.FragmentSignupRegisteredBinding;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.network.request.PostEmailConfirmRequest;
import org.selvelor.kmforchange.ui.activity.EmailFormActivity;
import org.selvelor.kmforchange.ui.activity.SignupActivity;
import org.selvelor.kmforchange.ui.fragment.AbsFragment;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.DeviceUtils;
import org.selvelor.kmforchange.utils.DialogUtils;

public class SignupRegisteredFragment extends AbsFragment<FragmentSignupRegisteredBinding> {

    public static final String EXTRA_EMAIL = "EXTRA_EMAIL";

    /**
     * Stays null when there are no arguments or no email in them.
     */
    private String mEmail;

    // PUBLIC METHODS
    // ---------------------------------------------------------------------------------------

    public static SignupRegisteredFragment newInstance(String email) {
        // Passing the email through the argument Bundle keeps it available when Android recreates
        // the fragment.
        SignupRegisteredFragment registeredFragment = new SignupRegisteredFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_EMAIL, email);
        registeredFragment.setArguments(args);
        return registeredFragment;
    }

    // LIFECYCLE METHODS
    // ---------------------------------------------------------------------------------------

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return AnalyticsConstants.ScreenName.SIGNUP_OK;
    }

    @Override
    protected FragmentSignupRegisteredBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentSignupRegisteredBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
        if (getArguments() != null) {
            mEmail = getArguments().getString(EXTRA_EMAIL);
        }

        // Runs whether or not arguments were present.
        PreferencesManager.setPreFilledEmail(mEmail);
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);

        mParentActivity.hideButton();

        // putOptional fills the email placeholder without failing if the template has no such key.
        binding.signupRegisteredMailSent.setText(Phrase.from(getString(R.string.screen_run_with_my_company_email_sent))
                .putOptional("email", mEmail)
                .format());
    }

    @Override
    protected void setupInteractions() {
        super.setupInteractions();
        binding.signupRegisteredStartButton.setOnClickListener(v -> onStartClick());
        binding.signupRegisteredResendActivationMailTextview.setOnClickListener(v -> onResendActivationMailClick());
    }

    // INNER METHODS
    // ---------------------------------------------------------------------------------------

    private void onStartClick() {
        ((SignupActivity) mParentActivity).returnToLogin();
    }

    /**
     * The request runs inside the progress dialog's callback and is held in compositeDisposable.
     * doAfterTerminate dismisses the dialog after either success or error, and a snackbar then
     * reports that the mail was sent or shows the generic error.
     */
    private void onResendActivationMailClick() {
        DeviceUtils.closeKeyboard(mParentActivity);
        MaterialDialog progressDialog = DialogUtils.getProgressDialog(mParentActivity,
                R.string.message_please_wait, di -> compositeDisposable.add(new PostEmailConfirmRequest(mEmail).execute()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(() -> {
                            DebugLog.d(EmailFormActivity.class, "post email confirm after terminate");
                            di.dismiss();
                        })
                        .subscribe(() -> mParentActivity.showSnackBar(R.string.alert_activation_mail_sent),
                                throwable -> mParentActivity.showSnackBar(R.string.error_ws_generic))));
        progressDialog.show();
    }
}
