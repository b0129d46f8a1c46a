/*
 * Plays one video full screen, taking its address from an intent extra and showing a loading view
 * until playback is ready. The ExoPlayer instance is created and released from the lifecycle
 * callbacks, and the API level decides which pair is used. Before each release, the position,
 * window index and play-when-ready flag are saved into fields so that the next initializePlayer
 * resumes from them. Media is read through a download cache, and each build of the source also
 * queues a download of the same URI. An inner listener hides the loading view when playback is
 * ready and can close the activity when playback ends.
 */
package es.braratra.elvatec.ui.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Surface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.offline.ProgressiveDownloadAction
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.quaravo.ecommerce.uterque.R
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.di.modules.ApiModule
import es.braratra.elvatec.ui.common.video.ExoPlayerDownloadService
import es.braratra.elvatec.ui.common.video.VideoUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient

class VideoPlayerActivity : AppCompatActivity() {

    /**
     * Created once in onCreate and shared by every player instance. releasePlayer removes this
     * same object, so the remove call matches the earlier add.
     */
    private lateinit var componentListener: ComponentListener
    private var player: SimpleExoPlayer? = null
    /**
     * Together with the next two fields, this holds state saved by releasePlayer and restored by
     * initializePlayer. A first launch starts at window 0 and 0 ms with autoplay on.
     */
    private var playWhenReady = true
    private var currentWindow = 0
    private var playbackPosition = 0L

    @BindView(R.id.loading)
    lateinit var loadingView: View

    @BindView(es.braratra.elvatec.R.id.video_player__container__video)
    lateinit var playerView: PlayerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(es.braratra.elvatec.R.layout.activity_video_player)
        ButterKnife.bind(this)
        componentListener = ComponentListener()
        showLoading()
    }

    override fun onStart() {
        super.onStart()
        // On API 24 and above the player lives from onStart to onStop, so it survives while the
        // activity is visible but paused. At 23 and below it lives from onResume to onPause
        // instead.
        if (Util.SDK_INT > 23) {
            initializePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()
        // The null check also rebuilds the player on newer API levels if onStart left none. With
        // no url, initializePlayer does nothing, so repeated calls are harmless.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
    }

    private fun initializePlayer() {
        // A missing or empty url leaves the player null and the loading view shown.
        url?.takeIf { it.isNotEmpty() }?.let {
            // The player is built only when none exists. An existing player just gets a fresh
            // media source prepared on it.
            if (player == null) {
                val trackSelector = DefaultTrackSelector(AdaptiveTrackSelection.Factory())
                player = ExoPlayerFactory.newSimpleInstance(DefaultRenderersFactory(this), trackSelector, DefaultLoadControl())
                player?.addListener(componentListener)
                playerView.player = player
                player?.playWhenReady = playWhenReady
                player?.seekTo(currentWindow, playbackPosition)
            }

            val uri = Uri.parse(it)
            val mediaSource = buildMediaSource(uri)
            // Passing false for resetPosition and resetState keeps the seek applied above. For
            // example, a player saved at 42000 ms restarts there instead of at 0.
            player?.prepare(mediaSource, false, false)
        }
    }

    private fun getOkHttpClient(): OkHttpClient {
        return if (QuaravoApplication.get().canUseUnsafeClient()) {
            ApiModule.getUnsafeOkHttpClient().build()
        } else {
            OkHttpClient()
        }
    }

    private fun releasePlayer() {
        player?.let {
            // State is read before release, because the released instance can no longer report it.
            playbackPosition = it.currentPosition
            currentWindow = it.currentWindowIndex
            playWhenReady = it.playWhenReady
            it.removeListener(componentListener)
            it.release()
        }
        // Clearing the reference lets onResume's null check and initializePlayer create a new
        // player.
        player = null
    }

    /**
     * Each call sends a foreground add-download request for the uri to ExoPlayerDownloadService.
     * It then returns a source that reads through VideoUtils' download cache, falling back to the
     * OkHttp data source. initializePlayer calls this every time, so the request repeats on each
     * initialization.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = OkHttpDataSourceFactory(getOkHttpClient(), Util.getUserAgent(this, null), null)
        val downloadAction = ProgressiveDownloadAction(uri, false, null, null)
        DownloadService.sendAddDownload(QuaravoApplication.get(), ExoPlayerDownloadService::class.java, downloadAction.toDownloadRequest(), true)
        val cacheDataSourceFactory = CacheDataSourceFactory(VideoUtils.getDownloadCache(), dataSourceFactory)
        return ExtractorMediaSource.Factory(cacheDataSourceFactory).createMediaSource(uri)
    }

    private fun hideSystemUi() {
        // These flags are reapplied on every onResume, because a hidden bar that the user revealed
        // is not restored by itself.
        playerView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Read from the activity's current intent on every access.
     */
    private val url: String?
        get() = intent.getStringExtra(KEY_URL)

    private fun showLoading() {
        ViewUtils.setVisible(true, loadingView)
    }

    private fun hideLoading() {
        ViewUtils.setVisible(false, loadingView)
    }

    private inner class ComponentListener : Player.EventListener, VideoRendererEventListener, AudioRendererEventListener {

        /**
         * STATE_READY hides the loading view. STATE_ENDED closes the screen only when the
         * should_auto_close_at_finish_full_screen_video resource is true.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                hideLoading()
            }
            if (ResourceUtil.getBoolean(es.braratra.elvatec.R.bool.should_auto_close_at_finish_full_screen_video)
                    && playbackState == Player.STATE_ENDED) {
                finish()
            }
        }

        /**
         * This and the following renderer callbacks are empty; only onPlayerStateChanged acts on
         * events.
         */
        override fun onVideoEnabled(counters: DecoderCounters) {}

        override fun onVideoDecoderInitialized(decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {}

        override fun onVideoInputFormatChanged(format: Format) {}

        override fun onDroppedFrames(count: Int, elapsedMs: Long) {}

        fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {}

        fun onRenderedFirstFrame(surface: Surface) {}

        override fun onVideoDisabled(counters: DecoderCounters) {}

        override fun onAudioEnabled(counters: DecoderCounters) {}

        fun onAudioSessionId(audioSessionId: Int) {}

        override fun onAudioDecoderInitialized(decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {}

        override fun onAudioInputFormatChanged(format: Format) {}

        fun onAudioSinkUnderrun(bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) {}

        override fun onAudioDisabled(counters: DecoderCounters) {}
    }

    companion object {

        private var KEY_URL = "es.braratra.elvatec.KEY_URL"

        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            // With single top, a launch while this activity is already on top reuses that instance
            // instead of stacking a second player.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
            // The enter animation can only be overridden when the caller is an activity. Other
            // contexts get the default transition.
            if (context is AppCompatActivity) {
                context.overridePendingTransition(es.braratra.elvatec.R.anim.slide_from_bottom_enter, es.braratra.elvatec.R.anim.no_animation_slow)
            }
        }
    }
}
