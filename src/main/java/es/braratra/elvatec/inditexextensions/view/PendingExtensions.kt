@file:JvmName("PendingExtensions")

package es.braratra.elvatec.inditexextensions.view

import android.view.View
import android.widget.ScrollView

/**
 * Returns true if [text] represents a decimal number, false otherwise.
 */
fun isDecimal(text: String?): Boolean = text?.toFloatOrNull() != null

/**
 * Scrolls [scrollView] to the bottom
 */
fun scrollToBottom(scrollView: ScrollView?) {
    scrollView?.apply {
        // The ScrollView needs at least one child; its last child defines the content bottom.
        val lastChild: View = getChildAt(childCount - 1)
        val bottom = lastChild.bottom + paddingBottom
        // With child bottom 1200, padding 20, scrollY 300 and height 800, delta is 120. A negative
        // delta scrolls up.
        val delta = bottom - (scrollY + height)

        smoothScrollBy(0, delta)
    }
}

/**
 * Scrolls [scrollView] to the middle
 */
fun scrollToMiddle(scrollView: ScrollView?) {
    scrollView?.apply {
        val scrollViewBottom = (getChildAt(childCount - 1)?.bottom ?: 0) + paddingBottom
        // This centres the visible area on the middle of the content.
        smoothScrollTo(0, (scrollViewBottom - height) / 2)
    }
}

/**
 * Scrolls [scrollView] to the top
 */
fun scrollToTop(scrollView: ScrollView?) {
    scrollView?.apply {
        smoothScrollTo(0, 0)
    }
}
