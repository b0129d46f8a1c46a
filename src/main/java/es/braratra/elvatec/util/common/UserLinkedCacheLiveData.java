package es.braratra.elvatec.util.common;

/**
 * A cache tied to the signed-in user: besides its own age limit, a value set before the last
 * sign-in ({@link #setUserSetterTime()}) is expired, so one user's data is never served to
 * another.
 */
public class UserLinkedCacheLiveData<T> extends CacheLiveData<T> {

    private static volatile long userSetterNanoTime = Long.MIN_VALUE;

    /**
     * Called when a user signs in.
     */
    public static void setUserSetterTime() {
        userSetterNanoTime = System.nanoTime();
    }

    public UserLinkedCacheLiveData() {
        super();
    }

    @Override
    public boolean isExpired(long expireNanoTime) {
        return super.isExpired(expireNanoTime) || getValueSetNanoTime() < userSetterNanoTime;
    }
}
