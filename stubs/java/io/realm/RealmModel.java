/*
 * Stand-in for io.realm.RealmModel (Realm Java cannot run on the JVM): the interface of the model
 * classes, those that extend RealmObject and those that implement it directly.
 */
package io.realm;

public interface RealmModel {
}
