/*
 * Stand-in for io.realm.Sort (Realm Java cannot run on the JVM): the order of a sorted query.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
