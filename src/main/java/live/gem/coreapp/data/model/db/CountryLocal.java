package live.gem.coreapp.data.model.db;

import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import live.gem.coreapp.vendor.android.java.StringFormatter;

/**
 * A country stored locally from the settings call. db_id is the local key, id the server's.
 */
public class CountryLocal extends RealmObject {
    @PrimaryKey
    public int db_id;
    public int id;
    public String country_name;
    public String iso;
    public String contact_code;
    public String deleted_at;
    public String updated_at;
    public String created_at;
    public RealmList<CityLocal> cities = new RealmList<>();

    /**
     * One more than the largest db_id stored, 1 for an empty table.
     */
    public static int getNextID() {
        try (Realm realm = Realm.getDefaultInstance()) {
            Number max = realm.where(CountryLocal.class).max("db_id");
            return max == null ? 1 : max.intValue() + 1;
        }
    }

    public static List<CountryLocal> getAll() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(CountryLocal.class).findAll());
        }
    }

    /**
     * null when no stored country has this iso.
     */
    public static CountryLocal getCountryByISO(String iso) {
        return Realm.getDefaultInstance().where(CountryLocal.class).equalTo("iso", iso).findFirst();
    }

    /**
     * The flag image bundled in the assets, e.g. flags/my.png for "MY".
     */
    public String getFlag() {
        return "file:///android_asset/flags/" + StringFormatter.clean(iso).toLowerCase(Locale.ROOT) + ".png";
    }

    public String realmGet$iso() {
        return iso;
    }

    public String realmGet$contact_code() {
        return contact_code;
    }
}
