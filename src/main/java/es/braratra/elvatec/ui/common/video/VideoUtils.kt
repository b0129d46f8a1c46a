/*
 * Holds process-wide ExoPlayer download state (cache, download directory, DownloadManager), each
 * built lazily on first use, plus helpers that drive a player's life cycle. buildSurfaceListener
 * ties a player to a TextureView. When the surface becomes available, it queues a progressive
 * download of the URL, builds a media source that reads through the shared cache and records it
 * per player. It then attaches a ComponentListener and prepares the player; when the surface is
 * destroyed, it releases the player. pauseExoPlayer and resumeExoPlayer depend on that recorded
 * source, so resuming only does something after a surface has been available and before release.
 */
package es.braratra.elvatec.ui.common.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.TextureView
import android.widget.ImageView

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper
import com.google.android.exoplayer2.offline.ProgressiveDownloadAction
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util

import es.braratra.elvatec.QuaravoApplication

import java.io.File
import java.util.WeakHashMap

import okhttp3.OkHttpClient

object VideoUtils {

    // Download
    private val MAX_SIMULTANEOUS_DOWNLOADS = 2
    /**
     * Subfolder of the app cache directory that holds cached media.
     */
    private val EXO_PLAYER_CACHE_DIRECTORY = "exoplayer"
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; this fits in Int before widening, and the evictor
     * drops least recently used content past this size.
     */
    private val EXO_PLAYER_SIZE_CACHE = (100 * 1024 * 1024).toLong()

    // Generic download variables
    private var downloadCache: Cache? = null
    /**
     * Resolved once by getDownloadDirectory and then reused.
     */
    private var downloadDirectory: File? = null
    private var downloadManager: DownloadManager? = null
    /**
     * File name, inside the download directory, where the DownloadManager keeps its queued
     * actions.
     */
    private val DOWNLOAD_ACTION_FILE = "actions"

    // Generic player variables
    private val playerMediaSources = WeakHashMap<ExoPlayer, MediaSource>()
    /**
     * Keys are weak, so an entry stops holding its player once nothing else references it;
     * releaseExoPlayer also removes entries explicitly.
     */
    private val playerListeners = WeakHashMap<ExoPlayer, ComponentListener>()

    //region [ GETTERS ] ===========================================================================
    @JvmStatic
    fun getDownloadManager(): DownloadManager {
        // The non-null assertion holds because initDownloadManager always assigns the field on its
        // first run.
        initDownloadManager()
        return downloadManager!!
    }

    /**
     * Locks on the VideoUtils object so concurrent first calls build only one manager.
     */
    @Synchronized
    private fun initDownloadManager() {
        if (downloadManager == null) {
            // Uses the same cache as playback, so downloaded bytes serve later playback.
            val downloaderConstructorHelper = DownloaderConstructorHelper(getDownloadCache(), VideoUtils.buildHttpDataSourceFactory())
            downloadManager = DownloadManager(downloaderConstructorHelper, MAX_SIMULTANEOUS_DOWNLOADS, 5, File(getDownloadDirectory(), DOWNLOAD_ACTION_FILE))
        }
    }

    @JvmStatic
    fun buildHttpDataSourceFactory(): HttpDataSource.Factory {
        // A new factory on every call, with a user agent derived from the application context.
        val userAgent = Util.getUserAgent(QuaravoApplication.get(), null)
        return DefaultHttpDataSourceFactory(userAgent)
    }
    //endregion

    @JvmStatic
    @Synchronized
    fun getDownloadCache(): Cache {
        // One SimpleCache is created and then shared by the download manager and every media
        // source.
        if (downloadCache == null) {
            val downloadContentDirectory = File(QuaravoApplication.get().cacheDir, EXO_PLAYER_CACHE_DIRECTORY)
            downloadCache = SimpleCache(downloadContentDirectory, LeastRecentlyUsedCacheEvictor(EXO_PLAYER_SIZE_CACHE))
        }
        return downloadCache!!
    }

    /**
     * Not synchronized itself; in this code it is only called from the synchronized
     * initDownloadManager.
     */
    private fun getDownloadDirectory(): File? {
        if (downloadDirectory == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so the next
            // step falls back to internal storage.
            downloadDirectory = QuaravoApplication.get().getExternalFilesDir(null)
            if (downloadDirectory == null) {
                downloadDirectory = QuaravoApplication.get().filesDir
            }
        }
        return downloadDirectory
    }

    @JvmStatic
    fun buildSurfaceListener(url: String, player: SimpleExoPlayer?, view: TextureView, image: ImageView): TextureView.SurfaceTextureListener {
        return object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {}

            /**
             * Returning false tells TextureView that the app, not the view, is responsible for
             * releasing the SurfaceTexture.
             */
            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                VideoUtils.releaseExoPlayer(player)
                return false
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}

            /**
             * Runs on every surface availability. Each run queues another download, replaces the
             * player's listener and re-prepares the player.
             */
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                if (player != null) {
                    // Create data source
                    val dataSource = OkHttpDataSourceFactory(getOkHttpClient(), Util.getUserAgent(QuaravoApplication.get(), null), null)

                    // Set URL progressive download
                    val uri = Uri.parse(url)
                    // false marks this as an add action; no extra data or custom cache key is
                    // given.
                    val progressiveDownloadAction = ProgressiveDownloadAction(uri, false, null, null)
                    // true asks DownloadService to run in the foreground while handling the
                    // request.
                    DownloadService.sendAddDownload(QuaravoApplication.get(), ExoPlayerDownloadService::class.java, progressiveDownloadAction.toDownloadRequest(), true)

                    // Player data
                    val mediaSource = ExtractorMediaSource.Factory(CacheDataSourceFactory(getDownloadCache(), dataSource)).createMediaSource(uri)
                    // Recorded so resumeExoPlayer can re-prepare the player without the URL.
                    playerMediaSources[player] = mediaSource

                    // Set video
                    player.setVideoTextureView(view)
                    // Drops the listener from an earlier availability so repeated calls do not
                    // stack listeners.
                    playerListeners.remove(player)?.let { player.removeListener(it) }
                    val listener = ComponentListener(view, image)
                    playerListeners[player] = listener
                    player.addListener(listener)
                    player.prepare(mediaSource)
                }
            }
        }
    }

    /**
     * Builds a new client on each call.
     */
    private fun getOkHttpClient() = OkHttpClient()

    @JvmStatic
    fun createPlayer(context: Context, autoPlay: Boolean): SimpleExoPlayer {
        //Player
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        // The adaptive factory lets the selector switch video tracks.
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        val player = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
        // When autoPlay is true, playback starts as soon as preparation finishes.
        player.playWhenReady = autoPlay
        // Loops the current item indefinitely.
        player.repeatMode = Player.REPEAT_MODE_ONE
        return player
    }

    @JvmStatic
    fun pauseExoPlayer(player: ExoPlayer?) {
        // stop(false) keeps the playback position, which resumeExoPlayer then continues from.
        player?.stop(false)
    }

    @JvmStatic
    fun resumeExoPlayer(player: ExoPlayer?) {
        // Does nothing when the player has no recorded source.
        player?.let { p ->
            playerMediaSources[p]?.let {
                // Passing false for both resetPosition and resetState continues from where
                // pauseExoPlayer stopped.
                p.prepare(it, false, false)
            }
        }
    }

    @JvmStatic
    fun releaseExoPlayer(player: SimpleExoPlayer?) {
        player?.let {
            it.stop()
            it.release()
            it.setVideoTextureView(null)
            it.setVideoSurfaceView(null)
            // Clearing both maps means a later resumeExoPlayer on this player does nothing.
            playerMediaSources.remove(it)
            playerListeners.remove(it)
        }
    }
}
