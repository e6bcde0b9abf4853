// Stands in for Realm (io.realm), whose native library cannot run here: string matching mode.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
