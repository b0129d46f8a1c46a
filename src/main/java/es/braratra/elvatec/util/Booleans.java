/*
 * Turns a nullable Boolean into a primitive, reading null as false.
 */
package es.braratra.elvatec.util;

public final class Booleans {

    private Booleans() {
    }

    /** False for null. */
    public static boolean toPrimitive(Boolean value) {
        return value != null && value;
    }
}
