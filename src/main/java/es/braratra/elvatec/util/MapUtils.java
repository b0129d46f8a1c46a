package es.braratra.elvatec.util;

import java.util.Map;

public final class MapUtils {

    private MapUtils() {
    }

    /**
     * The map's own key that equals [key] (it may carry more data than the one given), or null.
     */
    public static <K> K getKeyFromMap(Map<K, ?> map, K key) {
        if (map == null || key == null) {
            return null;
        }
        for (K mapKey : map.keySet()) {
            if (key.equals(mapKey)) {
                return mapKey;
            }
        }
        return null;
    }
}
