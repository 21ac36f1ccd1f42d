/*
 * Runs one form in three modes chosen by the TYPE extra: password reset, company signup by email
 * and company signup by code. setupData reads the extras and picks the form label, hint and
 * post-form label for the mode, and setupUI passes them to an EmailFormFragment. send routes the
 * entered value to the request for the mode. On success, the two email requests replace the form
 * with an EmailPostFormFragment. The code request instead refreshes settings and shows a dialog
 * whose button finishes the activity.
 */
package org.selvelor.kmforchange.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.squareup.phrase.Phrase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.data.model.Company;
import org.selvelor.kmforchange.data.model.EmailDomain;
import org.selvelor.kmforchange.data.query.GroupsQuery;
import org.selvelor.kmforchange.databinding.ActivityFragmentContainerBinding;
import org.selvelor.kmforchange.manager.AuthManager;
import org.selvelor.kmforchange.network.request.PostCompanyCodeSignupRequest;
import org.selvelor.kmforchange.network.request.PostCompanySignupRequest;
import org.selvelor.kmforchange.network.request.PostPasswordResetRequest;
import org.selvelor.kmforchange.ui.fragment.email.EmailFormFragment;
import org.selvelor.kmforchange.ui.fragment.email.EmailPostFormFragment;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.DeviceUtils;
import org.selvelor.kmforchange.utils.DialogUtils;

import retrofit2.HttpException;

public class EmailFormActivity extends AbsActivity<ActivityFragmentContainerBinding> {

    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_COMPANY_NAME = "EXTRA_COMPANY_NAME";
    private static final String EXTRA_COMPANY_DOMAINS = "EXTRA_COMPANY_DOMAINS";

    public enum TYPE {PASSWORD_FORGOTTEN, RUN_WITH_COMPANY, RUN_WITH_COMPANY_CODE}

    /**
     * Chooses the labels in setupData and the request in send.
     */
    private TYPE mType;
    private String mFormLabel;
    private String mFormHint;
    private String mPostFormLabel;
    /**
     * Null when the launcher passed no company. setupData then uses the generic your-company
     * string in the titles of both company modes.
     */
    private String mCompanyName;
    /**
     * Null means no domain restriction in isCompanyEmailValid.
     */
    private String[] mCompanyDomains;

    public static void startForPassword(final AbsActivity launcher) {
        final Intent intent = new Intent(launcher, EmailFormActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE.PASSWORD_FORGOTTEN);
        launcher.startActivity(intent);
    }

    public static void startForCompany(final AbsActivity launcher) {
        // Delegates with no company, so the title uses the generic company text and no domain list
        // is sent.
        startForCompany(launcher, null);
    }

    public static void startForCompany(final AbsActivity launcher, Company company) {
        final Intent intent = new Intent(launcher, EmailFormActivity.class);
        // The company name and domains travel as extras only when a company is given.
        intent.putExtra(EXTRA_TYPE, TYPE.RUN_WITH_COMPANY_CODE);
        if (company != null) {
            intent.putExtra(EXTRA_COMPANY_NAME, company.getName());
            // getDomainList also returns null for an empty list, so an empty domain set is stored
            // the same way as none.
            if (company.getEmailDomains() != null) {
                intent.putExtra(EXTRA_COMPANY_DOMAINS, getDomainList(company));
            }
        }
        launcher.startActivity(intent);
    }

    @Override
    protected ActivityFragmentContainerBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivityFragmentContainerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        super.setupData(savedInstanceState);

        if (getIntent().getExtras() != null) {
            // Extras may lack the company keys; getString and getStringArray then return null. The
            // rest of the class reads that as no company name and no domain limit.
            mType = (TYPE) getIntent().getExtras().getSerializable(EXTRA_TYPE);
            mCompanyName = getIntent().getExtras().getString(EXTRA_COMPANY_NAME);
            mCompanyDomains = getIntent().getExtras().getStringArray(EXTRA_COMPANY_DOMAINS);
        }

        switch (mType) {
            case PASSWORD_FORGOTTEN:
                mFormLabel = getString(R.string.screen_password_forgotten_label);
                mFormHint = getString(R.string.screen_password_forgotten_email_field);
                mPostFormLabel = getString(R.string.screen_password_forgotten_post_label);
                break;
            case RUN_WITH_COMPANY:
                mFormLabel = getString(R.string.screen_run_with_my_company_title);
                mCompanyName = mCompanyName == null ? getString(R.string.screen_run_with_my_company_your_company) : mCompanyName;
                // Phrase fills the {name} placeholder, and putOptional does not fail when the
                // pattern lacks that key.
                mFormLabel = Phrase.from(mFormLabel).putOptional("name", mCompanyName).format().toString();
                mFormHint = getString(R.string.screen_run_with_my_company_email_field);
                mPostFormLabel = getString(R.string.screen_run_with_my_company_email_sent);
                break;
            case RUN_WITH_COMPANY_CODE:
                mFormLabel = getString(R.string.screen_run_with_my_company_code_title);
                mCompanyName = mCompanyName == null ? getString(R.string.screen_run_with_my_company_your_company) : mCompanyName;
                mFormLabel = Phrase.from(mFormLabel).putOptional("name", mCompanyName).format().toString();
                mFormHint = getString(R.string.screen_signup_code_field);
                mPostFormLabel = getString(R.string.screen_run_with_my_company_code_success);
                break;
        }
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);

        setTransparentActionBarBlueLogo();
        displayBackButton();

        setFragment(EmailFormFragment.newInstance(mType, mFormLabel, mFormHint));
    }

    /**
     * Success shows the confirmation fragment. A 404 means the email is unknown and gets its own
     * message; every other failure gets the generic one. No progress dialog is shown for this
     * request.
     */
    private void postPasswordReset(final String email) {
        compositeDisposable.add(new PostPasswordResetRequest(email).execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    DebugLog.d(EmailFormActivity.class, "post password-reset success");
                    showResultFragment(email);
                })
                .doOnError(e -> {
                    DebugLog.e(EmailFormActivity.class, "post password-reset error", e);
                    if (e instanceof HttpException && ((HttpException) e).code() == HttpURLConnection.HTTP_NOT_FOUND) {
                        showSnackBar(R.string.error_user_does_not_exist);
                    } else {
                        showSnackBar(R.string.error_ws_generic);
                    }
                }).subscribe(() -> { }, throwable -> { })
        );
    }

    private void postCompanySignup(final String email) {
        // The domain check runs locally before any request, so a mismatching email never reaches
        // the server.
        if (isCompanyEmailValid(email)) {
            compositeDisposable.add(new PostCompanySignupRequest(email).execute()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        DebugLog.d(EmailFormActivity.class, "post company-signup success");
                        showResultFragment(email);
                    })
                    .doOnError(e -> {
                        DebugLog.e(EmailFormActivity.class, "post company-signup error", e);
                        if (e instanceof HttpException && ((HttpException) e).code() == HttpURLConnection.HTTP_NOT_FOUND) {
                            showSnackBar(R.string.error_company_not_found);
                        } else {
                            showSnackBar(R.string.error_ws_generic);
                        }
                    }).subscribe(() -> { }, throwable -> { })
            );
        } else {
            DebugLog.d(EmailFormActivity.class, "domain does not match");
            showSnackBar(R.string.error_company_domain_does_not_match);
        }
    }

    private void postCompanyCodeSignup(final String signupCode) {
        DialogUtils.getProgressDialog(this, R.string.message_please_wait, dialog -> {
            // The order of steps matters. doOnError sits before andThen, so its snackbar covers
            // only a failed code request and not a failed settings refresh. andThen subscribes to
            // the refresh only after the code request completes. doAfterTerminate dismisses the
            // progress dialog after success and failure alike.
            compositeDisposable.add(new PostCompanyCodeSignupRequest(signupCode).execute()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(e -> {
                        DebugLog.e(EmailFormActivity.class, "post company-code-link error", e);
                        showSnackBar(R.string.screen_run_with_my_company_code_error_message);
                    })
                    .doOnComplete(() -> DebugLog.d(EmailFormActivity.class, "post company-code-link success"))
                    .andThen(AuthManager.getRefreshSettingsSingle())
                    .ignoreElement()
                    .doOnComplete(() -> {
                        // The groups are read from mRealm only after the settings refresh has
                        // completed.
                        final List<?> groups = GroupsQuery.getGroups(mRealm);
                        final boolean userIsGroupMember = GroupsQuery.userIsGroupMember(mRealm);
                        // Invites the user to join a group when some exist and they belong to none
                        DialogUtils.showSimpleDialog(this, R.string.screen_run_with_my_company_code_success,
                                !groups.isEmpty() && !userIsGroupMember ? R.string.screen_run_with_my_company_code_success_message_join_group : R.string.screen_run_with_my_company_code_success_message,
                                (successDialog, which) -> finish());
                    })
                    .doAfterTerminate(dialog::dismiss)
                    .subscribe(() -> { }, throwable -> { })
            );
        }).show();
    }

    // Without known company domains, any email is accepted
    private boolean isCompanyEmailValid(final String email) {
        if (mCompanyDomains == null || mCompanyDomains.length == 0)
            return true;
        for (String domain : mCompanyDomains) {
            if (email.endsWith("@" + domain))
                return true;
        }
        return false;
    }

    private void showResultFragment(String email) {
        // The {email} placeholder of the post-form label is filled with the address just
        // submitted, and replaceFragment swaps the form for the result screen.
        mPostFormLabel = Phrase.from(mPostFormLabel).putOptional("email", email).format().toString();
        replaceFragment(EmailPostFormFragment.newInstance(mType, mPostFormLabel));
    }

    /**
     * Closes the keyboard first, then routes the value by mode: an email for password reset and
     * company signup, a signup code for the code mode.
     */
    public void send(String value) {
        DeviceUtils.closeKeyboard(this);
        if (mType == TYPE.PASSWORD_FORGOTTEN) postPasswordReset(value);
        else if (mType == TYPE.RUN_WITH_COMPANY) postCompanySignup(value);
        else if (mType == TYPE.RUN_WITH_COMPANY_CODE) postCompanyCodeSignup(value);
    }

    /**
     * Turns the company's EmailDomain objects into their domain strings in the same order, so two
     * entries become a two-element array. A null or empty list yields null, so the extra signals
     * no restriction.
     */
    private static String[] getDomainList(final Company company) {
        if (company.getEmailDomains() == null || company.getEmailDomains().isEmpty()) return null;
        final ArrayList<String> domains = new ArrayList<>();
        for (EmailDomain domain : company.getEmailDomains()) {
            domains.add(domain.getDomain());
        }
        return domains.toArray(new String[domains.size()]);
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return null;
    }
}
