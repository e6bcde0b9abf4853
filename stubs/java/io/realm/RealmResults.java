// Stands in for Realm (io.realm), whose native library cannot run here: a query's matches.
package io.realm;

import java.util.ArrayList;

/**
 * A snapshot of the objects that matched when the query ran.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    /**
     * Removes every object here from the store; true if there was any.
     */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean deleted = !isEmpty();
        for (E object : this) realm.table(object.getClass()).remove(object);
        clear();
        return deleted;
    }
}
