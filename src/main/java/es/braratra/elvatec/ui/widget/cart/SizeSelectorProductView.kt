package es.braratra.elvatec.ui.widget.cart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.ui.widget.cart.adapter.SizeSelectorProductAdapter

/**
 * A panel with the sizes of a product (with their stock) to pick one, under a header that closes
 * it. The callback hears the size picked and its position.
 */
class SizeSelectorProductView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val header: View
    private val fitAdviceView: View
    private val sizesList: RecyclerView
    private var onClose: (() -> Unit)? = null
    private var onSize: ((SizeBO, Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.widget_size_selector_product, this)
        header = findViewById(R.id.size_selector_product__container__header)
        fitAdviceView = findViewById(R.id.size_selector_product__label__fit_advice)
        sizesList = findViewById(R.id.size_selector_product__list__sizes)
        sizesList.layoutManager = LinearLayoutManager(context)
        findViewById<View>(R.id.size_selector_product__button__close).setOnClickListener { onClose?.invoke() }
    }

    fun setSizes(sizes: List<SizeBO>) {
        val adapter = SizeSelectorProductAdapter(sizes, null)
        adapter.setOnSizeSelectedListener { size -> onSize?.invoke(size, sizes.indexOf(size)) }
        sizesList.adapter = adapter
    }

    /** Only the sizes show, without the header (and its close button). */
    fun disableHeader() {
        header.visibility = GONE
    }

    fun setOnCloseSelectorListener(listener: () -> Unit) {
        onClose = listener
    }

    fun setOnSizeListenerCallback(listener: (SizeBO, Int) -> Unit) {
        onSize = listener
    }

    /** Moves the accessibility focus to the sizes. */
    override fun requestAccessibilityFocus(): Boolean {
        sizesList.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        return true
    }

    /** Shows or hides the size advice link of the header. */
    fun setFitAnalyticsVisibility(visible: Boolean) {
        fitAdviceView.visibility = if (visible) VISIBLE else GONE
    }

    fun scrollToPositionZero() {
        sizesList.scrollToPosition(0)
    }
}
