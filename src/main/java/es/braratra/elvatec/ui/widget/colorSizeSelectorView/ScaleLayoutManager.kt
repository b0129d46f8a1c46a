/*
 * Lays out a list like LinearLayoutManager but scales and shifts every visible child after each
 * scroll and layout pass, according to how far the child's horizontal centre is from the list's
 * horizontal centre. The centred child is drawn largest, and children near the edges are pulled
 * inward. Smooth scrolling centres the target position instead of aligning its edge. Scrolling on
 * the axis that does not match the orientation moves nothing and reports 0.
 */
package es.braratra.elvatec.ui.widget.colorSizeSelectorView

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.util.ScreenUtils
import kotlin.math.max
import kotlin.math.min

class ScaleLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // The scaling step below always measures horizontal distance from the centre (left, right
        // and width), even in vertical mode.
        return if (orientation == VERTICAL) {
            val scrolled = super.scrollVerticallyBy(dy, recycler, state)
            scaleViews()
            scrolled
        } else {
            0
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // Uses CenterSmoothScroller so the target item ends up centred rather than just brought
        // into view.
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // A zero-distance scroll moves nothing but runs scaleViews, so children are scaled right
        // after layout rather than only after the first user scroll.
        if (orientation == HORIZONTAL) {
            scrollHorizontallyBy(0, recycler, state)
        } else {
            scrollVerticallyBy(0, recycler, state)
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        return if (orientation == HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            scaleViews()
            scrolled
        } else {
            0
        }
    }

    private fun scaleViews() {
        for (pos in 0 until childCount) {
            val child = getChildAt(pos)
            if (child != null) {
                val center = width / 2

                val childCenterX = (child.left + child.right) / 2
                val distanceToCenter: Int
                // A child centre left of the list edge is clamped to 0, so on the left side the
                // distance never exceeds center. For example, with width 1000 and center 500, a
                // child centre at 200 gives 300 and a centre at -50 gives 500.
                if (childCenterX <= center) {
                    distanceToCenter = center - max(childCenterX, 0)
                } else {
                    distanceToCenter = max(childCenterX, 0) - center
                }

                val scaleValue = calculateScaleValue(distanceToCenter, center)

                child.scaleX = scaleValue
                child.scaleY = scaleValue
                child.translationY = calculateTranslationY(scaleValue)
                child.translationX = calculateTranslationX(childCenterX, center, distanceToCenter)

            }
        }
    }

    /**
     * Computes 1.2 - d*1.2/center + 0.2, then clamps the result to the range 0.4 to 1.2. With
     * center 500, d=0 gives 1.4, clamped to 1.2; d=250 gives 0.8; d=500 gives 0.2, clamped to 0.4.
     */
    private fun calculateScaleValue(distanceToCenter: Int, center: Int) =
            min(max(MAX_SCALE_VALUE - distanceToCenter * MAX_SCALE_VALUE / center + 0.2, MIN_SCALE_VALUE), MAX_SCALE_VALUE).toFloat()

    private fun calculateTranslationY(scaleValue: Float): Float {
        // Moves smaller children down by (1 - scale) times 20 dp in pixels. A child at scale 0.4
        // drops 0.6 of that amount, and a child at scale 1.2 rises 0.2 of it.
        return ScreenUtils.dpToPx(MAX_TRANSLATION_Y) - ScreenUtils.dpToPx(MAX_TRANSLATION_Y) * scaleValue
    }

    /**
     * With L as the edge constant in pixels and x as the child centre's distance from its nearest
     * edge, the shift is max(L - x*(x*100/L)/100, 0) in integer steps. With L=28, x=0 gives 28,
     * x=14 gives 21, and x≥28 gives 0. Left-side children move right (positive), and right-side
     * children move left (negative).
     */
    private fun calculateTranslationX(childCenterX: Int, center: Int, distanceToCenter: Int): Float {
        return if (childCenterX <= center) {
            val x = (center - distanceToCenter)
            max(ScreenUtils.dpToPx(MAX_TRANSLATION_X_LEFT) - (x * ((x * 100) / ScreenUtils.dpToPx(MAX_TRANSLATION_X_LEFT)) / 100), 0).toFloat()
        } else {
            val x = (width - (center + distanceToCenter))
            -max(ScreenUtils.dpToPx(MAX_TRANSLATION_X_RIGHT) - (x * ((x * 100) / ScreenUtils.dpToPx(MAX_TRANSLATION_X_RIGHT)) / 100), 0).toFloat()
        }
    }

    private class CenterSmoothScroller internal constructor(context: Context?) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Returns the distance that puts the view's centre on the box's centre and ignores
            // snapPreference. For example, a box 0..1000 and a view 700..800 give 500-750 = -250.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }
    }

    companion object {

        /**
         * The scale limits are plain factors. The translation limits are in dp and are converted
         * through ScreenUtils.dpToPx wherever they are used.
         */
        private const val MIN_SCALE_VALUE = 0.4
        private const val MAX_SCALE_VALUE = 1.2
        private const val MAX_TRANSLATION_X_LEFT = 28
        private const val MAX_TRANSLATION_X_RIGHT = 31
        private const val MAX_TRANSLATION_Y = 20
    }
}
