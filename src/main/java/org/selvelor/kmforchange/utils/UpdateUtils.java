package org.selvelor.kmforchange.utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import org.selvelor.kmforchange.BuildConfig;
import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.ui.activity.AbsActivity;

/**
 * Contains utility methods for updating the application.
 */
public class UpdateUtils {
    public interface UpdateListener {
        public void onNext();
    }

    /**
     * Check for update and show appropriate dialog if needed.
     */
    public static void checkForUpdate(final AbsActivity absActivity, final UpdateListener updateListener) {
        // A forced update takes priority; its dialog cannot be dismissed, and onNext is never
        // called on that path. The optional dialog defers onNext to its "later" button. Otherwise
        // onNext runs at once.
        if (mustUpdateApplication()) {
            showMustUpdateDialog(absActivity);
        } else if (mustShowCanUpdateDialog()) {
            showCanUpdateDialog(absActivity, updateListener);
        } else if (updateListener != null) {
            updateListener.onNext();
        }
    }

    /**
     * Checks if the application is outdated.
     *
     * @return The result
     */
    private static boolean mustUpdateApplication() {
        // canUpdateApplication compares the installed version code the same way.
        return BuildConfig.VERSION_CODE < RemoteConfigManager.getLong("min_version");
    }

    /**
     * Checks if the application can be updated.
     *
     * @return The result
     */
    private static boolean canUpdateApplication() {
        return BuildConfig.VERSION_CODE < RemoteConfigManager.getLong("last_version");
    }

    /**
     * Checks if the dialog must be shown.
     *
     * @return The result
     */
    private static boolean mustShowCanUpdateDialog() {
        final long lastVersion = RemoteConfigManager.getLong("last_version");
        // Shown only while the stored version is below the remote last_version, so each new
        // last_version prompts once.
        return canUpdateApplication() && PreferencesManager.getLastCanUpdateDialogShownForVersion() < lastVersion;
    }

    /**
     * Show a dialog when the application must be updated.
     *
     * @param absActivity
     *            The abstract activity
     */
    private static void showMustUpdateDialog(final AbsActivity absActivity) {
        final String message = RemoteConfigManager.getString("wording_must_update_message");
        new MaterialDialog.Builder(absActivity)
            .theme(Theme.LIGHT)
            .content(message)
            .positiveText(R.string.action_update)
            .onPositive((dialog, which) -> IntentUtils.openGooglePlayStore(absActivity))
            .cancelable(false)
            .show();
    }

    /**
     * Show a dialog when the application can be updated.
     *
     * @param absActivity
     *            The abstract activity
     */
    private static void showCanUpdateDialog(final AbsActivity absActivity, final UpdateListener updateListener) {
        final String message = RemoteConfigManager.getString("wording_can_update_message");
        new MaterialDialog.Builder(absActivity)
            .theme(Theme.LIGHT)
            .content(message)
            .negativeText(R.string.action_later)
            .onNegative((dialog, which) -> {
                if (updateListener != null) {
                    updateListener.onNext();
                }
            })
            .positiveText(R.string.action_update)
            .onPositive((dialog, which) -> IntentUtils.openGooglePlayStore(absActivity))
            .cancelable(false)
            .show();
        // The version is recorded right after show(), not on a button press, so leaving without
        // choosing still counts as shown for this version.
        PreferencesManager.setLastCanUpdateDialogShownForVersion((int) RemoteConfigManager.getLong("last_version"));
    }
}
