/*
 * Hands the same window insets to every child in turn, ignoring what each child's dispatch
 * returns, and gives the insets back unchanged to the caller.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout

class InsetConstraintLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttrs: Int = 0
) :
        ConstraintLayout(context, attrs, defStyleAttrs) {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        var index = 0
        val count = childCount
        while (index < count) {
            val child = getChildAt(index)
            child.dispatchApplyWindowInsets(insets)
            index++
        }
        return insets
    }
}
