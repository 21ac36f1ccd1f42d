/*
 * Keeps finished runs that could not be sent as RunNotUploaded rows in Realm and replays them
 * later. saveRun copies a RunEndBody plus the current user's email into a row. retryUpload
 * rebuilds a body from each row, sends it, and deletes the row after a non-null reply or an error
 * other than WebServiceError.Default. checkNotUploadedRuns clears the rows when they belong to
 * another login.
 */
package org.selvelor.kmforchange.network;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.data.model.RunNotUploaded;
import org.selvelor.kmforchange.data.query.RunNotUploadedQuery;
import org.selvelor.kmforchange.manager.AuthManager;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.manager.RunManager;
import org.selvelor.kmforchange.network.body.RunEndBody;
import org.selvelor.kmforchange.network.error.WebServiceError;
import org.selvelor.kmforchange.utils.DebugLog;

public class OffLineUtils {

    /**
     * Set before the replay requests start and cleared once every request has had its success or
     * error handler.
     */
    private static boolean sIsWorking = false;

    public static boolean hasSomethingToUpload() {
        return !getSavedRuns().isEmpty();
    }

    /**
     * Uses the calling thread's default Realm, so the returned live results are tied to that
     * thread.
     */
    public static RealmResults<RunNotUploaded> getSavedRuns() {
        Realm realm = Realm.getDefaultInstance();
        return RunNotUploadedQuery.getAllNotUploadedRuns(realm);
    }

    /**
     * The caller supplies the Realm and must not already be inside a transaction, since
     * beginTransaction would throw. The stored email is what checkNotUploadedRuns later compares
     * against.
     */
    public static void saveRun(Realm realm, final RunEndBody body) {
        realm.beginTransaction();
        RunNotUploaded runNotUploaded = realm.createObject(RunNotUploaded.class);
        runNotUploaded.setCompanyId(body.getIdCompany());
        runNotUploaded.setProjectId(body.getIdProject());
        runNotUploaded.setStartDate(body.getStartDate());
        runNotUploaded.setEndDate(body.getEndDate());
        runNotUploaded.setDuration(body.getDuration());
        runNotUploaded.setDistance(body.getDistance());
        runNotUploaded.setUserLogin(PreferencesManager.getUserEmail());
        realm.commitTransaction();
    }

    /**
     * run must be a managed object from a Realm on this thread. The default instance opened here
     * is closed by the try block once the delete commits.
     */
    public static void removeRun(final RunNotUploaded run) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transactionRealm -> run.deleteFromRealm());
        }
    }

    public static void checkNotUploadedRuns(final String userEmail) {
        Realm realm = Realm.getDefaultInstance();

        String userLoginForNotUploadedRuns = RunNotUploadedQuery.getLoginForNotUploadedRuns(realm);
        // Example: with rows saved by one account and a login as another, the strings differ, so
        // every queued run is deleted rather than uploaded under the new account.
        if (!userLoginForNotUploadedRuns.equals(userEmail)) {
            realm.beginTransaction();
            realm.delete(RunNotUploaded.class);
            realm.commitTransaction();
        }
        realm.close();
    }

    public static void retryUpload() {
        if (!AuthManager.isAuthenticated() || sIsWorking) {
            // abort: not yet logged in, or already working
            return;
        }
        sIsWorking = true;

        List<RunNotUploaded> runs = getSavedRuns();

        int nbRunsToUpload = runs.size();

        DebugLog.d(OffLineUtils.class, nbRunsToUpload + " runs to upload");

        CompositeDisposable disposables = new CompositeDisposable();
        // A one-element array lets the lambdas below decrement a shared count. With three runs it
        // goes 3, 2, 1, 0, and sIsWorking turns false only on the last reply, whether success or
        // error.
        final int[] pending = {nbRunsToUpload};

        for (RunNotUploaded run : runs) {

            final RunEndBody body = new RunEndBody();
            body.setIdProject(run.getProjectId());
            body.setIdCompany(run.getCompanyId());
            body.setStartDate(run.getStartDate());
            body.setEndDate(run.getEndDate());
            body.setDistance(run.getDistance());
            body.setDuration(run.getDuration());

            Single<Run> request = RunManager.getEndRequestSingle(body);

            // Requests run on the io scheduler and their handlers on the main thread, where
            // removeRun and the counter are touched. The empty error consumer in subscribe keeps
            // RxJava from reporting an error that doOnError already handled.
            disposables.add(
                    request.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(uploadedRun -> {
                                if (uploadedRun != null) {
                                    DebugLog.d(OffLineUtils.class, "run uploaded");
                                    OffLineUtils.removeRun(run);
                                } else {
                                    DebugLog.d(OffLineUtils.class, "run not uploaded");
                                }

                                sIsWorking = --pending[0] > 0;
                            })
                            .doOnError(e -> {
                                WebServiceError webServiceError = WebServiceError.from(WebServiceError.Type.RUN, e);
                                DebugLog.d(OffLineUtils.class, "run not uploaded : webServiceError: " + webServiceError.name());
                                // A Default error keeps the row for the next retry, while any
                                // other mapped error deletes it so it is not resent.
                                if (webServiceError != WebServiceError.Default) {
                                    OffLineUtils.removeRun(run);
                                }
                                sIsWorking = --pending[0] > 0;
                            })
                            .subscribe(uploadedRun -> { }, e -> { })
            );
        }
    }
}
