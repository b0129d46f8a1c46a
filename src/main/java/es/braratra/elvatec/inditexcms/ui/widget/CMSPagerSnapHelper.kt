/*
 * A pager snap helper with a quick snap animation: it builds its own LinearSmoothScroller, which
 * reuses calculateDistanceToFinalSnap for the final offset and caps the time of each scroll step.
 * The RecyclerView given to attachToRecyclerView is stored first, because the scroller needs its
 * context and layout manager; before attachment, createSnapScroller returns null. getSnapPosition
 * reports the adapter position of the view the helper would snap to. Subclasses that override
 * calculateDistanceToFinalSnap change where onTargetFound lands.
 */
package es.braratra.elvatec.inditexcms.ui.widget

import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class CMSPagerSnapHelper: PagerSnapHelper() {
    companion object {
        private const val MILLISECONDS_PER_INCH = 100f
        private const val MAX_SCROLL_ON_FLING_DURATION = 100 // ms
    }

    /**
     * Null until attached; passing null on detach clears it.
     */
    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    override fun createSnapScroller(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? = recyclerView?.let{
        return if (layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider) object: LinearSmoothScroller(it.context) {
            override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
                recyclerView?.layoutManager?.let{lm ->
                    calculateDistanceToFinalSnap(lm, targetView)?.let{ dis ->
                        val dx = dis[0]
                        val dy = dis[1]
                        // Time comes from the larger of the two axis distances; a zero distance
                        // gives zero time, so the action is not updated.
                        val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
                        if (time > 0) action.update(dx, dy, time, mDecelerateInterpolator)
                    }
                }
            }
            // 100 ms per inch divided by dpi gives ms per pixel; at 420 dpi that is about 0.24 ms
            // per pixel.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            // Caps each scroll step at 100 ms however large dx is, which keeps long flings short.
            override fun calculateTimeForScrolling(dx: Int) = min(MAX_SCROLL_ON_FLING_DURATION, super.calculateTimeForScrolling(dx))
        } else null
    }

    /**
     * Returns NO_POSITION when there is no layout manager or no view to snap to.
     */
    fun getSnapPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }
}
