/*
 * Shows a horizontal strip of attachments and reports a tapped row's attachment name through
 * clickListener. initialize installs the adapter with rowClickListener, which maps the tapped
 * position back to the adapter's items. getAutoScrollPosition lets the host locate that name in a
 * product list.
 */
package es.braratra.elvatec.ui.widget.autoscrollheader

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttachmentBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexextensions.view.isNotEmpty

class AutoScrollGridHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up lazily so the search runs after init has inflated the layout that holds the
     * recycler.
     */
    private val recycler: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.auto_scroll_grid_header__recycler__sections)
    }

    var clickListener: ClickListener? = null

    init {
        inflate(context, R.layout.auto_scroll_grid_header_view, this)
    }

    fun initialize(autoScrollData: List<AttachmentBO>?) {
        // When this check fails the recycler gets no layout manager or adapter and shows nothing.
        if (autoScrollData.isNotEmpty()) {
            recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recycler.adapter = AutoScrollHeaderAdapter(autoScrollData!!, rowClickListener)
        }
    }

    /**
     * A position with no item, or an item with a null name, produces no callback.
     */
    private val rowClickListener: (Int) -> Unit = { position: Int ->
        (recycler?.adapter as AutoScrollHeaderAdapter).items.getOrNull(position)?.name?.let {
            clickListener?.onClick(it)
        }
    }

    // Index of the first product having an attribute named scrollName; null when not found or when it is the first product
    fun getAutoScrollPosition(scrollName: String?, products: List<ProductBundleBO>?): Int? {
        // Example: if the first matching attribute is on the product at index 2, indexOfFirst
        // gives 2, which passes takeIf and is returned.
        return products.takeIf { it.isNotEmpty() }?.indexOfFirst { it.attributes?.find { it.name==scrollName }  != null }?.takeIf { it > 0 }
    }

    interface ClickListener {
        fun onClick(scrollName: String)
    }
}
