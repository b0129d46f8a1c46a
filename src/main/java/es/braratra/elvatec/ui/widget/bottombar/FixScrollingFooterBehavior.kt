package es.braratra.elvatec.ui.widget.bottombar

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * The content's behaviour under a scrolling app bar: it stays below the bar, and its bottom is
 * padded by the part of the bar still shown, so that the end of the content (its footer) is never
 * pushed off the screen.
 */
class FixScrollingFooterBehavior : AppBarLayout.ScrollingViewBehavior() {

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val changed = super.onDependentViewChanged(parent, child, dependency)
        if (dependency is AppBarLayout) {
            val shownBar = (dependency.height + dependency.top).coerceAtLeast(0)
            if (child.paddingBottom != shownBar) {
                child.setPadding(child.paddingLeft, child.paddingTop, child.paddingRight, shownBar)
                return true
            }
        }
        return changed
    }
}
