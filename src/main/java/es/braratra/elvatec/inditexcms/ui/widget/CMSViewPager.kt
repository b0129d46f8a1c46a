/*
 * Extends ViewPager with automatic paging, a height taken from the first slide's aspect ratio, and
 * a fixed page-change duration. Automatic paging uses one main-looper Handler and one Runnable,
 * and each start goes through restartAutoScroll, which first removes any pending post, so at most
 * one move is queued. Paging runs only while the view is attached, pauses on touch down and
 * restarts the full interval on release. The size and mode setters call requestLayout so onMeasure
 * reads the new values.
 */
package es.braratra.elvatec.inditexcms.ui.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the CMS sliders. It takes the height of its first slide (from that image's size)
 * unless it is in full-screen mode, can move to the next page by itself every interval, and moves
 * between pages with the given animation duration.
 */
class CMSViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var hasAutoScroll = false
    /**
     * Milliseconds between moves; 0 or less keeps automatic paging off.
     */
    private var autoScrollInterval = 0
    private var activeFullScreenMode = false
    /**
     * First slide's image size, used only as a ratio; 0 leaves measuring to ViewPager.
     */
    private var firstItemWidth = 0
    private var firstItemHeight = 0
    private val autoScrollHandler = Handler(Looper.getMainLooper())

    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (hasAutoScroll && count > 1) {
                // Wraps to the first page after the last: with 3 pages, page 2 goes to (2 + 1) % 3
                // = 0.
                setCurrentItem((currentItem + 1) % count, true)
                // Reposts itself only after a move, so the cycle ends once auto-scroll is off or
                // fewer than two pages remain.
                autoScrollHandler.postDelayed(this, autoScrollInterval.toLong())
            }
        }
    }

    fun setHasAutoScroll(hasAutoScroll: Boolean) {
        this.hasAutoScroll = hasAutoScroll
        restartAutoScroll()
    }

    fun setAutoScrollInterval(autoScrollIntervalMillis: Int) {
        autoScrollInterval = autoScrollIntervalMillis
        restartAutoScroll()
    }

    fun setActiveFullScreenMode(activeFullScreenMode: Boolean) {
        this.activeFullScreenMode = activeFullScreenMode
        requestLayout()
    }

    fun setOriginalFirstItemSize(width: Int, height: Int) {
        firstItemWidth = width
        firstItemHeight = height
        requestLayout()
    }

    /**
     * The time a page change takes. ViewPager keeps its scroller private, so a scroller with this
     * duration replaces it.
     */
    fun setAnimationDuration(durationMillis: Int) {
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(this, FixedDurationScroller(context, durationMillis))
        } catch (t: Throwable) {
            // the default duration stays
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        // An exact height from the parent wins over the ratio.
        if (!activeFullScreenMode && firstItemWidth > 0 && firstItemHeight > 0
                && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            // Long math keeps the product from overflowing: width 1080 with a 1200x1600 image
            // gives 1080 * 1600 / 1200 = 1440.
            val height = (width.toLong() * firstItemHeight / firstItemWidth).toInt()
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartAutoScroll()
    }

    override fun onDetachedFromWindow() {
        // Drops the queued move so the Handler no longer holds this view after it leaves the
        // window.
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        super.onDetachedFromWindow()
    }

    /**
     * The user's touch stops the automatic paging until the finger is lifted.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> autoScrollHandler.removeCallbacks(autoScrollRunnable)
            // CANCEL also restarts, so a gesture taken over by a parent does not leave paging
            // stopped.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> restartAutoScroll()
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun restartAutoScroll() {
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        // Setters called before attach only store values; onAttachedToWindow starts the cycle.
        if (hasAutoScroll && autoScrollInterval > 0 && isAttachedToWindow) {
            autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollInterval.toLong())
        }
    }

    private class FixedDurationScroller(context: Context, private val duration: Int) : Scroller(context, DecelerateInterpolator()) {
        /**
         * Ignores the duration ViewPager passes and uses the fixed one.
         */
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, this.duration)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, duration)
        }
    }
}
