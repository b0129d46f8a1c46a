/*
 * Switches a RecyclerView between paged snapping and free scrolling on each scroll-state change,
 * based on whether every visible widget uses vertical-slider layout mode. setWidgets must supply a
 * list that matches adapter positions. Until it does, pager snapping counts as on. The snap mode
 * last reported is cached, so the callback hears only about changes, and then every state change
 * is forwarded to it.
 */
package es.braratra.elvatec.inditexcms.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.elvatec.inditexcms.ui.widget.CMSPagerSnapHelper

class CMSScrollListener(
        private val pagerSnapHelper: CMSPagerSnapHelper,
        private val listener: CMSScrollListenerCallback?) : RecyclerView.OnScrollListener() {
    /**
     * Copy of the adapter widgets, indexed by adapter position. While it is null, isPagerSnap
     * returns true.
     */
    private var widgets: List<CMSWidgetBO>? = null
    /**
     * Snap mode last reported to the listener. It starts false, so a first true result is
     * reported.
     */
    private var lastStatusPagerSnap: Boolean = false

    fun setWidgets(widgets: List<CMSWidgetBO>) {
        // Copied so that later edits to the caller's list cannot change the positions isPagerSnap
        // reads.
        this.widgets = ArrayList(widgets)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val isPagerSnap = isPagerSnap(recyclerView)
        // The snap helper stays attached only while dragging or idle in pager-snap mode. In
        // SETTLING, or whenever the mode is not pager snap, it is detached.
        if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) && isPagerSnap)
            pagerSnapHelper.attachToRecyclerView(recyclerView)
        else
            pagerSnapHelper.attachToRecyclerView(null)

        // The listener is told only when the mode flips, not on every state change.
        if (isPagerSnap != lastStatusPagerSnap) {
            lastStatusPagerSnap = isPagerSnap
            listener?.isChangedPagerSnap(isPagerSnap)
        }
        super.onScrollStateChanged(recyclerView, newState)
        listener?.onScrollStateChanged(recyclerView, newState)
    }

    /**
     * Returns true only if every visible widget is a vertical slider. It also returns true when
     * widgets, the RecyclerView or its layout manager is null.
     */
    private fun isPagerSnap(recyclerView: RecyclerView?): Boolean {
        widgets?.let { widgets ->
            recyclerView?.let { recycler ->
                recycler.layoutManager?.let { manager ->
                    val layoutManager = manager as LinearLayoutManager
                    val startLoadingItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
                    val endLoadingItemPosition: Int = layoutManager.findLastVisibleItemPosition()
                    if (startLoadingItemPosition > -1 && endLoadingItemPosition > -1) {
                        // The end index is clamped to the list size. For example, visible
                        // positions 2..4 with 4 widgets give subList(2, 4), so widgets 2 and 3 are
                        // checked.
                        val filteredList: List<CMSWidgetBO> = widgets.subList(startLoadingItemPosition, minOf(endLoadingItemPosition + 1, widgets.size))
                        return filteredList.filterNot { it.isLayoutModeVerticalSlider()!! }.isEmpty()
                    }
                    // Returning true here means that when nothing is visible (position -1), the
                    // mode counts as pager snap.
                    return true
                }
            }
        }
        return true
    }

    interface CMSScrollListenerCallback {
        fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
        fun isChangedPagerSnap(isPagerSnap: Boolean)
    }
}
