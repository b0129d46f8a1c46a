package es.braratra.elvatec.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * A RelativeLayout laid out under the system bars, which passes the bars' insets to its children
 * (each child applies them with its own listener).
 */
class InsetRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        fitsSystemWindows = false
    }
}
