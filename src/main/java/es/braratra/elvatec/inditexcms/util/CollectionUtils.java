/*
 * Static emptiness checks where null counts as empty, so isEmpty(null) is true and
 * isNotEmpty(null) is false.
 */
package es.braratra.elvatec.inditexcms.util;

import java.util.Collection;

/**
 * Null-safe collection checks.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return !isNotEmpty(collection);
    }
}
