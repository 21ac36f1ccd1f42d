/*
 * Keeps the app's small persisted settings (first-launch flag, signed-in user and company details,
 * Strava tokens, run-manager state, in-progress run file path and last update-dialog version) in
 * the default SharedPreferences behind static getters and setters. init must run before any other
 * call, because the shared preferences are resolved lazily from the Context it stores. Every
 * setter writes one key through a fresh editor with apply(). clearUser resets several user keys
 * together and then passes null to FirebaseAnalyticsManager.setUserCompany.
 */
package org.selvelor.kmforchange.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.selvelor.kmforchange.analytics.FirebaseAnalyticsManager;

/**
 * Manages sharedPreferences.
 */
public class PreferencesManager {

    /**
     * Null until init runs, so getInstance returns null before that.
     */
    private static PreferencesManager sInstance;
    private Context mContext;

    /**
     * Cached on first use and never reset, so a later init with another Context keeps the first
     * preferences object.
     */
    private static SharedPreferences sSharedPref;

    private static final String IN_PROGRESS_RUN_FILE_PATH = "in_progress_run_file_path";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String PRE_FIELD_EMAIL = "pre_field_email";
    private static final String USER_COMPANY_CODE = "user_company_code";
    private static final String USER_COMPANY_ID = "user_company_id";
    private static final String USER_COMPANY_NAME = "user_company_name";
    private static final String USER_ID = "user_id";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_FIRSTNAME = "user_firstname";
    private static final String USER_LASTNAME = "user_lastname";
    private static final String LAST_CAN_UPDATE_DIALOG_SHOWN_FOR_VERSION = "last_can_update_dialog_shown_for_version";
    private static final String STRAVA_ACCESS_TOKEN = "strava_access_token";
    private static final String STRAVA_REFRESH_TOKEN = "strava_refresh_token";
    private static final String RUN_MANAGER_STATE = "run_manager_state";

    private PreferencesManager() {
        // empty
    }

    /**
     * Returns whatever the last init created; the static accessors below do not go through this
     * instance.
     */
    public static PreferencesManager getInstance() {
        return sInstance;
    }

    /**
     * Must be called before any getter or setter, since getSharedPref reads sInstance.mContext and
     * would throw a NullPointerException otherwise.
     */
    public static void init(final Context context) {
        sInstance = new PreferencesManager();
        sInstance.mContext = context;
    }

    private static SharedPreferences getSharedPref() {
        if (sSharedPref == null) {
            // The default preferences file is resolved once here from the stored Context.
            sSharedPref = PreferenceManager.getDefaultSharedPreferences(sInstance.mContext);
        }
        return sSharedPref;
    }

    private static SharedPreferences.Editor getSharedPrefEditor() {
        // apply() queues the disk write asynchronously, but the in-memory value is visible to the
        // next read at once.
        return getSharedPref().edit();
    }

    public static boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until setFirstLaunchDone
        // stores false.
        return getSharedPref().getBoolean(FIRST_LAUNCH, true);
    }

    public static void setFirstLaunchDone() {
        getSharedPrefEditor().putBoolean(FIRST_LAUNCH, false).apply();
    }

    public static String getPreFilledEmail() {
        return getSharedPref().getString(PRE_FIELD_EMAIL, "");
    }

    public static void setPreFilledEmail(String email) {
        getSharedPrefEditor().putString(PRE_FIELD_EMAIL, email).apply();
    }

    public static String getUserEmail() {
        return getSharedPref().getString(USER_EMAIL, null);
    }

    public static void setUserEmail(String email) {
        getSharedPrefEditor().putString(USER_EMAIL, email).apply();
    }

    /**
     * -1 is returned when no id has been stored.
     */
    public static long getUserId() {
        return getSharedPref().getLong(USER_ID, -1);
    }

    public static void setUserId(long userId) {
        getSharedPrefEditor().putLong(USER_ID, userId).apply();
    }

    public static String getUserFirstname() {
        return getSharedPref().getString(USER_FIRSTNAME, null);
    }

    public static void setUserFirstname(String firstname) {
        getSharedPrefEditor().putString(USER_FIRSTNAME, firstname).apply();
    }

    public static String getUserLastname() {
        return getSharedPref().getString(USER_LASTNAME, null);
    }

    public static void setUserLastname(String lastname) {
        getSharedPrefEditor().putString(USER_LASTNAME, lastname).apply();
    }

    /**
     * Joins the first letter of each stored name and skips a part that is null or empty, so "Ada"
     * and "Lovelace" give "AL", a missing first name with "Lovelace" gives "L", and neither gives
     * "".
     */
    public static String getUserInitials() {
        String initials = "";

        String firstName = getUserFirstname();
        if (firstName != null && firstName.length() >= 1) {
            initials += firstName.substring(0, 1);
        }

        String lastName = getUserLastname();
        if (lastName != null && lastName.length() >= 1) {
            initials += lastName.substring(0, 1);
        }

        return initials;
    }

    public static String getUserCompanyCode() {
        return getSharedPref().getString(USER_COMPANY_CODE, null);
    }

    public static void setUserCompanyCode(String companyCode) {
        getSharedPrefEditor().putString(USER_COMPANY_CODE, companyCode).apply();
    }

    public static long getUserCompanyId() {
        return getSharedPref().getLong(USER_COMPANY_ID, -1);
    }

    /**
     * -1 marks "no company", so a stored 42 yields "42" and a missing or cleared id yields null.
     */
    public static String getUserCompanyIdOrNull() {
        return hasUserCompanyId()
                ? String.valueOf(getSharedPref().getLong(USER_COMPANY_ID, -1))
                : null;
    }

    public static void setUserCompanyId(long userCompanyId) {
        getSharedPrefEditor().putLong(USER_COMPANY_ID, userCompanyId).apply();
    }

    public static boolean hasUserCompanyId() {
        return getUserCompanyId() != -1;
    }

    public static String getUserCompanyName() {
        // Returns "" when the key is absent, including after clearUser.
        return getSharedPref().getString(USER_COMPANY_NAME, "");
    }

    public static void setUserCompanyName(String userCompanyName) {
        getSharedPrefEditor().putString(USER_COMPANY_NAME, userCompanyName).apply();
    }

    /**
     * Passing null to putString removes the key, so the string getters fall back to their
     * defaults. The company id is set to the -1 sentinel, so hasUserCompanyId becomes false. The
     * user id, company code, pre-filled email and run keys are left as they are.
     */
    public static void clearUser() {
        setUserEmail(null);
        setUserFirstname(null);
        setUserLastname(null);
        setUserCompanyId(-1);
        setUserCompanyName(null);
        setStravaAccessToken(null);
        setStravaRefreshToken(null);

        FirebaseAnalyticsManager.setUserCompany(null);
    }

    public static int getLastCanUpdateDialogShownForVersion() {
        // -1 when no version has been recorded yet.
        return getSharedPref().getInt(LAST_CAN_UPDATE_DIALOG_SHOWN_FOR_VERSION, -1);
    }

    public static void setLastCanUpdateDialogShownForVersion(int version) {
        getSharedPrefEditor().putInt(LAST_CAN_UPDATE_DIALOG_SHOWN_FOR_VERSION, version).apply();
    }

    public static String getStravaAccessToken() {
        return getSharedPref().getString(STRAVA_ACCESS_TOKEN, "");
    }

    public static void setStravaAccessToken(String token) {
        getSharedPrefEditor().putString(STRAVA_ACCESS_TOKEN, token).apply();
    }

    public static String getStravaRefreshToken() {
        return getSharedPref().getString(STRAVA_REFRESH_TOKEN, "");
    }

    public static void setStravaRefreshToken(String token) {
        getSharedPrefEditor().putString(STRAVA_REFRESH_TOKEN, token).apply();
    }

    public static int getRunManagerState() {
        // Returns 0 when no state has been saved.
        return getSharedPref().getInt(RUN_MANAGER_STATE, 0);
    }

    public static void setRunManagerState(int state) {
        getSharedPrefEditor().putInt(RUN_MANAGER_STATE, state).apply();
    }

    public static String getInProgressRunFilePath() {
        // An empty string stands for "no path stored".
        return getSharedPref().getString(IN_PROGRESS_RUN_FILE_PATH, "");
    }

    public static void setInProgressRunFilePath(String path) {
        getSharedPrefEditor().putString(IN_PROGRESS_RUN_FILE_PATH, path).apply();
    }
}
