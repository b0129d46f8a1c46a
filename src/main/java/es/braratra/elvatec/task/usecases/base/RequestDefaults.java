package es.braratra.elvatec.task.usecases.base;

import es.braratra.elvatec.data.bo.StoreBO;

/**
 * Where the request values of the use cases take their store (and its language and catalog) from
 * when the caller sets none: the session (SessionData registers itself when it is made).
 */
public final class RequestDefaults {

    /** The session's store, or null when none is chosen yet. */
    public interface StoreSource {
        StoreBO getStore();
    }

    private static volatile StoreSource storeSource;

    private RequestDefaults() {
    }

    public static void setStoreSource(StoreSource source) {
        storeSource = source;
    }

    static StoreBO store() {
        StoreSource source = storeSource;
        return source != null ? source.getStore() : null;
    }
}
