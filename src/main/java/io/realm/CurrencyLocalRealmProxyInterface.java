/*
 * Declares the accessor contract for a Realm proxy of a currency record: a realmGet$ and realmSet$
 * pair for each of seven properties, namely two int ids, the code and name, and three timestamp
 * strings.
 */
package io.realm;

public interface CurrencyLocalRealmProxyInterface {

    public int realmGet$db_id();
    public int realmGet$id();
    public String realmGet$code();
    public String realmGet$name();
    public String realmGet$deleted_at();
    public String realmGet$created_at();
    public String realmGet$updated_at();

    public void realmSet$db_id(int value);
    public void realmSet$id(int value);
    public void realmSet$code(String value);
    public void realmSet$name(String value);
    public void realmSet$deleted_at(String value);
    public void realmSet$created_at(String value);
    public void realmSet$updated_at(String value);
}
