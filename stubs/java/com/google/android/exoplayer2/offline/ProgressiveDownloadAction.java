/*
 * Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.offline.ProgressiveDownloadAction,
 * which the served ExoPlayer 2.14.2 replaced with DownloadRequest: the action to download (or to
 * remove) one progressive stream. toDownloadRequest gives the 2.14.2 request that
 * DownloadService.sendAddDownload takes; its id is the cache key, else the uri.
 */
package com.google.android.exoplayer2.offline;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class ProgressiveDownloadAction {

    public final Uri uri;
    public final boolean isRemoveAction;
    public final byte[] data;
    @Nullable
    public final String customCacheKey;

    public ProgressiveDownloadAction(Uri uri, boolean isRemoveAction, @Nullable byte[] data,
                                     @Nullable String customCacheKey) {
        this.uri = uri;
        this.isRemoveAction = isRemoveAction;
        this.data = data != null ? data : new byte[0];
        this.customCacheKey = customCacheKey;
    }

    public DownloadRequest toDownloadRequest() {
        return new DownloadRequest.Builder(customCacheKey != null ? customCacheKey : uri.toString(), uri)
                .setCustomCacheKey(customCacheKey)
                .setData(data)
                .build();
    }
}
