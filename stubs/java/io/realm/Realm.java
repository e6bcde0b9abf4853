// Stands in for Realm (io.realm), whose native library cannot run here: objects are kept in memory.
package io.realm;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

/**
 * One shared in-memory store. Writes are allowed only between beginTransaction and
 * commitTransaction, as in Realm; cancelTransaction puts back the tables as they were at begin.
 */
public class Realm implements Closeable {
    private static final Realm DEFAULT = new Realm();
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private final Map<Class<?>, List<Object>> atBegin = new HashMap<>();
    private boolean inTransaction;

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public synchronized void beginTransaction() {
        inTransaction = true;
        atBegin.clear();
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet())
            atBegin.put(table.getKey(), new ArrayList<>(table.getValue()));
    }

    public synchronized void commitTransaction() {
        inTransaction = false;
    }

    public synchronized boolean isInTransaction() {
        return inTransaction;
    }

    public synchronized void cancelTransaction() {
        checkInTransaction();
        tables.clear();
        tables.putAll(atBegin);
        inTransaction = false;
    }

    /**
     * The store is shared and held in memory, so there is nothing to release.
     */
    @Override
    public void close() {
    }

    /**
     * Stored objects here are plain objects already, so the copy is a list of the same objects.
     */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copy = new ArrayList<>();
        for (E object : realmObjects) copy.add(object);
        return copy;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Makes a stored object whose @PrimaryKey field holds primaryKeyValue.
     */
    public synchronized <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            for (Field field : clazz.getFields())
                if (field.isAnnotationPresent(PrimaryKey.class)) field.set(object, primaryKeyValue);
            table(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " cannot be created", e);
        }
    }

    void checkInTransaction() {
        if (!inTransaction)
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    synchronized List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) tables.put(clazz, table = new ArrayList<>());
        return table;
    }
}
