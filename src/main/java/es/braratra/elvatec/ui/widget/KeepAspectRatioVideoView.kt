/*
 * Sizes a video view from the video's own dimensions. It reads VideoView's private mMediaPlayer
 * field by reflection and passes the player's video width and height to getDefaultSize against
 * each measure spec. If the lookup, the cast or the player call throws, the standard VideoView
 * measuring runs instead.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.VideoView

class KeepAspectRatioVideoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : VideoView(context, attrs, defStyleAttr) {


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        try {
            val mVideoRatioField = VideoView::class.java.getDeclaredField("mMediaPlayer")
            mVideoRatioField.isAccessible = true

            // A null field value fails this cast and leads to the fallback.
            val mediaPlayer = mVideoRatioField.get(this) as MediaPlayer

            val width = getDefaultSize(mediaPlayer.videoWidth, widthMeasureSpec)
            val height = getDefaultSize(mediaPlayer.videoHeight, heightMeasureSpec)
            setMeasuredDimension(width, height)
        } catch (e: Exception) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }

}
