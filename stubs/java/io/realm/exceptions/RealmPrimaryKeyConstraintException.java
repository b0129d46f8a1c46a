/*
 * Stand-in for io.realm.exceptions.RealmPrimaryKeyConstraintException (Realm Java cannot run on
 * the JVM): copyToRealm was given an object whose primary key is stored already.
 */
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends IllegalArgumentException {

    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
