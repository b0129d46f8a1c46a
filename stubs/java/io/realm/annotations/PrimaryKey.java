/*
 * Stand-in for io.realm.annotations.PrimaryKey (Realm Java cannot run on the JVM). Marks the
 * primary key field of a model class: copyToRealm refuses a second object with the same key and
 * copyToRealmOrUpdate updates the one stored.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
