package es.braratra.elvatec.util;

/**
 * Null-aware comparisons. The "NN" checks hold only when both values are not null.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean noneIsNull(Object... objects) {
        if (objects == null) {
            return false;
        }
        for (Object object : objects) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both not null and equal.
     */
    public static boolean areEqualNN(Object first, Object second) {
        return first != null && second != null && first.equals(second);
    }

    /**
     * Both not null and different.
     */
    public static boolean areNotEqualNN(Object first, Object second) {
        return first != null && second != null && !first.equals(second);
    }

    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }
}
