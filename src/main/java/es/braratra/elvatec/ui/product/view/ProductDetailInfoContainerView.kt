package es.braratra.elvatec.ui.product.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The panel of more information of the product detail: collapsed (hidden) until the user opens
 * it, and collapsed again when closed.
 */
class ProductDetailInfoContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var expanded = false

    init {
        visibility = View.GONE
    }

    fun isExpand(): Boolean = expanded

    /**
     * Opens a closed panel and closes an open one.
     */
    fun toggleView() {
        expanded = !expanded
        visibility = if (expanded) View.VISIBLE else View.GONE
    }
}
