// Stand-in for Google Tag Manager's TagManager (play-services-tagmanager is not served): one
// instance per process holding the data layer and the id of the container loaded.
package com.google.android.gms.tagmanager;

import android.content.Context;

public class TagManager {

    private static TagManager instance;

    private final DataLayer dataLayer = new DataLayer();
    private String containerId;
    private int defaultContainerResourceId;

    private TagManager() {
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    /**
     * Remembers the container to use; the default container (a raw resource) stands for it, as no
     * network container is fetched here.
     */
    public void loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        this.containerId = containerId;
        this.defaultContainerResourceId = defaultContainerResourceId;
    }
}
