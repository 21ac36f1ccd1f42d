/*
 * Signs the user in and out against the server and keeps the stored user profile in line with the
 * settings the server returns. init must run once before login, logout or refreshSettings, because
 * those static methods add their subscriptions to the CompositeDisposable held by the singleton.
 * Login chains the login request, some local bookkeeping and a settings refresh. Logout chains the
 * server logout and a Strava deauthorization, then wipes local data. Callers learn results only
 * through the listener interfaces, since each chain is subscribed here with empty consumers.
 */
package org.selvelor.kmforchange.manager;

import android.content.Context;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import org.selvelor.kmforchange.analytics.FirebaseAnalyticsManager;
import org.selvelor.kmforchange.data.manager.GroupsManager;
import org.selvelor.kmforchange.data.model.Company;
import org.selvelor.kmforchange.data.model.Runner;
import org.selvelor.kmforchange.data.query.CompanyQuery;
import org.selvelor.kmforchange.data.query.GroupsQuery;
import org.selvelor.kmforchange.network.OffLineUtils;
import org.selvelor.kmforchange.network.request.GetLogoutRequest;
import org.selvelor.kmforchange.network.request.GetSettingsRequest;
import org.selvelor.kmforchange.network.request.PostLoginRequest;
import org.selvelor.kmforchange.strava.StravaManager;
import org.selvelor.kmforchange.utils.DebugLog;

/**
 * AuthManager singleton
 *
 */
public class AuthManager {
    /**
     * Set by init and null until then, so getInstance returns null before initialization.
     */
    private static AuthManager sInstance;

    /**
     * Singleton constructor
     */
    private AuthManager() {
    }

    /**
     * Return the currently loaded AuthManager, so any method in the app can access to it
     * @return the AuthManager singleton
     */
    public static AuthManager getInstance() {
        return sInstance;
    }

    /**
     * Create a new instance of AuthManager
     * @param context app's context
     */
    public static void init(final Context context) {
        sInstance = new AuthManager();
        // Each init call replaces the instance and starts a fresh CompositeDisposable for the
        // subscriptions made by the static methods.
        sInstance.compositeDisposable = new CompositeDisposable();
    }

    public interface OnLoginResultListener {
        void onLoginSuccess();
        void onLoginError(Throwable error);
    }
    public interface OnLogoutResultListener {
        void onLogoutSuccess();
        void onLogoutError(Throwable error);
    }

    public static boolean isAuthenticated() {
        // A user counts as signed in exactly when an email is stored; login stores it.
        return PreferencesManager.getUserEmail() != null;
    }

    /**
     * Holds every subscription started by login, logout and refreshSettings, so they stay
     * referenced by the singleton.
     */
    private CompositeDisposable compositeDisposable;

    public static void login(final String email,
                             final String password,
                             final OnLoginResultListener listener) {
        // The login request completes without a value. Only after it succeeds, on the main thread,
        // are offline runs checked and the email stored; then the settings refresh runs, and its
        // success triggers onLoginSuccess. A failure at any step skips the rest and goes to
        // onLoginError, and the empty error consumer keeps RxJava from treating it as unhandled.
        Disposable d = new PostLoginRequest(email, password)
                .execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    // Get not uploaded runs for current user
                    OffLineUtils.checkNotUploadedRuns(email);

                    // Store user email
                    PreferencesManager.setUserEmail(email);
                })
                .andThen(getRefreshSettingsSingle())
                .doOnSuccess(runner -> listener.onLoginSuccess())
                .doOnError(listener::onLoginError)
                .subscribe(runner -> { }, throwable -> { });
        sInstance.compositeDisposable.add(d);
    }

    public static void logout(final OnLogoutResultListener listener) {
        // Strava deauthorization starts only after the server logout completes. Local data is
        // flushed and the stored user cleared on success and on error alike, so local state is
        // wiped even when a request fails; the listener is told which case happened.
        Disposable d = new GetLogoutRequest()
                .execute()
                .subscribeOn(Schedulers.io())
                .andThen(StravaManager.INSTANCE.deauthorizeIfNeeded())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    RealmManager.flush();
                    PreferencesManager.clearUser();
                    listener.onLogoutSuccess();
                })
                .doOnError(e -> {
                    RealmManager.flush();
                    PreferencesManager.clearUser();
                    listener.onLogoutError(e);
                })
                .subscribe(() -> { }, throwable -> { });
        sInstance.compositeDisposable.add(d);
    }

    public static Single<Runner> getRefreshSettingsSingle() {
        // Requests the runner's settings and, before the final switch to the main thread, copies
        // them into preferences and aligns the stored groups with the runner's company.
        // Subscribers therefore receive the runner only after preferences and groups are updated.
        return new GetSettingsRequest()
                .execute()
                .subscribeOn(Schedulers.io())

                .doOnSuccess(runner -> {
                    DebugLog.d(AuthManager.class, "get settings success");
                    if (runner != null) {

                        long id = runner.getRunnerId();
                        String firstName = runner.getFirstName();
                        String lastName = runner.getLastName();

                        DebugLog.d(AuthManager.class, "id:" + id + "firstname:" + firstName + " lastname:" + lastName);
                        PreferencesManager.setUserId(runner.getRunnerId());
                        PreferencesManager.setUserFirstname(runner.getFirstName());
                        PreferencesManager.setUserLastname(runner.getLastName());
                        PreferencesManager.setUserCompanyCode(runner.getCompanyCode());
                        // -1 marks a runner without a company.
                        PreferencesManager.setUserCompanyId(runner.getCompany() == null ? -1 : runner.getCompany().getCompanyId());

                        // When the company has a parent (parentCompanyId non-zero), the stored
                        // company name is the parent's, looked up in the local Realm. For example,
                        // parentCompanyId 12 stores the name of company 12, or "" if that company
                        // is not stored locally.
                        if (runner.getCompany() != null && runner.getCompany().getParentCompanyId() != 0) {
                            // try-with-resources closes the Realm instance on the same thread that
                            // opened it.
                            try (Realm realm = Realm.getDefaultInstance()) {
                                Company parentCompany = CompanyQuery.getCompanyById(realm, runner.getCompany().getParentCompanyId());
                                PreferencesManager.setUserCompanyName(parentCompany != null ? parentCompany.getName() : "");
                            }
                        } else {
                            PreferencesManager.setUserCompanyName(runner.getCompany() != null ? runner.getCompany().getName() : "");
                        }
                        FirebaseAnalyticsManager.setUserCompany(runner.getCompany());
                    } else {
                        DebugLog.d(AuthManager.class, "runner null");
                    }
                })
                .flatMap(runner -> {
                    if (runner != null) {
                        if (runner.getCompany() != null) {
                            // For a runner with a company, groups are refreshed from the server
                            // and the runner is emitted only after that completes; a failure there
                            // fails the whole Single.
                            return GroupsManager.updateUserGroups()
                                    .andThen(Single.just(runner));
                        } else {
                            // A runner without a company has no groups, so any locally stored
                            // groups are removed.
                            try (Realm realm = Realm.getDefaultInstance()) {
                                GroupsQuery.removeGroups(realm);
                            }
                        }
                    }
                    return Single.just(runner);
                })
                .doOnError(t -> DebugLog.e(AuthManager.class, "get settings error", t))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void refreshSettings() {
        // Fire-and-forget refresh. Its effects show only in preferences and groups, and errors are
        // logged inside the Single and otherwise dropped.
        sInstance.compositeDisposable.add(getRefreshSettingsSingle().subscribe(runner -> { }, throwable -> { }));
    }
}
