/*
 * Receives playback events from an ExoPlayer instance and keeps the video texture view and loading
 * image it was built with. VideoUtils builds one of these each time a surface becomes available
 * and registers it on that player after removing the previous one, so that path leaves at most one
 * of them attached per player.
 */
package es.braratra.elvatec.ui.common.video

import android.view.View
import android.widget.ImageView

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

/**
 * Implements every Player.EventListener callback; an empty body means the event arrives and is
 * ignored.
 */
internal class ComponentListener (private val mVideoTextureView: View, private val mLoadingView: ImageView) : Player.EventListener {

    override fun onPlayerError(error: ExoPlaybackException) {
        print("")
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onPositionDiscontinuity(reason: Int) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onSeekProcessed() {}

}
