/*
 * Declares the accessor contract for a Realm proxy of a city record: a realmGet$ and realmSet$
 * pair for each of seven properties, covering two int ids, the name, three timestamp strings and
 * an active flag.
 */
package io.realm;

public interface CityLocalRealmProxyInterface {

    public int realmGet$db_id();
    public int realmGet$id();
    public String realmGet$name();
    public String realmGet$deleted_at();
    public String realmGet$created_at();
    public String realmGet$updated_at();
    public boolean realmGet$is_active();

    public void realmSet$db_id(int value);
    public void realmSet$id(int value);
    public void realmSet$name(String value);
    public void realmSet$deleted_at(String value);
    public void realmSet$created_at(String value);
    public void realmSet$updated_at(String value);
    public void realmSet$is_active(boolean value);
}
