package es.braratra.elvatec.util.common;

/**
 * A LiveData that remembers when its value was last set, so callers can tell a stale value (older
 * than their own time limit) from a fresh one and ask for the data again.
 */
public class CacheLiveData<T> extends QuaravoLiveData<T> {

    private static final long NEVER = Long.MIN_VALUE;

    private volatile long valueSetNanoTime = NEVER;

    public CacheLiveData() {
        super();
    }

    public CacheLiveData(T value) {
        super(value);
        valueSetNanoTime = System.nanoTime();
    }

    @Override
    public void setValue(T value) {
        valueSetNanoTime = System.nanoTime();
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        valueSetNanoTime = System.nanoTime();
        super.postValue(value);
    }

    /**
     * True when no value was ever set, the cache was invalidated, or the value is older than
     * [expireNanoTime] nanoseconds.
     */
    public boolean isExpired(long expireNanoTime) {
        long setTime = valueSetNanoTime;
        return setTime == NEVER || System.nanoTime() - setTime > expireNanoTime;
    }

    /**
     * Makes the value count as expired; the value itself stays until it is replaced.
     */
    public void invalidateCache() {
        valueSetNanoTime = NEVER;
    }

    protected long getValueSetNanoTime() {
        return valueSetNanoTime;
    }
}
