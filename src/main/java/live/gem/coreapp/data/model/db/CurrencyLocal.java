package live.gem.coreapp.data.model.db;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A currency stored locally from the settings call. db_id is the local key, id the server's.
 */
public class CurrencyLocal extends RealmObject {
    @PrimaryKey
    public int db_id;
    public int id;
    public String code;
    public String name;
    public String deleted_at;
    public String created_at;
    public String updated_at;

    /**
     * One more than the largest db_id stored, 1 for an empty table.
     */
    public static int getNextID() {
        try (Realm realm = Realm.getDefaultInstance()) {
            Number max = realm.where(CurrencyLocal.class).max("db_id");
            return max == null ? 1 : max.intValue() + 1;
        }
    }
}
