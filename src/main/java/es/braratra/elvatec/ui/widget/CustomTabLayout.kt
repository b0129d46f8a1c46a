package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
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
}
