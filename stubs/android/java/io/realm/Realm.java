// Stand-in for Realm (the real library can't run on a desktop JVM): an in-memory database. Every
// instance is a handle on one process-wide store (RealmStore); objects read from it are the
// stored ("managed") instances, so setters on them change the stored data. Write transactions
// are per thread and a cancel restores the state from before the transaction.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final RealmStore STORE = RealmStore.INSTANCE;

    private Realm() {
    }

    /**
     * Nothing to set up for the in-memory store; only checks the context like Realm does.
     */
    public static void init(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /**
     * Cancels the write transaction this instance opened, if it is still open.
     */
    @Override
    public void close() {
        STORE.close(this);
    }

    /**
     * Waits while another thread has a write transaction open; throws if this thread already has
     * one.
     */
    public void beginTransaction() {
        STORE.begin(this);
    }

    public void commitTransaction() {
        STORE.commit();
    }

    public void cancelTransaction() {
        STORE.cancel();
    }

    public boolean isInTransaction() {
        return STORE.isInTransaction();
    }

    /**
     * Runs the transaction and commits it; if it throws, the transaction is cancelled and the
     * error rethrown.
     */
    public void executeTransaction(final Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            if (isInTransaction()) {
                commitTransaction();
            }
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(final E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return STORE.upsert(List.of(object)).get(0);
    }

    /**
     * Null gives an empty list.
     */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(final Iterable<E> objects) {
        return objects == null ? new ArrayList<>() : STORE.upsert(objects);
    }

    public <E extends RealmObject> E copyFromRealm(final E realmObject) {
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return STORE.detach(List.of(realmObject)).get(0);
    }

    /**
     * Null gives an empty list.
     */
    public <E extends RealmObject> List<E> copyFromRealm(final Iterable<E> realmObjects) {
        return realmObjects == null ? new ArrayList<>() : STORE.detach(realmObjects);
    }

    /**
     * Stores a new object of a class without a primary key; its lists start empty.
     */
    public <E extends RealmObject> E createObject(final Class<E> clazz) {
        return STORE.create(clazz);
    }

    /**
     * Deletes every stored object of the class.
     */
    public void delete(final Class<? extends RealmObject> clazz) {
        STORE.deleteAll(clazz);
    }

    /**
     * Deletes every stored object (a fresh app's empty database, e.g. between tests).
     */
    public void deleteAll() {
        STORE.deleteEverything();
    }

    public <E extends RealmObject> RealmQuery<E> where(final Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }
}
