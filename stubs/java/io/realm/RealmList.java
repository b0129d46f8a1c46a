/*
 * Stand-in for io.realm.RealmList (Realm Java cannot run on the JVM): the list type of a model's
 * to-many links and value lists. A plain list; copies into and out of a Realm copy the items.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        addAll(Arrays.asList(objects));
    }
}
