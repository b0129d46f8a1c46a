/*
 * Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.offline.DownloaderConstructorHelper,
 * which the served ExoPlayer 2.14.2 no longer has: holds the cache that downloads write into and
 * the factory of the data sources they read from (see DownloadManagers.kt).
 */
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

public final class DownloaderConstructorHelper {

    private final Cache cache;
    private final DataSource.Factory upstreamFactory;

    public DownloaderConstructorHelper(Cache cache, DataSource.Factory upstreamFactory) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
    }

    public Cache getCache() {
        return cache;
    }

    public DataSource.Factory getUpstreamFactory() {
        return upstreamFactory;
    }
}
