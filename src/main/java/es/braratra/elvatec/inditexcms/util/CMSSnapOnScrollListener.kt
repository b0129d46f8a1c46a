package es.braratra.elvatec.inditexcms.util

import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.inditexcms.ui.widget.CMSPagerSnapHelper

/**
 * Notifies the listener of snap position changes, either on every scroll or only once scrolling
 * settles to idle.
 */
class CMSSnapOnScrollListener
/**
 * @param snapHelper used to calculate the snap position to be passed to the [.onSnapPositionChangeListener].
 * @param behavior The behavior to notify the [.onSnapPositionChangeListener].
 * @param onSnapPositionChangeListener called when the snap position of the [RecyclerView] has been changed.
 */
constructor(
        private val snapHelper: CMSPagerSnapHelper,
        var behavior: Behavior = Behavior.NOTIFY_ON_SCROLL,
        var onSnapPositionChangeListener: OnSnapPositionChangeListener? = null
) : RecyclerView.OnScrollListener() {
    /**
     * Last notified snap position, [RecyclerView.NO_POSITION] until the first change.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    /**
     * Called when a snap position of the [RecyclerView] is changed.
     */
    interface OnSnapPositionChangeListener {
        /**
         * Called when the snap position of the [RecyclerView] has been changed.
         *
         * @param position snapped child view position after scrolling.
         */
        fun onSnapPositionChange(position: Int)
    }

    enum class Behavior {
        /**
         * Set to listen the scroll event to notify the snap position change.
         */
        NOTIFY_ON_SCROLL,
        /**
         * It fires the snap position to the listener when the [RecyclerView] scroll state becomes idle.
         */
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            maybeNotifySnapPositionChange(recyclerView)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // In idle mode, intermediate positions during a fling are never reported, only the one
        // where scrolling stops.
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            maybeNotifySnapPositionChange(recyclerView)
        }
    }

    private fun maybeNotifySnapPositionChange(recyclerView: RecyclerView) {
        val currentPosition = snapHelper.getSnapPosition(recyclerView)

        // The position is stored even when no listener is set. A listener added later hears
        // nothing until the position changes again.
        if (snapPosition != currentPosition) {
            onSnapPositionChangeListener?.onSnapPositionChange(currentPosition)
            // Updated after notifying, so while the listener runs, snapPosition still holds the
            // previous value.
            snapPosition = currentPosition
        }
    }
}
