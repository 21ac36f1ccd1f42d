/*
 * Lets the signed-in user edit first name, last name, email and an optional new password. setupUI
 * fills the fields from PreferencesManager and attaches validators. The save menu item runs
 * validateForm, which focuses the first failing field, and only a fully valid form reaches
 * saveProfile. saveProfile sends a PutSettingsRequest behind a progress dialog. On success it
 * writes the names and email back to PreferencesManager and closes the screen; a 403 reply sends
 * the user to login instead.
 */
package org.selvelor.kmforchange.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.ActivityEditProfileBinding;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.network.body.SettingsBody;
import org.selvelor.kmforchange.network.request.PutSettingsRequest;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.DeviceUtils;
import org.selvelor.kmforchange.utils.DialogUtils;
import org.selvelor.kmforchange.utils.EditTextUtilsKt;
import org.selvelor.kmforchange.validator.EMailValidator;
import org.selvelor.kmforchange.validator.LengthValidator;
import org.selvelor.kmforchange.validator.NotEmptyValidator;

import retrofit2.HttpException;

public class EditProfileActivity extends AbsActivity<ActivityEditProfileBinding> {

    public static void start(final AbsActivity launcher) {
        launcher.startActivity(new Intent(launcher, EditProfileActivity.class));
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return AnalyticsConstants.ScreenName.EDIT_PROFILE;
    }

    @Override
    protected ActivityEditProfileBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivityEditProfileBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);
        displayCloseButton();
        setTitle(R.string.profile_edit_title);

        // The stored profile values prefill the form, so saving without edits sends the same names
        // and email again.
        final String firstname = PreferencesManager.getUserFirstname();
        final String lastname = PreferencesManager.getUserLastname();
        final String email = PreferencesManager.getUserEmail();

        binding.profileFirstnameEdittext.setText(firstname);
        binding.profileLastnameEdittext.setText(lastname);
        binding.profileEmailEdittext.setText(email);
        // These bounds match the 6 to 20 range of the LengthValidator in setupValidators, so both
        // should change together.
        binding.profilePasswordEdittext.setMinCharacters(6);
        binding.profilePasswordEdittext.setMaxCharacters(20);
        setupValidators();
    }

    @Override
    protected void setupInteractions() {
        super.setupInteractions();

        // Shows the password in clear text while the icon is pressed
        binding.profilePasswordImageview.setOnTouchListener((view, motionEvent) -> {
            // Returning true for ACTION_DOWN keeps the matching ACTION_UP coming to this listener.
            // Other actions return false and leave the transformation as it is.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    EditTextUtilsKt.changeTransformationMethod(binding.profilePasswordEdittext, HideReturnsTransformationMethod.getInstance());
                    return true;
                case MotionEvent.ACTION_UP:
                    EditTextUtilsKt.changeTransformationMethod(binding.profilePasswordEdittext, PasswordTransformationMethod.getInstance());
                    return true;
            }
            return false;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save click is consumed even when validation fails. The keyboard is closed only when
        // a save actually starts.
        if (item.getItemId() == R.id.action_save) {
            if (validateForm()) {
                DeviceUtils.closeKeyboard(this);
                saveProfile();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupValidators() {
        binding.profileFirstnameEdittext.addValidator(new NotEmptyValidator(getString(R.string.error_mandatory_field)));
        binding.profileLastnameEdittext.addValidator(new NotEmptyValidator(getString(R.string.error_mandatory_field)));
        binding.profileEmailEdittext.addValidator(new NotEmptyValidator(getString(R.string.error_mandatory_field)));
        binding.profileEmailEdittext.addValidator(new EMailValidator(getString(R.string.error_email_not_valid)));
        // The password gets no NotEmptyValidator, because validateForm skips an empty password.
        // Any non-empty value must be 6 to 20 characters long.
        binding.profilePasswordEdittext.addValidator(new LengthValidator(getString(R.string.error_length_not_valid), 6, 20));
    }

    /**
     * Every field is validated even after a failure, so each one shows its own error, and isValid
     * stays false once it turns false. Example: a valid first name, an empty last name and a bad
     * email give handleField(true, last name), which focuses it and returns false. Then
     * handleField(false, email) runs and leaves the focus where it is.
     */
    private boolean validateForm() {
        boolean isValid = true;
        if (!binding.profileFirstnameEdittext.validate())
            isValid = handleField(true, binding.profileFirstnameEdittext);
        if (!binding.profileLastnameEdittext.validate())
            isValid = handleField(isValid, binding.profileLastnameEdittext);
        if (!binding.profileEmailEdittext.validate())
            isValid = handleField(isValid, binding.profileEmailEdittext);
        if (!TextUtils.isEmpty(binding.profilePasswordEdittext.getText().toString()) && !binding.profilePasswordEdittext.validate())
            isValid = handleField(isValid, binding.profilePasswordEdittext);
        return isValid;
    }

    // Focuses the first invalid field only
    private boolean handleField(boolean isValid, View view) {
        if (isValid)
            view.requestFocus();
        return false;
    }

    private void saveProfile() {
        final SettingsBody body = new SettingsBody();
        body.first_name = binding.profileFirstnameEdittext.getText().toString();
        body.last_name = binding.profileLastnameEdittext.getText().toString();
        body.login = binding.profileEmailEdittext.getText().toString();
        // The body is built from the field text at this moment, and the password goes in even when
        // it is empty.
        body.password = binding.profilePasswordEdittext.getText().toString();

        DialogUtils.getProgressDialog(this, R.string.message_please_wait, dialog -> {
            // The request runs on the io scheduler and its callbacks come back to the main thread,
            // where the views, preferences and dialog are touched. Adding it to
            // compositeDisposable ties the subscription to the activity.
            compositeDisposable.add(new PutSettingsRequest(body).execute()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        DebugLog.d(EditProfileActivity.class, "put profile settings success");
                        // Preferences change only after the server accepts the update, and the
                        // fields are read again at completion. The password is never stored
                        // locally.
                        PreferencesManager.setUserFirstname(binding.profileFirstnameEdittext.getText().toString());
                        PreferencesManager.setUserLastname(binding.profileLastnameEdittext.getText().toString());
                        PreferencesManager.setUserEmail(binding.profileEmailEdittext.getText().toString());
                        dialog.dismiss();
                        finish();
                    })
                    .doOnError(e -> {
                        // Errors are fully handled here. The empty error consumer in subscribe
                        // keeps RxJava from passing them on to its global error handler.
                        DebugLog.e(EditProfileActivity.class, "put profile settings error", e);
                        // A 403 reply dismisses the dialog and goes to login instead of showing an
                        // error. Any other failure, HTTP or not, gets the generic snackbar.
                        if (e instanceof HttpException && ((HttpException) e).code() == HttpURLConnection.HTTP_FORBIDDEN) {
                            dialog.dismiss();
                            redirectToLogin();
                        } else {
                            showSnackBar(R.string.error_ws_generic);
                            dialog.dismiss();
                        }
                    }).subscribe(() -> { }, throwable -> { })
            );
        }).show();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.activity_edit_profile;
    }
}
