// Stand-in for Realm (the real library can't run on a desktop JVM): a query over the stored
// objects of one class. Conditions compare field values read by reflection (numbers by value, so
// a long field matches an Integer or Long argument); the results keep the query so they can be
// re-run.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    /**
     * Queries here run on any thread. Realm throws IllegalStateException when a query is used on a
     * thread other than the one that opened its Realm.
     */
    RealmQuery(final Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(final String fieldName, final String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(final String fieldName, final Integer value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(final String fieldName, final Long value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(final String fieldName, final Boolean value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(final String fieldName, final Date value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> sort(final String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /**
     * Orders by the field, nulls first when ascending; strings ignore case first, like Realm's
     * collation. Replaces any earlier order.
     */
    public RealmQuery<E> sort(final String fieldName, final Sort sortOrder) {
        final Field field = RealmStore.INSTANCE.field(clazz, fieldName);
        final Comparator<Object> ascending = (a, b) -> compareValues(RealmStore.get(field, a), RealmStore.get(field, b));
        order = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        return this;
    }

    public RealmResults<E> findAll() {
        // These results are a snapshot taken now. Realm's findAll results are live and update
        // themselves after each commit.
        return new RealmResults<>(this, RealmStore.INSTANCE.find(clazz, this::matches, order));
    }

    /**
     * The first match in the query's order (insertion order when unsorted), or null.
     */
    public E findFirst() {
        final List<E> rows = RealmStore.INSTANCE.find(clazz, this::matches, order);
        return rows.isEmpty() ? null : rows.get(0);
    }

    Class<E> getModelClass() {
        return clazz;
    }

    private RealmQuery<E> addEqualTo(final String fieldName, final Object value) {
        // A dotted name, which Realm reads as a path through a linked object, fails here as an
        // invalid field name.
        final Field field = RealmStore.INSTANCE.field(clazz, fieldName);
        final Class<?> type = field.getType();
        final boolean fits = value == null
                ? !type.isPrimitive()
                : RealmStore.isNumeric(type) ? value instanceof Number : boxed(type).isInstance(value);
        if (!fits) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of type " + type.getSimpleName()
                    + " cannot be compared with " + value);
        }
        conditions.add(row -> sameValue(RealmStore.get(field, row), value));
        return this;
    }

    private boolean matches(final Object row) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(row)) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameValue(final Object fieldValue, final Object value) {
        if (fieldValue instanceof Number && value instanceof Number) {
            final Number a = (Number) fieldValue;
            final Number b = (Number) value;
            if (RealmStore.isFloating(a.getClass()) || RealmStore.isFloating(b.getClass())) {
                return Double.compare(a.doubleValue(), b.doubleValue()) == 0;
            }
            return a.longValue() == b.longValue();
        }
        return Objects.equals(fieldValue, value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(final Object a, final Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String && b instanceof String) {
            final int ignoringCase = ((String) a).compareToIgnoreCase((String) b);
            return ignoringCase != 0 ? ignoringCase : ((String) a).compareTo((String) b);
        }
        return ((Comparable) a).compareTo(b);
    }

    private static Class<?> boxed(final Class<?> type) {
        return type == boolean.class ? Boolean.class : type == char.class ? Character.class : type;
    }
}
