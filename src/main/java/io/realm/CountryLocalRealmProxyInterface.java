/*
 * Declares the accessor contract for a Realm proxy of a country record: realmGet$/realmSet$ pairs
 * for ids, the country name, the iso and contact code, timestamps, and a list of cities.
 */
package io.realm;

import live.gem.coreapp.data.model.db.CityLocal;

public interface CountryLocalRealmProxyInterface {

    public int realmGet$db_id();
    public int realmGet$id();
    public String realmGet$country_name();
    public String realmGet$iso();
    public String realmGet$contact_code();
    public String realmGet$deleted_at();
    public String realmGet$updated_at();
    public String realmGet$created_at();
    /**
     * Cities are held as a RealmList of CityLocal, so a country refers to its city records rather
     * than storing copies of their fields.
     */
    public RealmList<CityLocal> realmGet$cities();

    public void realmSet$db_id(int value);
    public void realmSet$id(int value);
    public void realmSet$country_name(String value);
    public void realmSet$iso(String value);
    public void realmSet$contact_code(String value);
    public void realmSet$deleted_at(String value);
    public void realmSet$updated_at(String value);
    public void realmSet$created_at(String value);
    public void realmSet$cities(RealmList<CityLocal> value);
}
