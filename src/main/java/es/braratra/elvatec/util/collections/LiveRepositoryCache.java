package es.braratra.elvatec.util.collections;

import es.braratra.elvatec.data.repository.Resource;
import es.braratra.elvatec.util.common.CacheLiveData;

/**
 * A {@link RepositoryCache} of LiveData: one CacheLiveData per key, kept while the cache holds the
 * key, so every caller of a key observes the same LiveData.
 */
public class LiveRepositoryCache<K, V> {

    private final RepositoryCache<K, CacheLiveData<Resource<V>>> cache;

    public LiveRepositoryCache(int maxEntries, long expireNanoTime) {
        cache = new RepositoryCache<>(maxEntries, expireNanoTime);
    }

    /**
     * The key's LiveData, or null when the key is absent or expired.
     */
    public synchronized CacheLiveData<Resource<V>> get(K key) {
        return cache.get(key);
    }

    /**
     * Sets [value] on the key's LiveData, creating it (and starting its cache time) when the key
     * is absent or expired, and returns it. Must run on the main thread.
     */
    public synchronized CacheLiveData<Resource<V>> setValue(K key, Resource<V> value) {
        CacheLiveData<Resource<V>> liveData = cache.get(key);
        if (liveData == null) {
            liveData = new CacheLiveData<>();
            cache.put(key, liveData);
        }
        liveData.setValue(value);
        return liveData;
    }

    public synchronized void clear() {
        cache.clear();
    }
}
