/*
 * Static Realm reads over RunNotUploaded records: the full list with the newest start date first,
 * and the login stored on whichever record Realm returns first.
 */
package org.selvelor.kmforchange.data.query;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import org.selvelor.kmforchange.data.model.RunNotUploaded;

public class RunNotUploadedQuery {

    private RunNotUploadedQuery() {

    }

    public static RealmResults<RunNotUploaded> getAllNotUploadedRuns(final Realm realm) {
        return realm.where(RunNotUploaded.class)
                .sort("startDate", Sort.DESCENDING)
                .findAll();
    }

    public static String getLoginForNotUploadedRuns(final Realm realm) {
        final String login;
        RunNotUploaded runNotUploaded = realm.where(RunNotUploaded.class)
                .findFirst();

        if (runNotUploaded != null) {
            login = runNotUploaded.getUserLogin();
        } else {
            // When there are no pending runs, the method returns an empty string rather than null.
            login = "";
        }

        return login;
    }
}
