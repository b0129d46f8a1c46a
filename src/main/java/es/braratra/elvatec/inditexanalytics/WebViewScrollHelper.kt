/*
 * Reports when scrolling a web view brings the 25, 50, 75 or 100 percent marks of its content into
 * view. Each onScrollChanged call turns the scroll offset into a visible percentage range. It
 * fires the listener once for each mark inside that range and forgets marks outside it, so they
 * can fire again when they come back into view. The set of already-fired marks is the state shared
 * between those two steps.
 */
package es.braratra.elvatec.inditexanalytics

import android.util.Log
import android.webkit.WebView
import kotlin.math.ceil
import kotlin.math.floor

class WebViewScrollHelper {
    private val triggerValues = arrayOf(25, 50, 75, 100)
    private val lastTrackedValues = HashSet<Int>()
    /**
     * The default does nothing, yet marks are still recorded as fired, so a listener set later
     * only hears of them after they leave and re-enter view.
     */
    private var onTriggerValueMatchedListener: (Int) -> Unit = { value -> }

    interface OnTriggerValueMatchedListener {
        fun onTriggerValueMatched(triggerValue: Int)
    }

    fun setOnTriggerValueMatchedListener(listener: (Int) -> Unit) {
        this.onTriggerValueMatchedListener = listener
    }

    fun setOnTriggerValueMatchedListener(listener: OnTriggerValueMatchedListener) {
        // A bound method reference adapts the interface to the same lambda field, so either setter
        // replaces the single current listener.
        this.onTriggerValueMatchedListener = listener::onTriggerValueMatched
    }

    fun onScrollChanged(webView: WebView, scrollY: Int) {
        val rangeInDisplay: IntRange = getScreenRangeBeingDisplayed(webView, scrollY)
        val (triggersInRange, triggersNotInRange) = triggerValues.partition { it in rangeInDisplay }
        triggersInRange?.apply {
            for (triggerValue in triggersInRange) {
                if (canBeTracked(triggerValue)) {
                    triggerListener(triggerValue, rangeInDisplay)
                }
            }
        }

        triggersNotInRange.apply {
            for (triggerValue in triggersNotInRange) {
                // Clearing a mark that is out of view lets it fire again on its next entry.
                lastTrackedValues.remove(triggerValue)
            }
        }
    }

    // Percentage range of the web content currently visible on screen.
    private fun getScreenRangeBeingDisplayed(webView: WebView, dy: Int): IntRange {
        val webViewContentHeight: Float = getWebViewContentHeight(webView)
        val startOfDisplayedRange = dy - webView.top.toFloat()
        val endOfDisplayedRange = startOfDisplayedRange + webView.height
        // Flooring the start and ceiling the end widen the range so boundary marks count. For
        // example, with content height 2000, top 0, height 500 and scrollY 500, the range is
        // 25..50, matching both 25 and 50.
        val rangeInDisplay =
            ((floor(startOfDisplayedRange * 100 / webViewContentHeight.toDouble()).toInt())..ceil(
                endOfDisplayedRange * 100 / webViewContentHeight.toDouble()
            ).toInt())
        Log.v(
            WebViewScrollHelper::class.java.simpleName,
            "Range in display: $rangeInDisplay %"
        )
        return rangeInDisplay
    }

    /**
     * Content height is multiplied by the zoom scale so it is in the same units as the scroll
     * offset and view height.
     */
    private fun getWebViewContentHeight(webView: WebView): Float =
        webView.contentHeight * webView.scale

    private fun triggerListener(triggerValue: Int, rangeInDisplay: IntRange) {
        onTriggerValueMatchedListener.invoke(triggerValue)
        Log.v(
            WebViewScrollHelper::class.java.simpleName,
            "Range $rangeInDisplay % matches trigger value $triggerValue"
        )
    }

    /**
     * Records the value while checking it, so a mark fires only once while it stays in view.
     */
    private fun canBeTracked(value: Int): Boolean =
        if (!lastTrackedValues.contains(value)) {
            lastTrackedValues.add(value)
            true
        } else {
            false
        }
}
