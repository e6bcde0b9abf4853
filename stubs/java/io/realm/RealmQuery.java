// Stands in for Realm (io.realm), whose native library cannot run here: filters the stored objects.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Conditions join with AND unless or() stands between them; beginGroup/endGroup bracket them.
 * Fields are read by name from the public fields of the stored class.
 */
public class RealmQuery<E extends RealmObject> {
    interface Condition {
        boolean test(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    /** Each group is a list of alternatives, each alternative a list of conditions that all hold. */
    private final Deque<List<List<Condition>>> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        beginGroup();
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new ArrayList<>());
        return or();
    }

    public RealmQuery<E> endGroup() {
        List<List<Condition>> group = groups.pop();
        return add(object -> matches(group, object));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(object -> Objects.equals(get(object, fieldName), value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(object -> {
            Object field = get(object, fieldName);
            if (field == null) return false;
            return casing == Case.INSENSITIVE
                    ? field.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                    : field.toString().contains(value);
        });
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm);
        synchronized (realm) {
            for (Object object : realm.table(clazz))
                if (matches(groups.getLast(), object)) results.add(clazz.cast(object));
        }
        return results;
    }

    /**
     * null when nothing matches.
     */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * The largest value of a numeric field among the matches, or null when nothing matches.
     */
    public Number max(String fieldName) {
        Number max = null;
        for (E object : findAll()) {
            Number value = (Number) get(object, fieldName);
            if (max == null || value.doubleValue() > max.doubleValue()) max = value;
        }
        return max;
    }

    private RealmQuery<E> add(Condition condition) {
        List<List<Condition>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static boolean matches(List<List<Condition>> group, Object object) {
        for (List<Condition> conditions : group) {
            boolean all = true;
            for (Condition condition : conditions) all &= condition.test(object);
            if (all) return true;
        }
        return false;
    }

    private Object get(Object object, String fieldName) {
        try {
            return clazz.getField(fieldName).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }
}
