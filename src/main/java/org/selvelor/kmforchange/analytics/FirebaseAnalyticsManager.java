/*
 * Sets two Firebase user properties, the user's company name and beta team, through a static
 * instance. init must create that instance before either setter is called; otherwise each setter
 * throws IllegalStateException.
 */
package org.selvelor.kmforchange.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.selvelor.kmforchange.data.model.Company;

public class FirebaseAnalyticsManager {

    private final FirebaseAnalytics mFirebaseAnalytics;
    private static final String USER_PROPERTY_USER_COMPANY = "user_company";
    private static final String USER_PROPERTY_BETA_TEAM = "beta_team";

    private static FirebaseAnalyticsManager sInstance;

    public static void init(Context context) {
        sInstance = new FirebaseAnalyticsManager(context);
    }


    private FirebaseAnalyticsManager(final Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static void setUserCompany(Company company) {
        if (sInstance == null) {
            throw new IllegalStateException("FirebaseAnalyticsManager is not initialized");
        }
        // A null company is written as an empty string rather than skipped, so the property is set
        // on every call.
        sInstance.mFirebaseAnalytics.setUserProperty(USER_PROPERTY_USER_COMPANY, company != null ? company.getName() : "");
    }
    public static void setBetaTeam(String betaTeam) {
        if (sInstance == null) {
            throw new IllegalStateException("FirebaseAnalyticsManager is not initialized");
        }
        // betaTeam is passed through unchanged, without the null-to-empty substitution that
        // setUserCompany applies.
        sInstance.mFirebaseAnalytics.setUserProperty(USER_PROPERTY_BETA_TEAM, betaTeam);
    }
}
