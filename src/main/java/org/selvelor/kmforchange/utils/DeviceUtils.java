package org.selvelor.kmforchange.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.selvelor.kmforchange.analytics.AnalyticsManager;

/**
 * Device helpers.
 */
public class DeviceUtils {

    public static void closeKeyboard(final Activity activity) {
        if (activity == null) {
            return;
        }
        final View view = activity.getCurrentFocus();
        if (view != null) {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Manufacturer and model, e.g. "Google Pixel 7" (the manufacturer only once).
     */
    public static String deviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * True when Google Play services are usable. Otherwise shows the services' own dialog when the
     * user can fix it (its result comes back with requestCode). The status is sent to analytics.
     */
    public static boolean checkPlayServices(final Activity activity, final int requestCode) {
        final GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        AnalyticsManager.sendPlayServicesStatus(String.valueOf(resultCode));
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        if (apiAvailability.isUserResolvableError(resultCode)) {
            final Dialog dialog = apiAvailability.getErrorDialog(activity, resultCode, requestCode);
            if (dialog != null) {
                dialog.show();
            }
        } else {
            DebugLog.e(DeviceUtils.class, "Play services not available: " + resultCode);
        }
        return false;
    }
}
