/*
 * Static Realm reads over Run records: a lookup by runId or by exact start time, the full list
 * with the newest first, and a live summary of totals. getSummary maps each list that Realm's
 * asFlowable stream emits into a new SummaryEntity, so subscribers see fresh totals whenever the
 * Run results change.
 */
package org.selvelor.kmforchange.data.query;

import io.reactivex.Flowable;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;

import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.data.model.SummaryEntity;

public class RunQuery {

    private RunQuery() {

    }

    public static Run getRunById(final Realm realm, final long runId) {
        return realm.where(Run.class).equalTo("runId", runId).findFirst();
    }

    public static RealmResults<Run> getAllRuns(final Realm realm) {
        return realm.where(Run.class)
                .sort("startDate", Sort.DESCENDING)
                .findAll();
    }

    /**
     * startDate is in epoch milliseconds and is wrapped in a Date, so the stored field must match
     * to the millisecond.
     */
    public static Run getRunByStartDate(final Realm realm, final long startDate) {
        return realm.where(Run.class)
                .equalTo("startDate", new Date(startDate))
                .findFirst();
    }

    public static Flowable<SummaryEntity> getSummary(final Realm realm) {
        return realm.where(Run.class)
                .findAll()
                .asFlowable()
                .map(runs -> {
                    SummaryEntity summaryJoinResult = new SummaryEntity();
                    // The summed distance is divided by 1000; for example, runs of 2500 and 1500
                    // give 4.0.
                    summaryJoinResult.setDistance(runs.sum("distance").doubleValue() / 1000);
                    summaryJoinResult.setDonation(runs.sum("donated").doubleValue());
                    return summaryJoinResult;
                });
    }
}
