package es.braratra.elvatec.util.collections;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small in-memory cache: at most [maxEntries] entries (the least recently used goes first) and
 * each entry lives [expireNanoTime] nanoseconds; an expired entry counts as absent.
 */
public class RepositoryCache<K, V> {

    private final long expireNanoTime;
    private final LinkedHashMap<K, Entry<V>> entries;

    public RepositoryCache(final int maxEntries, long expireNanoTime) {
        this.expireNanoTime = expireNanoTime;
        this.entries = new LinkedHashMap<K, Entry<V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
                return size() > maxEntries;
            }
        };
    }

    public synchronized boolean containsKey(K key) {
        Entry<V> entry = entries.get(key);
        if (entry == null) {
            return false;
        }
        if (System.nanoTime() - entry.nanoTime > expireNanoTime) {
            entries.remove(key);
            return false;
        }
        return true;
    }

    /**
     * The value, or null when the key is absent or expired.
     */
    public synchronized V get(K key) {
        return containsKey(key) ? entries.get(key).value : null;
    }

    public synchronized void put(K key, V value) {
        entries.put(key, new Entry<>(value, System.nanoTime()));
    }

    public synchronized void remove(K key) {
        entries.remove(key);
    }

    public synchronized void clear() {
        entries.clear();
    }

    private static final class Entry<V> {
        final V value;
        final long nanoTime;

        Entry(V value, long nanoTime) {
            this.value = value;
            this.nanoTime = nanoTime;
        }
    }
}
