package org.selvelor.kmforchange.network.request;

import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

public abstract class AbsRequest<I> {

    public abstract Single<I> execute();

    /**
     * Helper method in order to launch a transaction on the DB, it will turn any error into an error {@link Single} for you.
     *
     * @param obj the object you want to insert on DB.
     * @param <U> T, it has to extends {@link RealmObject}.
     * @return A {@link Single} that errors if something went wrong, or emits the copy of the stored object
     */
    protected <U extends RealmObject> Single<U> getTransactionObservable(final U obj) {
        // Each call opens its own default Realm, and every exit path below has to close it.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Throwable error = null;
        U returnedObject = null;
        try {
            // copyFromRealm detaches the stored object, so the emitted copy stays usable after the
            // Realm is closed below.
            returnedObject = realm.copyFromRealm(realm.copyToRealmOrUpdate(obj));
            realm.commitTransaction();
        } catch (Throwable th) {
            error = th;
            // The rollback runs only while the transaction is still open. If the rollback itself
            // throws, the Realm is closed and that throwable escapes instead of becoming an error
            // Single.
            try {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } catch (Throwable thInsideError) {
                realm.close();
                throw thInsideError;
            }
        }

        realm.close();

        // A failed write is captured and returned as an error Single, not thrown to the caller.
        return error != null ? Single.error(error) : Single.just(returnedObject);
    }

    /**
     * Helper method in order to launch a transaction on the DB, it will turn any error into an error {@link Single} for you.
     * We can't use {@link AbsRequest#getTransactionObservable(RealmObject)} for {@link Iterable}
     *
     * @param obj the objects you want to insert on DB.
     * @param <U> T, it has to extends {@link RealmObject}.
     * @return A {@link Single} that errors if something went wrong, or emits the copies of the stored objects
     */
    protected <U extends RealmObject> Single<List<U>> getTransactionObservable(final Iterable<U> obj) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Throwable error = null;
        List<U> returnedObject = null;
        try {
            // These are the same steps as the single-object version, but the copies come back as a
            // detached list.
            returnedObject = realm.copyFromRealm(realm.copyToRealmOrUpdate(obj));
            realm.commitTransaction();
        } catch (Throwable th) {
            error = th;
            try {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } catch (Throwable thInsideError) {
                realm.close();
                throw thInsideError;
            }
        }

        realm.close();

        return error != null ? Single.error(error) : Single.just(returnedObject);
    }
}
