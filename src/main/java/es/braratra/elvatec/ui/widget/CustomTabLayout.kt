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

    /** Shows the label of the tab at [index] in [typeface] (the customization screen shows each font on its own tab). */
    fun setFontToTab(index: Int, typeface: Typeface) {
        val tabView = (getChildAt(0) as? ViewGroup)?.getChildAt(index) as? ViewGroup ?: return
        for (i in 0 until tabView.childCount) {
            (tabView.getChildAt(i) as? TextView)?.typeface = typeface
        }
    }
}
