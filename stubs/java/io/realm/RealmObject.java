// Stands in for Realm (io.realm), whose native library cannot run here: base of the stored classes.
package io.realm;

public abstract class RealmObject {
}
