/*
 * Part of the backend stand-in (see Backend): what the backend keeps between requests, in memory.
 * Backend.reset() empties it.
 */
package es.braratra.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class State {

    private static final Map<String, Map<String, Object>> tables = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);

    private State() {
    }

    /** A named table (created empty on first use), e.g. table("giftcards"). */
    public static Map<String, Object> table(String name) {
        return tables.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    /** Carts by key (e.g. storeId + ":" + userId). */
    public static Map<String, Object> carts() {
        return table("carts");
    }

    public static Map<String, Object> wishlists() {
        return table("wishlists");
    }

    /** Users by e-mail. */
    public static Map<String, Object> users() {
        return table("users");
    }

    /** Orders by id. */
    public static Map<String, Object> orders() {
        return table("orders");
    }

    /** A new id, unique until reset(). */
    public static long nextId() {
        return ids.incrementAndGet();
    }

    static void reset() {
        tables.clear();
        ids.set(1000);
    }
}
