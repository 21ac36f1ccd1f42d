// Stand-in for Realm (the real library can't run on a desktop JVM): the one process-wide
// in-memory store behind every Realm instance. It keeps the stored ("managed") objects per class
// in insertion order, upserts and deep-copies them by reflection, snapshots the state when a
// write transaction begins so a cancel can restore it, and after a commit tells listeners which
// classes changed. One lock guards it: a write transaction holds the lock from begin to commit or
// cancel, so writers run one at a time and readers on other threads wait for the commit.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;
import java.util.function.Supplier;

final class RealmStore {

    static final RealmStore INSTANCE = new RealmStore();

    private final ReentrantLock lock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    /**
     * Stored objects are plain instances, so setting their fields outside a write transaction, or
     * from another thread, changes the store without any check. Realm throws IllegalStateException
     * in both cases.
     */
    private final Set<RealmObject> managed = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<Class<?>, List<Runnable>> listeners = new ConcurrentHashMap<>();
    private final Map<Class<?>, List<Field>> fieldCache = new ConcurrentHashMap<>();

    /** The Realm whose write transaction is open, or null. Only the lock holder sees it set. */
    private Realm writer;
    /** The state when the open transaction began. */
    private Snapshot before;

    private RealmStore() {
    }

    // Transactions

    void begin(final Realm realm) {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        lock.lock();
        writer = realm;
        before = new Snapshot();
    }

    boolean isInTransaction() {
        return lock.isHeldByCurrentThread() && writer != null;
    }

    void commit() {
        requireTransaction();
        final Set<Class<?>> changed = before.changedClasses();
        writer = null;
        before = null;
        lock.unlock();
        for (Class<?> clazz : changed) {
            for (Runnable listener : listeners.getOrDefault(clazz, List.of())) {
                listener.run();
            }
        }
    }

    void cancel() {
        requireTransaction();
        before.restore();
        writer = null;
        before = null;
        lock.unlock();
    }

    /**
     * Closing the Realm that opened the current transaction cancels it, so the lock is released.
     */
    void close(final Realm realm) {
        if (isInTransaction() && writer == realm) {
            cancel();
        }
    }

    // Reads

    <T> T read(final Supplier<T> work) {
        // A reader here waits behind a write transaction that another thread holds open. Realm
        // readers never wait; they see the last committed version.
        lock.lock();
        try {
            return work.get();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The stored objects of the class that pass the filter, in insertion order unless an order is
     * given (the sort is stable).
     */
    <E extends RealmObject> List<E> find(final Class<E> clazz, final Predicate<Object> filter,
                                         final Comparator<Object> order) {
        return read(() -> {
            final List<E> rows = new ArrayList<>();
            for (RealmObject object : table(clazz)) {
                if (filter.test(object)) {
                    rows.add(clazz.cast(object));
                }
            }
            if (order != null) {
                rows.sort(order);
            }
            return rows;
        });
    }

    // Writes

    /**
     * Stores each object, updating the stored object with the same primary key if there is one.
     * Linked objects and lists of objects are stored too (children without a primary key are
     * added anew), and the stored parent points at the stored children. Returns the stored
     * objects, in order.
     */
    <E extends RealmObject> List<E> upsert(final Iterable<E> objects) {
        requireTransaction();
        final Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        final List<E> stored = new ArrayList<>();
        for (E object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            if (primaryKey(object.getClass()) == null) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                        + object.getClass().getName());
            }
            stored.add(cast(store(object, done)));
        }
        return stored;
    }

    <E extends RealmObject> E create(final Class<E> clazz) {
        requireTransaction();
        if (primaryKey(clazz) != null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName()
                    + "' has a primary key, so it cannot be created without one.");
        }
        final E object = clazz.cast(newInstance(clazz));
        for (Field field : fields(clazz)) {
            if (RealmList.class.isAssignableFrom(field.getType())) {
                set(field, object, new RealmList<>());
            }
        }
        table(clazz).add(object);
        managed.add(object);
        return object;
    }

    void deleteOne(final RealmObject object) {
        requireTransaction();
        if (!managed.contains(object)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        delete(List.of(object));
    }

    void deleteAll(final Class<? extends RealmObject> clazz) {
        requireTransaction();
        delete(new ArrayList<>(table(clazz)));
    }

    void deleteEverything() {
        requireTransaction();
        delete(new ArrayList<>(managed));
    }

    /**
     * Removes the objects that are still stored, and clears links and list entries pointing at
     * them. Returns how many were removed.
     */
    int delete(final Collection<? extends RealmObject> objects) {
        requireTransaction();
        final Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmObject object : objects) {
            // A removed object stays readable with its last values. In Realm a deleted object
            // becomes invalid, and its accessors throw IllegalStateException.
            if (managed.remove(object)) {
                doomed.add(object);
            }
        }
        if (doomed.isEmpty()) {
            return 0;
        }
        for (List<RealmObject> table : tables.values()) {
            table.removeIf(doomed::contains);
        }
        for (RealmObject object : managed) {
            for (Field field : fields(object.getClass())) {
                final Object value = get(field, object);
                if (doomed.contains(value)) {
                    set(field, object, null);
                } else if (value instanceof RealmList) {
                    ((RealmList<?>) value).removeIf(doomed::contains);
                }
            }
        }
        return doomed.size();
    }

    // Detached copies

    /**
     * Deep copies of stored objects, detached from the store. An object reached twice is copied
     * once.
     */
    <E extends RealmObject> List<E> detach(final Iterable<E> objects) {
        return read(() -> {
            final Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
            final List<E> copies = new ArrayList<>();
            for (E object : objects) {
                if (object == null || !managed.contains(object)) {
                    throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
                }
                copies.add(cast(detach(object, done)));
            }
            return copies;
        });
    }

    // Listeners

    void addListener(final Class<?> clazz, final Runnable listener) {
        listeners.computeIfAbsent(clazz, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    void removeListener(final Class<?> clazz, final Runnable listener) {
        final List<Runnable> registered = listeners.get(clazz);
        if (registered != null) {
            registered.remove(listener);
        }
    }

    // Fields

    /**
     * The persisted fields of a model class: every non-static, non-transient field.
     */
    List<Field> fields(final Class<?> clazz) {
        return fieldCache.computeIfAbsent(clazz, key -> {
            final List<Field> fields = new ArrayList<>();
            for (Class<?> c = key; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    final int modifiers = field.getModifiers();
                    // Fields marked @Ignore are stored, copied and snapshotted here like any other
                    // field. Realm leaves them out of its schema, so its managed objects do not
                    // persist them.
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    Field field(final Class<?> clazz, final String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object get(final Field field, final Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isNumeric(final Class<?> type) {
        return type.isPrimitive() ? type != boolean.class && type != char.class : Number.class.isAssignableFrom(type);
    }

    static boolean isFloating(final Class<?> type) {
        return type == double.class || type == float.class || type == Double.class || type == Float.class;
    }

    // Internals

    private void requireTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("This needs an open write transaction on this thread.");
        }
    }

    private List<RealmObject> table(final Class<?> clazz) {
        return tables.computeIfAbsent(clazz, key -> new ArrayList<>());
    }

    private Field primaryKey(final Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private RealmObject store(final RealmObject source, final Map<RealmObject, RealmObject> done) {
        if (managed.contains(source)) {
            return source;
        }
        RealmObject target = done.get(source);
        if (target != null) {
            return target;
        }
        final Class<?> clazz = source.getClass();
        final Field key = primaryKey(clazz);
        if (key != null) {
            final Object id = get(key, source);
            for (RealmObject candidate : table(clazz)) {
                if (Objects.equals(get(key, candidate), id)) {
                    target = candidate;
                    break;
                }
            }
        }
        if (target == null) {
            target = newInstance(clazz);
            table(clazz).add(target);
            managed.add(target);
        }
        done.put(source, target);
        for (Field field : fields(clazz)) {
            Object value = get(field, source);
            if (value == null && RealmList.class.isAssignableFrom(field.getType())) {
                // Stored objects never hold a null list, as in Realm.
                value = new RealmList<>();
            }
            set(field, target, storedValue(value, get(field, target), done));
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private Object storedValue(final Object value, final Object current, final Map<RealmObject, RealmObject> done) {
        if (value instanceof RealmObject) {
            return store((RealmObject) value, done);
        }
        if (value instanceof RealmList) {
            final List<Object> items = new ArrayList<>();
            for (Object item : (RealmList<?>) value) {
                items.add(storedValue(item, null, done));
            }
            // The stored parent keeps its list instance, so a list read earlier sees the update.
            final RealmList<Object> list = current instanceof RealmList ? (RealmList<Object>) current : new RealmList<>();
            list.clear();
            list.addAll(items);
            return list;
        }
        return copyValue(value);
    }

    private RealmObject detach(final RealmObject source, final Map<RealmObject, RealmObject> done) {
        RealmObject copy = done.get(source);
        if (copy != null) {
            return copy;
        }
        copy = newInstance(source.getClass());
        done.put(source, copy);
        for (Field field : fields(source.getClass())) {
            set(field, copy, detachedValue(get(field, source), done));
        }
        return copy;
    }

    private Object detachedValue(final Object value, final Map<RealmObject, RealmObject> done) {
        if (value instanceof RealmObject) {
            return detach((RealmObject) value, done);
        }
        if (value instanceof RealmList) {
            final RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(detachedValue(item, done));
            }
            return list;
        }
        return copyValue(value);
    }

    /**
     * Dates are mutable, so each holder gets its own; other values are immutable or links.
     */
    private static Object copyValue(final Object value) {
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }

    private static void set(final Field field, final Object object, final Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(final Class<?> clazz) {
        try {
            final Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot instantiate " + clazz.getName(), e);
        }
    }

    private static boolean sameItems(final List<?> a, final List<?> b) {
        if (b == null || a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) != b.get(i)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <E> E cast(final Object object) {
        return (E) object;
    }

    /**
     * The store's state when a transaction began: the objects of each class, every stored
     * object's field values and every stored list's contents.
     */
    private final class Snapshot {

        private final Map<Class<?>, List<RealmObject>> rows = new HashMap<>();
        private final Map<RealmObject, Object[]> values = new IdentityHashMap<>();
        private final Map<List<?>, List<Object>> lists = new IdentityHashMap<>();

        Snapshot() {
            for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
                rows.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (RealmObject object : entry.getValue()) {
                    final List<Field> fields = fields(object.getClass());
                    final Object[] objectValues = new Object[fields.size()];
                    for (int i = 0; i < objectValues.length; i++) {
                        objectValues[i] = copyValue(get(fields.get(i), object));
                        if (objectValues[i] instanceof RealmList) {
                            lists.put((List<?>) objectValues[i], new ArrayList<>((List<?>) objectValues[i]));
                        }
                    }
                    values.put(object, objectValues);
                }
            }
        }

        @SuppressWarnings("unchecked")
        void restore() {
            // Objects created during the cancelled transaction are dropped from the store but
            // remain usable instances. Realm makes them invalid after a cancel.
            tables.clear();
            managed.clear();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : rows.entrySet()) {
                tables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                managed.addAll(entry.getValue());
            }
            for (Map.Entry<RealmObject, Object[]> entry : values.entrySet()) {
                final List<Field> fields = fields(entry.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), entry.getKey(), entry.getValue()[i]);
                }
            }
            for (Map.Entry<List<?>, List<Object>> entry : lists.entrySet()) {
                final List<Object> list = (List<Object>) entry.getKey();
                list.clear();
                list.addAll(entry.getValue());
            }
        }

        /**
         * Classes whose objects were added, removed or modified since the snapshot, plus the
         * classes of objects linking (directly or through other objects) to a modified object,
         * as Realm also notifies results when a linked object changes.
         */
        Set<Class<?>> changedClasses() {
            final Set<Class<?>> classes = new HashSet<>(rows.keySet());
            classes.addAll(tables.keySet());
            final Set<Class<?>> changed = new HashSet<>();
            final Set<Object> touched = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Class<?> clazz : classes) {
                final List<RealmObject> now = tables.getOrDefault(clazz, List.of());
                if (!sameItems(now, rows.getOrDefault(clazz, List.of()))) {
                    changed.add(clazz);
                }
                for (RealmObject object : now) {
                    if (!unchanged(object)) {
                        touched.add(object);
                    }
                }
            }
            boolean grew = !touched.isEmpty();
            while (grew) {
                grew = false;
                for (RealmObject object : managed) {
                    if (!touched.contains(object) && linksTo(object, touched)) {
                        touched.add(object);
                        grew = true;
                    }
                }
            }
            for (Object object : touched) {
                changed.add(object.getClass());
            }
            return changed;
        }

        private boolean unchanged(final RealmObject object) {
            final Object[] then = values.get(object);
            if (then == null) {
                return false;
            }
            final List<Field> fields = fields(object.getClass());
            for (int i = 0; i < fields.size(); i++) {
                final Object now = get(fields.get(i), object);
                if (now instanceof RealmList && now == then[i]) {
                    if (!sameItems((List<?>) now, lists.get(now))) {
                        return false;
                    }
                } else if (now != then[i] && (now instanceof RealmObject || now instanceof RealmList
                        || !Objects.equals(now, then[i]))) {
                    return false;
                }
            }
            return true;
        }

        private boolean linksTo(final RealmObject object, final Set<Object> targets) {
            for (Field field : fields(object.getClass())) {
                final Object value = get(field, object);
                if (targets.contains(value)) {
                    return true;
                }
                if (value instanceof RealmList) {
                    for (Object item : (RealmList<?>) value) {
                        if (targets.contains(item)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }
}
