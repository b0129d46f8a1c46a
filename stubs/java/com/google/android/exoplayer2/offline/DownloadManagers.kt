/*
 * Stand-in for ExoPlayer 2.9's DownloadManager constructor (helper, max simultaneous downloads,
 * min retry count, action file), which the served ExoPlayer 2.14.2's DownloadManager no longer
 * has: a function of the same name (Kotlin callers reach it as that constructor) that builds
 * 2.14.2's DownloadManager over the helper's cache and data sources, for the application, with the
 * downloads kept in ExoPlayer's database. 2.14.2 keeps no action file, so that argument is unused.
 */
@file:JvmName("DownloadManagers")

package com.google.android.exoplayer2.offline

import android.app.ActivityThread
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import java.io.File

fun DownloadManager(
    constructorHelper: DownloaderConstructorHelper,
    maxSimultaneousDownloads: Int,
    minRetryCount: Int,
    @Suppress("UNUSED_PARAMETER") actionFile: File
): DownloadManager {
    val context = ActivityThread.currentApplication()
    return DownloadManager(context, ExoDatabaseProvider(context), constructorHelper.cache, constructorHelper.upstreamFactory).apply {
        setMaxParallelDownloads(maxSimultaneousDownloads)
        setMinRetryCount(minRetryCount)
    }
}
