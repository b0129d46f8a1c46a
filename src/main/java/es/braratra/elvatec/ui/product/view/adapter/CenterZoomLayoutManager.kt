/*
 * A linear layout manager that shrinks each visible child according to how far its centre is from
 * the middle of the list. It rescales after every layout and after every horizontal scroll.
 */
package es.braratra.elvatec.ui.product.view.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * A horizontal list whose item in the middle shows at full size and the others smaller the
 * farther they are from it.
 */
class CenterZoomLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // The children are scaled after the base class has moved them, so the scale fits their new
        // places; the distance actually scrolled is returned unchanged.
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        val middle = width / 2f
        // Past this distance a child stays at its smallest size; for a width of 1000 the middle is
        // 500 and the reach is 450.
        val reach = SHRINK_DISTANCE * middle
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            val distance = min(reach, abs(middle - childMiddle))
            // Example with a reach of 450: a child 225 from the middle gets 1 - 0.15 * 225 / 450 =
            // 0.925. A child at 450 or farther gets 0.85.
            val scale = 1f - SHRINK_AMOUNT * distance / reach
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    companion object {
        private const val SHRINK_AMOUNT = 0.15f
        private const val SHRINK_DISTANCE = 0.9f
    }
}
