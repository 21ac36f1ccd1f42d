/*
 * Signs the user in with email and password and reports RESULT_OK to the activity that started it
 * for a result. The login button and the keyboard Done action both go through onLoginClick.
 * onLoginClick validates the form, opens a progress dialog and calls AuthManager.login with this
 * activity as the listener; onLoginSuccess and onLoginError close that dialog. The screen also
 * opens password reset in EmailFormActivity, carrying the typed email through PreferencesManager,
 * and can resend the activation mail.
 */
package org.selvelor.kmforchange.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.ActivityLoginBinding;
import org.selvelor.kmforchange.manager.AuthManager;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.network.error.WebServiceError;
import org.selvelor.kmforchange.network.request.PostEmailConfirmRequest;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.DeviceUtils;
import org.selvelor.kmforchange.utils.DialogUtils;
import org.selvelor.kmforchange.utils.EditTextUtilsKt;
import org.selvelor.kmforchange.validator.EMailValidator;
import org.selvelor.kmforchange.validator.NotEmptyValidator;

public class LoginActivity extends AbsActivity<ActivityLoginBinding> implements AuthManager.OnLoginResultListener {

    /**
     * Assigned in onLoginClick. Both login callbacks dereference it, so it must be set before any
     * login result arrives.
     */
    private MaterialDialog mProgressDialog;

    public static void startForResult(final AbsActivity launcher, final int requestCode) {
        final Intent intent = new Intent(launcher, LoginActivity.class);
        launcher.startActivityForResult(intent, requestCode);
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return AnalyticsConstants.ScreenName.LOGIN;
    }

    @Override
    protected ActivityLoginBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);

        setTransparentActionBarBlueLogo();
        displayBackButton();

        setupValidators();
        binding.loginEmailEdittext.setText(PreferencesManager.getPreFilledEmail());
        // The prefilled email may come from onPasswordForgottenClick. The cursor goes to its end
        // so typing continues the address.
        binding.loginEmailEdittext.setSelection(binding.loginEmailEdittext.length());
    }

    @Override
    protected void setupInteractions() {
        super.setupInteractions();
        binding.loginLoginButton.setOnClickListener(view -> onLoginClick());
        binding.loginPasswordForgottenTextview.setOnClickListener(v -> onPasswordForgottenClick());
        binding.loginResendActivationMailTextview.setOnClickListener(v -> onResendActivationMailClick());
        binding.loginPasswordImageview.setOnTouchListener((view, motionEvent) -> onShowPasswordTouch(motionEvent));
        // The Done key on the password field submits like the button. Other editor actions are
        // left to the default handling.
        binding.loginPasswordEdittext.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onLoginClick();
                return true;
            }
            return false;
        });
    }

    private void setupValidators() {
        binding.loginEmailEdittext.addValidator(new NotEmptyValidator(getString(R.string.error_mandatory_field)));
        binding.loginEmailEdittext.addValidator(new EMailValidator(getString(R.string.error_email_not_valid)));
        binding.loginPasswordEdittext.addValidator(new NotEmptyValidator(getString(R.string.error_mandatory_field)));
    }

    private boolean validateForm() {
        boolean isValid = true;
        // Both fields are checked so each one shows its error, but focus goes only to the first
        // invalid one. An empty email and an empty password focus the email field.
        if (!binding.loginEmailEdittext.validate()) {
            isValid = handleField(true, binding.loginEmailEdittext);
        }
        if (!binding.loginPasswordEdittext.validate()) {
            isValid = handleField(isValid, binding.loginPasswordEdittext);
        }
        return isValid;
    }

    // Focuses the first invalid field only
    private boolean handleField(boolean isValid, View view) {
        if (isValid) view.requestFocus();
        return false;
    }

    private boolean onShowPasswordTouch(MotionEvent event) {
        // Consuming ACTION_DOWN keeps the following ACTION_UP coming to this listener, so the
        // password is visible only while the icon is held.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                EditTextUtilsKt.changeTransformationMethod(binding.loginPasswordEdittext, HideReturnsTransformationMethod.getInstance());
                return true;
            case MotionEvent.ACTION_UP:
                EditTextUtilsKt.changeTransformationMethod(binding.loginPasswordEdittext, PasswordTransformationMethod.getInstance());
                return true;
        }
        return false;
    }

    private void onLoginClick() {
        if (validateForm()) {
            DeviceUtils.closeKeyboard(this);
            final String email = binding.loginEmailEdittext.getText().toString();
            final String password = binding.loginPasswordEdittext.getText().toString();
            // Email and password are captured before the dialog opens. The dialog's callback
            // starts AuthManager.login with this activity as the result listener.
            mProgressDialog = DialogUtils.getProgressDialog(this, R.string.message_please_wait, dialog -> AuthManager.login(email, password, LoginActivity.this));
            mProgressDialog.show();
        }
    }

    private void onPasswordForgottenClick() {
        // Stored as the prefilled email, which setupUI reads back into the email field.
        PreferencesManager.setPreFilledEmail(binding.loginEmailEdittext.getText().toString());
        EmailFormActivity.startForPassword(this);
    }

    private void onResendActivationMailClick() {
        DeviceUtils.closeKeyboard(this);
        // The email is sent without validation. The dialog closes in doAfterTerminate; the "sent"
        // snackbar is shown on success only, a failure gets the generic error.
        DialogUtils.getProgressDialog(this, R.string.message_please_wait, dialog -> {
            compositeDisposable.add(new PostEmailConfirmRequest(binding.loginEmailEdittext.getText().toString()).execute()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        DebugLog.d(EmailFormActivity.class, "post email confirm after terminate");
                        dialog.dismiss();
                    })
                    .subscribe(() -> showSnackBar(R.string.alert_activation_mail_sent), throwable -> showSnackBar(R.string.error_ws_generic))
            );
        }).show();
    }

    @Override
    public void onLoginSuccess() {
        mProgressDialog.dismiss();
        // RESULT_OK tells the caller of startForResult that login worked, and finish returns that
        // result.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onLoginError(Throwable e) {
        mProgressDialog.dismiss();
        // The error is wrapped as a USER-type WebServiceError before it goes to
        // showWebServiceError.
        showWebServiceError(WebServiceError.from(WebServiceError.Type.USER, e));
    }
}
