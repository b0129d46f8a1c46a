/*
 * Stand-in for the PushIO (Responsys) push SDK's PushIOManager, which no registry serves: a plain
 * stand-in, one manager per process, that registers nothing with any push service.
 */
package com.pushio.manager;

import android.content.Context;

public final class PushIOManager {

    private static PushIOManager instance;

    private PushIOManager() {
    }

    private String userId;
    private boolean registered;
    private final java.util.Map<String, String> preferences = new java.util.HashMap<>();
    private final java.util.List<String> events = new java.util.ArrayList<>();

    public static synchronized PushIOManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushIOManager();
        }
        return instance;
    }

    /** The user the device belongs to (null: none). */
    public synchronized void registerUserId(String userId) {
        this.userId = userId;
    }

    /** Marks the device registered; no push service is reached. */
    public synchronized void registerApp() {
        registered = true;
    }

    public synchronized boolean isRegistered() {
        return registered;
    }

    public synchronized void setPreference(String key, String value) {
        preferences.put(key, value);
    }

    public synchronized void removePreference(String key) {
        preferences.remove(key);
    }

    public synchronized String getPreference(String key) {
        return preferences.get(key);
    }

    /** Keeps the event's name; nothing is sent. */
    public synchronized void trackEvent(String eventName) {
        events.add(eventName);
    }
}
