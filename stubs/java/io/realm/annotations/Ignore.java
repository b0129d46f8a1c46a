/*
 * Stand-in for io.realm.annotations.Ignore (Realm Java cannot run on the JVM). Marks a field that
 * is not stored: copies into and out of the Realm leave it at its default.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
