/*
 * Shows the signed-in user's profile from PreferencesManager: a Gravatar avatar with initials, the
 * name, the email, a button to link or unlink a company, and Strava connect and disconnect
 * buttons. initUI redraws all of it from stored preferences and StravaManager state. It runs on
 * resume, on each Strava connection emission while resumed, and after an unlink attempt ends.
 * Click handlers either start other activities or run Rx work behind a progress dialog. That Rx
 * work is added to the shared compositeDisposable, so it is released with the fragment.
 */
package org.selvelor.kmforchange.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.phrase.Phrase;

import fr.tkeunebr.gravatar.Gravatar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.FragmentProfileBinding;
import org.selvelor.kmforchange.manager.AuthManager;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.network.request.DeleteCompanyRequest;
import org.selvelor.kmforchange.strava.DebugStravaManager;
import org.selvelor.kmforchange.strava.StravaManager;
import org.selvelor.kmforchange.ui.activity.EditProfileActivity;
import org.selvelor.kmforchange.ui.activity.EmailFormActivity;
import org.selvelor.kmforchange.ui.activity.MainActivity;
import org.selvelor.kmforchange.utils.DialogUtils;
import org.selvelor.kmforchange.utils.IntentUtils;

public class ProfileFragment extends AbsFragment<FragmentProfileBinding> {

    /**
     * Subscription to the Strava connection subject, kept so onPause can take it back out of
     * compositeDisposable; onResume makes a new one each time.
     */
    private Disposable mConnectedDisposable;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return AnalyticsConstants.ScreenName.PROFILE;
    }

    @Override
    protected FragmentProfileBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentProfileBinding.inflate(inflater, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws once straight away, so the screen is current even before the subject emits
        // anything.
        initUI();
        // Each emission of the Strava connection subject redraws the UI, so the Strava buttons
        // follow the connection state; onPause releases the subscription.
        compositeDisposable.add(mConnectedDisposable = StravaManager.INSTANCE.isConnectedSubject().doOnNext(isConnected -> {
            initUI();
        }).subscribe());
    }

    @Override
    public void onPause() {
        super.onPause();
        // CompositeDisposable.remove also disposes the subscription, so no redraws reach the
        // fragment while it is paused.
        compositeDisposable.remove(mConnectedDisposable);
    }

    @Override
    protected void setupInteractions() {
        super.setupInteractions();
        binding.profileLogoutButton.setOnClickListener(view -> onLogoutClick());
        binding.profileStravaLogin.setOnClickListener(view -> onStravaLogin());
        binding.profileStravaLogout.setOnClickListener(view -> onStravaLogout());
        // The long click handler returns true, which consumes the event, so the plain click
        // (Strava logout) does not also fire.
        binding.profileStravaLogout.setOnLongClickListener(view -> onStravaSendLog());
        binding.profileEditButton.setOnClickListener(view -> onEditClick());
        binding.profileLinkCompanyButton.setOnClickListener(view -> onLinkCompanyClick());
    }

    /**
     * The cast requires the host activity to be a MainActivity; any other host throws
     * ClassCastException here.
     */
    private void onLogoutClick() {
        ((MainActivity) mParentActivity).logout();
    }

    private void onStravaLogin() {
        startActivity(StravaManager.INSTANCE.getAuthorizationIntent());
    }

    private void onStravaLogout() {
        // Deauthorization starts only once the dialog hands itself to the callback, and
        // doAfterTerminate dismisses it on success or error. Errors go to an empty handler. The
        // buttons are not redrawn here; only a subject emission or the next resume redraws them.
        DialogUtils.getProgressDialog(getContext(), R.string.message_please_wait, dialog -> {
            compositeDisposable.add(StravaManager.INSTANCE.deauthorization()
                    .doAfterTerminate(dialog::dismiss)
                    .subscribe(() -> { }, throwable -> { }));
        }).show();
    }

    private boolean onStravaSendLog() {
        DialogUtils.getProgressDialog(getContext(), R.string.message_please_wait, dialog -> {
            // The string emitted by saveStravaLog becomes the only attachment of a support mail;
            // the mail has an empty body.
            compositeDisposable.add(DebugStravaManager.INSTANCE.saveStravaLog(getContext())
                    .doAfterTerminate(dialog::dismiss)
                    .doOnSuccess(log -> {
                        List<String> attachments = new ArrayList<>();
                        attachments.add(log);
                        IntentUtils.mail(getActivity(), "support@app.example", "Log Strava", "", attachments);
                    })
                    .subscribe());
        }).show();
        // Returning true marks the long click as handled.
        return true;
    }

    private void onEditClick() {
        EditProfileActivity.start(mParentActivity);
    }

    private void onLinkCompanyClick() {
        // One button does two jobs: with a stored company id it asks to confirm the unlink, and
        // without one it opens the company email form.
        if (PreferencesManager.hasUserCompanyId()) {
            // putOptional fills the name key only if the template contains it, and does not throw
            // when it is missing.
            String message = Phrase.from(getString(R.string.profile_unlink_company_message))
                    .putOptional("name", PreferencesManager.getUserCompanyName())
                    .format()
                    .toString();
            DialogUtils.showDialogWithOkCancel(getContext(), getContext().getString(R.string.profile_unlink_company_title), message, (dialog, which) -> unlinkCompany());
        }
        else {
            EmailFormActivity.startForCompany(mParentActivity);
        }
    }

    private void initUI() {
        String firstname = PreferencesManager.getUserFirstname();
        String lastname = PreferencesManager.getUserLastname();
        String email = PreferencesManager.getUserEmail();

        // force404 makes Gravatar answer 404 instead of a default image when the email has no
        // avatar. The user's initials are passed to the view alongside the URL.
        binding.profileAvatarview.set(Gravatar.init().with(email).force404().build(), PreferencesManager.getUserInitials());
        // For example, "Ann" and "Lee" display as "Ann Lee".
        binding.profileNameTextview.setText(firstname + " " + lastname);
        binding.profileEmailTextview.setText(email);
        if (PreferencesManager.hasUserCompanyId()) {
            binding.profileLinkCompanyButton.setText(Phrase.from(getString(R.string.unlink_compagny_button))
                    .putOptional("name", PreferencesManager.getUserCompanyName())
                    .format());
        }
        else {
            binding.profileLinkCompanyButton.setText(R.string.profile_link_company);
        }

        boolean isStravaConnected = StravaManager.INSTANCE.isConnected();
        boolean isExternalDeviceAuthorized = StravaManager.INSTANCE.isExternalDeviceAuthorized();
        // Login shows only when Strava is not connected and an external device is authorized, and
        // logout shows only when connected. So connected gives logout only; not connected but
        // authorized gives login only; neither gives no Strava button.
        binding.profileStravaLogin.setVisibility(!isStravaConnected && isExternalDeviceAuthorized ? View.VISIBLE : View.GONE);
        binding.profileStravaLogout.setVisibility(isStravaConnected ? View.VISIBLE : View.GONE);
    }

    private void unlinkCompany() {
        DialogUtils.getProgressDialog(getContext(), R.string.message_please_wait, dialog -> {
            // Deletes the company link, then refreshes the settings. The work runs on the io
            // scheduler, and results come back on the main thread so doAfterTerminate can touch
            // the views. initUI and the dismiss run on both success and failure, and errors are
            // ignored.
            compositeDisposable.add(new DeleteCompanyRequest().execute()
                    .andThen(AuthManager.getRefreshSettingsSingle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        initUI();
                        dialog.dismiss();
                    })
                    .subscribe(runner -> { }, throwable -> { }));
        }).show();
    }
}
