// Stand-in for Google Tag Manager's DataLayer (play-services-tagmanager is not served): pushes are
// merged into one model, as the real data layer does, and every pushed map is kept in order.
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataLayer {

    private final Map<String, Object> model = new LinkedHashMap<>();
    private final List<Map<String, Object>> pushes = new ArrayList<>();

    public synchronized void push(Map<String, Object> update) {
        pushes.add(Collections.unmodifiableMap(new LinkedHashMap<>(update)));
        model.putAll(update);
    }

    public void push(String key, Object value) {
        push(mapOf(key, value));
    }

    public synchronized Object get(String key) {
        return model.get(key);
    }

    /**
     * Every map pushed so far, oldest first.
     */
    public synchronized List<Map<String, Object>> getPushes() {
        return new ArrayList<>(pushes);
    }

    public static Map<String, Object> mapOf(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("expected pairs of key and value");
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    public static List<Object> listOf(Object... objects) {
        return new ArrayList<>(Arrays.asList(objects));
    }

    /**
     * One block per key of the model: "{\n\tKey: k\n\tValue: v\n}".
     */
    @Override
    public synchronized String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : model.entrySet()) {
            builder.append("{\n\tKey: ").append(entry.getKey())
                    .append("\n\tValue: ").append(entry.getValue())
                    .append("\n}\n");
        }
        return builder.toString();
    }
}
