// Stand-in for Realm (the real library can't run on a desktop JVM): the stored objects a query
// found, as a read-only list over a snapshot taken when the query ran. The elements are the
// stored objects themselves. asFlowable re-runs the query after every commit that changed the
// class and delivers the fresh results on the main looper.
package io.realm;

import android.os.Looper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final List<E> rows;

    RealmResults(final RealmQuery<E> query, final List<E> rows) {
        this.query = query;
        this.rows = rows;
    }

    @Override
    public E get(final int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Sum of a numeric field over these results, nulls skipped: a Double for float and double
     * fields, a Long otherwise; 0 when empty.
     */
    public Number sum(final String fieldName) {
        final Field field = RealmStore.INSTANCE.field(query.getModelClass(), fieldName);
        if (!RealmStore.isNumeric(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
        }
        final boolean floating = RealmStore.isFloating(field.getType());
        return RealmStore.INSTANCE.read(() -> {
            double doubleSum = 0;
            long longSum = 0;
            for (E row : rows) {
                final Number value = (Number) RealmStore.get(field, row);
                if (value != null) {
                    doubleSum += value.doubleValue();
                    longSum += value.longValue();
                }
            }
            final Number sum;
            if (floating) {
                sum = doubleSum;
            } else {
                sum = longSum;
            }
            return sum;
        });
    }

    /**
     * Deletes these objects from the store and empties this list. Needs an open write
     * transaction. Returns whether anything was deleted.
     */
    public boolean deleteAllFromRealm() {
        final boolean deleted = RealmStore.INSTANCE.delete(rows) > 0;
        rows.clear();
        return deleted;
    }

    /**
     * Emits the query's results now (synchronously when subscribed on the main thread) and again
     * after each commit that changed this class or a class it links to, always on the main looper.
     * Unsubscribing stops the updates.
     */
    public Flowable<RealmResults<E>> asFlowable() {
        final Class<E> clazz = query.getModelClass();
        return Flowable.create(emitter -> {
            final Runnable emit = () -> {
                if (!emitter.isCancelled()) {
                    emitter.onNext(query.findAll());
                }
            };
            final Runnable onChange = () -> AndroidSchedulers.mainThread().scheduleDirect(emit);
            RealmStore.INSTANCE.addListener(clazz, onChange);
            emitter.setCancellable(() -> RealmStore.INSTANCE.removeListener(clazz, onChange));
            final Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null && mainLooper.getThread() == Thread.currentThread()) {
                emit.run();
            } else {
                onChange.run();
            }
        }, BackpressureStrategy.LATEST);
    }
}
