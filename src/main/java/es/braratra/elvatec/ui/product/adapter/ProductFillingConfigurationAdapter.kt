/*
 * Lists product bundles as single-choice rows whose title shows the name, the size, the price
 * multiplied by productQuantity, and the quantity. The currentSelectedPosition field is shared
 * between the holders and binding. Tapping a title records the new position, redraws the old and
 * new rows, and passes the bundle to productSelectedListener. bindViewHolder then activates only
 * the title at that position. productsSelected is a separate per-bundle count filled by
 * add1QuantityToProduct and selectProduct, each of which redraws the bundle's row when it is in
 * data; binding never reads it.
 */
package es.braratra.elvatec.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ViewUtils

class ProductFillingConfigurationAdapter(
    val data: List<ProductBundleBO>,
    val productQuantity: Int,
    val productSelectedListener: ((ProductBundleBO) -> Unit)? = null
) :
    RecyclerBaseAdapter<ProductBundleBO, ProductFillingConfigurationAdapter.ViewHolder>(data) {

    // -1 means that no position is selected
    var currentSelectedPosition = -1
    /**
     * The previous selection, kept so its row can be redrawn and deactivated.
     */
    var lastSelectedPosition = -1
    /**
     * Counts are keyed by ProductBundleBO, so bundles that are equal by equals and hashCode share
     * one entry.
     */
    val productsSelected =
        HashMap<ProductBundleBO, Int>()

    /**
     * Taken from the app component when the adapter is constructed.
     */
    val formatManager: FormatManager =
        DIManager.getAppComponent().formatManager

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ProductFillingConfigurationAdapter.ViewHolder {
        return ViewHolder(
            layoutInflater.inflate(
                R.layout.row_fill_configuration,
                parent,
                false
            )
        )
    }

    override fun bindViewHolder(
        holder: ProductFillingConfigurationAdapter.ViewHolder,
        item: ProductBundleBO,
        position: Int
    ) {
        // With name X, dimension M and productQuantity 2, this reads "X M (price times 2, trimmed)
        // x2"; a null dimension prints as the text null.
        holder.title.text =
            "${item.name} ${getItemDimension(item)} (${formatManager.getFormattedPriceMultipliedBy(
                getItemPrice(item),
                productQuantity
            ).trim()}) x$productQuantity"

        // Every row except the last shows a separator; with 3 items, rows 0 and 1 show it.
        ViewUtils.setVisible(position < data.size - 1, holder.separator)

        // Only the row at currentSelectedPosition is activated; at -1, none is.
        holder.title.isActivated = currentSelectedPosition == position
    }

    /**
     * Increments the bundle's count, starting at 1 for a bundle not yet present.
     */
    fun add1QuantityToProduct(productBundleBO: ProductBundleBO) {
        if (productsSelected.containsKey(productBundleBO)) {
            productsSelected[productBundleBO]?.let {
                productsSelected[productBundleBO] = it + 1
            }
        } else {
            productsSelected[productBundleBO] = 1
        }

        // Redraws only when the bundle is in data; indexOf finds the first equal entry.
        if (data.indexOf(productBundleBO) != -1) {
            notifyItemChanged(data.indexOf(productBundleBO))
        }
    }

    fun selectProduct(productBundleBO: ProductBundleBO) {
        // Replaces all counts, so afterwards only this bundle holds a count, equal to
        // productQuantity.
        productsSelected.clear()
        productsSelected[productBundleBO] = productQuantity

        if (data.indexOf(productBundleBO) != -1) {
            notifyItemChanged(data.indexOf(productBundleBO))
        }
    }

    private fun getItemPrice(item: ProductBundleBO): String? {
        // Reads the first color's first size; Kotlin's first() throws if either list is empty.
        return item.productColors?.first()?.sizes?.first()?.price
    }

    private fun getItemDimension(item: ProductBundleBO): String? {
        return item.productColors?.first()?.sizes?.first()?.let {
            // Prefers the equivalence when it is non-empty and falls back to the size name
            // otherwise.
            it.equivalence.takeIf { text -> !text.isNullOrEmpty() } ?: it.name
        }
    }

    inner class ViewHolder(view: View) : BaseViewHolder<ProductBundleBO>(view) {

        /**
         * Looked up on first access rather than at construction.
         */
        val title: IndiTextView by lazy { itemView.findViewById<IndiTextView>(R.id.row_fill_configuration__label__title) }
        val separator: View by lazy { itemView.findViewById<View>(R.id.row_fill_configuration__view__separator) }

        init {
            // Touching title here forces its lazy lookup while the holder is being constructed.
            title.setOnClickListener { updateCurrentPosition() }
        }

        private fun currentPositionHasBeenClicked(adapterPosition: Int) =
            currentSelectedPosition == adapterPosition

        internal fun updateCurrentPosition() {
            // Records the position, redraws the old and new rows and reports the bundle; row
            // activation changes on the next bind.
            lastSelectedPosition = currentSelectedPosition
            currentSelectedPosition = adapterPosition
            if (lastSelectedPosition != -1) {
                notifyItemChanged(lastSelectedPosition)
            }
            notifyItemChanged(currentSelectedPosition)

            // Reads the bundle from the adapter's data list at the tapped position.
            productSelectedListener?.invoke(data[adapterPosition])
        }

        private fun resetCurrentPositionToNoneSelected() {
            currentSelectedPosition = -1
        }

    }

}
