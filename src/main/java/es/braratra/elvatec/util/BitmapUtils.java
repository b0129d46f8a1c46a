package es.braratra.elvatec.util;

public final class BitmapUtils {

    private static final String TIMESTAMP_PARAMETER = "?ts=";

    private BitmapUtils() {
    }

    /**
     * The "?ts=" query for image URLs: the given timestamp, or the current time in milliseconds
     * when it is null or empty.
     */
    public static String buildTimestamp(String timestamp) {
        return TIMESTAMP_PARAMETER + (timestamp == null || timestamp.isEmpty() ? String.valueOf(System.currentTimeMillis()) : timestamp);
    }
}
