/*
 * Drives a vertically scrolling product-detail list, toggling page snapping and reporting
 * visibility-driven UI changes to an optional callback. setWidgets stores a copy of the widget
 * list and the index of the first non-image widget; snapping and swipe locking only follow the
 * content once it has been called, and both default to fixed values before that. On every scroll
 * delta the snapped position is pushed to the circle indicator. On every scroll-state change the
 * snap helper is attached or detached, then the callback is told about the image transition,
 * horizontal swipe locking, the principal title and the navigation UI.
 */
package es.braratra.elvatec.ui.product.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.inditexcms.ui.widget.CMSPagerSnapHelper
import es.braratra.elvatec.ui.product.view.widgets.BaseProductDetailWidget
import es.braratra.elvatec.ui.product.view.widgets.ProductDetailImageWidget
import es.braratra.elvatec.ui.product.view.widgets.ProductDetailWidgetListFactory
import me.relex.circleindicator.RecyclerVerticalCircleIndicator

class ProductDetailScrollListener(
    private val pagerSnapHelper: CMSPagerSnapHelper,
    private val detailWidgetListFactory: ProductDetailWidgetListFactory,
    private val indicator: RecyclerVerticalCircleIndicator,
    private val listener: ProductDetailScrollCallback?
) : RecyclerView.OnScrollListener() {

    /**
     * Copy of the list given to setWidgets, indexed by adapter position; null until setWidgets
     * runs.
     */
    private var widgets: MutableList<BaseProductDetailWidget>? = null
    /**
     * Last lock value sent to the callback, so only changes are reported; starting at false means
     * the first report is a true value.
     */
    private var lastLockHorizontalViewPagerStatus = false
    /**
     * Index of the first non-image widget, or the widget count when every widget is an image;
     * snapping applies only while the first visible item is before it.
     */
    private var lastSnapPosition: Int? = null

    fun setWidgets(widgets: List<BaseProductDetailWidget>) {
        this.widgets = ArrayList(widgets)
        lastSnapPosition = calculateLastSnapPosition(widgets)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val snapPosition = pagerSnapHelper.getSnapPosition(recyclerView)
        // Negative snap positions and a position equal to the adapter's item count are not sent to
        // the indicator; with no adapter, any non-negative position is sent.
        if (snapPosition >= 0 && (recyclerView.adapter == null || snapPosition != recyclerView.adapter!!.itemCount)) {
            indicator.internalPageChangeListener.onPageSelected(snapPosition)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The snap helper is switched before the callbacks run, and the superclass is called last.
        changeSnapHelper(recyclerView, newState)
        listener?.hideImageTransition()
        lookHorizontalViewPager(recyclerView)
        showPrincipalTitle(recyclerView)
        listener?.showNavUI(shouldShowNavUi(recyclerView))
        super.onScrollStateChanged(recyclerView, newState)
    }

    private fun showPrincipalTitle(recyclerView: RecyclerView) {
        // Completely visible, so a partly scrolled first item counts as hidden and the title is
        // not shown.
        val findFirstCompletelyVisibleItemPosition =
            (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        listener?.showPrincipalTitle(findFirstCompletelyVisibleItemPosition == 0)
    }

    private fun lookHorizontalViewPager(recyclerView: RecyclerView) {
        val lockHorizontalSwipeItem = isLockHorizontalSwipeItem(recyclerView)
        // A repeated value, e.g. two idle states on the same widgets, sends nothing.
        if (lastLockHorizontalViewPagerStatus != lockHorizontalSwipeItem) {
            listener?.onLockedHorizontalViewPagerSwipe(lockHorizontalSwipeItem)
            lastLockHorizontalViewPagerStatus = lockHorizontalSwipeItem
        }
    }

    /**
     * Attaches the helper only when dragging or idle and the first visible item is in the snapping
     * range; settling, or scrolling past it, detaches it. E.g. with lastSnapPosition 2, a first
     * visible item of 1 attaches and 2 detaches.
     */
    private fun changeSnapHelper(recyclerView: RecyclerView, newState: Int) {
        val pagerSnap = isPagerSnap(recyclerView)
        if ((newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                    newState == RecyclerView.SCROLL_STATE_IDLE) && pagerSnap
        ) {
            pagerSnapHelper.attachToRecyclerView(recyclerView)
        } else {
            pagerSnapHelper.attachToRecyclerView(null)
        }
    }

    /**
     * Returns true when there are no widgets yet or no item is visible, so snapping stays on by
     * default.
     */
    private fun isPagerSnap(recyclerView: RecyclerView?): Boolean {
        var lockSnap = true
        if (widgets != null && recyclerView != null && recyclerView.layoutManager != null) {
            val manager = recyclerView.layoutManager as LinearLayoutManager
            val firstPos = manager.findFirstVisibleItemPosition()
            val lastPos = manager.findLastVisibleItemPosition()

            if (firstPos > -1 && lastPos > -1) {
                lockSnap = shouldSnapPage(firstPos)
            }
        }
        return lockSnap
    }

    /**
     * Returns false unless widgets are set and some item is visible; the factory decides from the
     * visible widgets.
     */
    private fun isLockHorizontalSwipeItem(recyclerView: RecyclerView?): Boolean {
        var lockSwipe = false
        if (widgets != null) {
            val widgetList = ArrayList(widgets!!)
            if (recyclerView != null && recyclerView.layoutManager != null) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val firstPos = manager.findFirstVisibleItemPosition()
                val lastPos = manager.findLastVisibleItemPosition()

                // A single visible item is passed as a one-element list.
                if (firstPos > -1 && firstPos == lastPos) {
                    lockSwipe = detailWidgetListFactory.shouldLockHorizontalSwipe(listOf(widgetList[firstPos]))
                } else if (firstPos > -1 && lastPos > -1) {
                    // subList includes lastPos, e.g. first 2 and last 4 checks widgets 2, 3 and 4.
                    lockSwipe = detailWidgetListFactory.shouldLockHorizontalSwipe(widgetList.subList(firstPos, lastPos + 1))
                }
            }
        }
        return lockSwipe
    }

    /**
     * Same visible-range lookup as isLockHorizontalSwipeItem, but defaults to showing the
     * navigation UI.
     */
    private fun shouldShowNavUi(recyclerView: RecyclerView?): Boolean {
        var shouldShow = true
        if (widgets != null) {
            val widgetList = ArrayList(widgets!!)
            if (recyclerView != null && recyclerView.layoutManager != null) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val firstPos = manager.findFirstVisibleItemPosition()
                val lastPos = manager.findLastVisibleItemPosition()

                if (firstPos > -1 && firstPos == lastPos) {
                    shouldShow = detailWidgetListFactory.shouldShowNavUi(listOf(widgetList[firstPos]))
                } else if (firstPos > -1 && lastPos > -1) {
                    shouldShow = detailWidgetListFactory.shouldShowNavUi(widgetList.subList(firstPos, lastPos + 1))
                }
            }
        }
        return shouldShow
    }

    /**
     * E.g. [image, image, text] gives 2; three images and nothing else gives 3.
     */
    private fun calculateLastSnapPosition(widgetList: List<BaseProductDetailWidget>): Int {
        return widgetList
            .indexOfFirst { el -> el !is ProductDetailImageWidget }
            .takeIf { el -> el > -1 } ?: widgetList.size
    }

    private fun shouldSnapPage(firstVisibleItemPosition: Int): Boolean {
        // With no widgets set this gives false, though isPagerSnap does not reach it in that case.
        return lastSnapPosition?.let { firstVisibleItemPosition < it } ?: false
    }

    /**
     * Receives the results of each scroll-state change; every call is skipped when the listener is
     * null.
     */
    interface ProductDetailScrollCallback {
        fun onLockedHorizontalViewPagerSwipe(look: Boolean)
        fun showNavUI(show: Boolean)
        fun hideImageTransition()
        fun showPrincipalTitle(show: Boolean)
    }
}
