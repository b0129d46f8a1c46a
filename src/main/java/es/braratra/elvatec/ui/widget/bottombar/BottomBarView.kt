package es.braratra.elvatec.ui.widget.bottombar

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

/**
 * The bottom bar of the screens whose content scrolls under it: it hides while the content
 * scrolls down and comes back when it scrolls up.
 */
class BottomBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        BottomBarViewNoBehaviour(context, attrs), CoordinatorLayout.AttachedBehavior {

    /**
     * Hears the taps on the bar's tabs: the tab's position and the tab.
     */
    interface OnTabClickListener {
        fun onTabClick(id: Int, tab: Tab)
    }

    override fun setOnTabClickListener(listener: OnTabClickListener?): BottomBarView {
        super.setOnTabClickListener(listener)
        return this
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<BottomBarView> = HideBottomViewOnScrollBehavior()
}
