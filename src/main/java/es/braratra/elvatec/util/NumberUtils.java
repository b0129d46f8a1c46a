package es.braratra.elvatec.util;

/**
 * Lenient number parsing: null, blank or malformed text gives the fallback value.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static long asLong(String value, long defaultValue) {
        Long parsed = asLongOrNull(value);
        return parsed != null ? parsed : defaultValue;
    }

    /**
     * The text as a Long, or null when it is null or not a whole number.
     */
    public static Long asLongOrNull(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean isLong(String value) {
        return asLongOrNull(value) != null;
    }

    public static int asInteger(String value, int defaultValue) {
        Integer parsed = asIntegerOrNull(value);
        return parsed != null ? parsed : defaultValue;
    }

    /**
     * The text as an Integer, or null when it is null or not a whole number of the int's range.
     */
    public static Integer asIntegerOrNull(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A number as an int, or text parsed as an int; anything else gives [defaultValue].
     */
    public static int asInteger(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? defaultValue : asInteger(value.toString(), defaultValue);
    }

    public static float asFloat(String value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double asDouble(String value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * True when the value is greater than zero; null is not positive.
     */
    public static boolean positiveNumber(Number value) {
        return value != null && value.doubleValue() > 0;
    }

    public static boolean positiveNumber(String value) {
        return asDouble(value, 0) > 0;
    }
}
