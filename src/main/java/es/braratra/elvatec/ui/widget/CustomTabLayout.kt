package es.braratra.elvatec.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/**
 * The app's tab strip (home genders, menu, discover, scan, cart, customization options).
 */
open class CustomTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = com.google.android.material.R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {

    /** The tab at the position can't be selected (it shows dimmed) until enableTab. */
    fun disableTab(position: Int) = setTabEnabled(position, false)

    fun enableTab(position: Int) = setTabEnabled(position, true)

    private fun setTabEnabled(position: Int, enabled: Boolean) {
        val tabStrip = getChildAt(0) as? ViewGroup ?: return
        tabStrip.getChildAt(position)?.let {
            it.isEnabled = enabled
            it.isClickable = enabled
            it.alpha = if (enabled) 1f else DISABLED_ALPHA
        }
    }

    private companion object {
        const val DISABLED_ALPHA = 0.4f
    }

    /** Shows the label of the tab at [index] in [typeface] (the customization screen shows each font on its own tab). */
    fun setFontToTab(index: Int, typeface: Typeface) {
        val tabView = (getChildAt(0) as? ViewGroup)?.getChildAt(index) as? ViewGroup ?: return
        for (i in 0 until tabView.childCount) {
            (tabView.getChildAt(i) as? TextView)?.typeface = typeface
        }
    }
}
