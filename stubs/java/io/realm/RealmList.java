// Stands in for Realm (io.realm), whose native library cannot run here: a plain list of links.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
