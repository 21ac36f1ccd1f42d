/*
 * Base for the data managers: runs network requests on the IO scheduler and stores fetched Realm
 * objects in one transaction, handing back detached copies. Subclasses chain execute into
 * getTransactionSingle to fetch and then persist.
 */
package org.selvelor.kmforchange.data.manager;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

import org.selvelor.kmforchange.network.request.AbsCompletableRequest;
import org.selvelor.kmforchange.network.request.AbsRequest;
import org.selvelor.kmforchange.utils.DebugLog;

@SuppressWarnings("WeakerAccess")
public abstract class AbsManager {

    /**
     * The retryWhen handler turns each error straight back into an error, so a failed request is
     * not retried and the failure reaches the subscriber.
     */
    protected static <O> Single<O> execute(final AbsRequest<O> request) {
        return request
                .execute()
                .retryWhen(flowable -> flowable.flatMapSingle(Single::error))
                .subscribeOn(Schedulers.io());
    }

    protected static Completable execute(final AbsCompletableRequest request) {
        return request
                .execute()
                .retryWhen(flowable -> flowable.flatMapSingle(Single::error))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Runs synchronously when called, on the thread of the caller or upstream emission, and opens
     * its own Realm.
     */
    protected static <U extends RealmObject> Single<List<U>> getTransactionSingle(final Iterable<U> iterable) {
        List<U> items = null;
        Throwable throwable = null;
        final Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        try {
            // Objects are inserted or updated, then copied back out of Realm, so the returned list
            // stays usable after the Realm is closed below.
            items = realm.copyFromRealm(realm.copyToRealmOrUpdate(iterable));
            realm.commitTransaction();
        } catch (Throwable t) {
            throwable = t;

            try {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } catch (Throwable cancelError) {
                // If cancelling fails too, the Realm is closed and that error is thrown from the
                // call rather than returned as a Single error.
                realm.close();
                throw cancelError;
            }
        }

        realm.close();

        if (throwable != null) {
            DebugLog.e(AbsManager.class, "getTransactionObservable - an error occurred", throwable);
            return Single.error(throwable);
        } else {
            return Single.just(items);
        }
    }
}
