package es.braratra.elvatec.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.SuggestionBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.ui.product.controller.ProductListChange
import es.braratra.elvatec.util.ViewUtils

/**
 * The product grid: one cell per product (picture, labels, name and price), then the suggested searches
 * of an empty search. Changes of the grid (a list replaced, a block of a neighbouring category
 * added or dropped at the top or the bottom) are applied as they come.
 */
class ProductListAdapter(private val listener: ProductListAdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives taps from product cells and suggestion rows. Positions are adapter positions, which
     * count the header items too.
     */
    interface ProductListAdapterListener {
        /**
         * A product of the grid (its cell item) or of a suggestion was tapped.
         */
        fun onProductClick(product: ProductBundleBO, position: Int, imageView: ImageView?)
        fun onSuggestionClick(suggestion: SuggestionBO)
    }

    /**
     * Both lists change only inside setData, so the diff dispatched there always describes exactly
     * what they hold afterwards.
     */
    private val items = mutableListOf<ProductListDataItemVO>()
    private val suggestions = mutableListOf<SuggestionBO>()

    /**
     * Returns a snapshot copy, so callers cannot change the grid without going through a diff.
     */
    val products: List<ProductListDataItemVO>
        get() = items.toList()

    fun applyChange(change: ProductListChange) {
        // Builds the change on a copy, so setData can still diff against the untouched items.
        val newItems = items.toMutableList()
        val changeItems = change.items.orEmpty()
        when (change.operation) {
            ProductListChange.Operation.RESET -> {
                newItems.clear()
                newItems.addAll(changeItems)
            }
            // TOP puts the whole block in front, keeping its order. Any other position, null
            // included, appends it.
            ProductListChange.Operation.ADD ->
                if (change.position == ProductListChange.Position.TOP) newItems.addAll(0, changeItems)
                else newItems.addAll(changeItems)
            ProductListChange.Operation.REMOVE -> {
                // Removal matches by id. Every item whose id is in the change goes, duplicates
                // included, and ids that are absent are ignored.
                val ids = changeItems.map { it.id }.toSet()
                newItems.removeAll { it.id in ids }
            }
            // A change without an operation still runs setData with the items unchanged.
            null -> Unit
        }
        setData(newItems, suggestions)
    }

    fun setSuggestions(newSuggestions: List<SuggestionBO>?) {
        // Passes the live items list as the new list. setData copies it before clearing, so it is
        // not emptied along the way.
        setData(items, newSuggestions.orEmpty())
    }

    private fun setData(newItems: List<ProductListDataItemVO>, newSuggestions: List<SuggestionBO>) {
        // The diff has to be computed before the contents are replaced, because
        // ProductListAdapterDiff is handed the current items and suggestions as the old side.
        val diff = DiffUtil.calculateDiff(ProductListAdapterDiff(newItems, items, newSuggestions, suggestions))
        // Copies come first because the new lists may be these same lists: setSuggestions passes
        // items, and applyChange passes suggestions. Clearing before copying would lose their
        // contents.
        val itemsCopy = newItems.toList()
        val suggestionsCopy = newSuggestions.toList()
        items.clear()
        items.addAll(itemsCopy)
        suggestions.clear()
        suggestions.addAll(suggestionsCopy)
        // Dispatched last, so RecyclerView already finds the new contents when it asks for counts
        // and binds.
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Items come first, then suggestions. With 20 items and 3 suggestions there are 23 positions,
     * and positions 20–22 show suggestions 0–2.
     */
    override fun getItemCount(): Int = items.size + suggestions.size

    override fun getItemViewType(position: Int): Int = when {
        // The suggestion range is tested first because items[position] would be out of range past
        // the items.
        position >= items.size -> VIEW_TYPE_SUGGESTION
        items[position].isHeaderGrid -> VIEW_TYPE_HEADER
        else -> VIEW_TYPE_PRODUCT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_SUGGESTION -> SuggestionViewHolder(inflater.inflate(R.layout.row_product_list_suggestion, parent, false))
            VIEW_TYPE_HEADER -> HeaderViewHolder(inflater.inflate(R.layout.row_product_list_header, parent, false))
            else -> ProductViewHolder(inflater.inflate(R.layout.row_product_list, parent, false))
        }
    }

    /**
     * Header holders are not bound, and a suggestion's index is its position minus the item count.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProductViewHolder -> holder.bind(items[position])
            is SuggestionViewHolder -> holder.bind(suggestions[position - items.size])
        }
    }

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.row_product_list__img__product)
        private val labels: TextView = itemView.findViewById(R.id.row_product_list__label__labels)
        private val name: TextView = itemView.findViewById(R.id.row_product_list__label__name)
        private val price: TextView = itemView.findViewById(R.id.row_product_list__label__price)
        private val oldPrice: TextView = itemView.findViewById(R.id.row_product_list__label__old_price)

        fun bind(item: ProductListDataItemVO) {
            labels.text = item.productLabels.joinToString("  ")
            ViewUtils.setVisible(item.productLabels.isNotEmpty(), labels)
            // Uses the product's own name when the item has no title.
            name.text = item.title ?: item.source.name
            val prices = item.formattedPrices
            // A non-empty new price means a reduced price. The new one takes the main label, the
            // regular price moves to the old-price label, and that label shows only in this case.
            val hasNewPrice = !prices?.newPrice.isNullOrEmpty()
            price.text = if (hasNewPrice) prices?.newPrice else prices?.price
            oldPrice.text = if (hasNewPrice) prices?.price else null
            ViewUtils.setVisible(hasNewPrice, oldPrice)
            // validImage is preferred and image is the fallback. With neither URL the drawable is
            // cleared, so a recycled cell shows no picture.
            val url = item.source.validImage?.url ?: item.source.image?.url
            if (url.isNullOrEmpty()) {
                image.setImageDrawable(null)
            } else {
                Glide.with(image).load(url).into(image)
            }
            itemView.setOnClickListener {
                // The position is read when the tap happens, not at bind time, so a cell moved by
                // a later diff reports where it is now. NO_POSITION, given for a cell being
                // removed, is ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onProductClick(items[position].source, position, image)
                }
            }
        }
    }

    inner class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val label: TextView = itemView.findViewById(R.id.row_product_list_suggestion__label__text)

        fun bind(suggestion: SuggestionBO) {
            // A suggestion without a facet shows empty text.
            label.text = suggestion.facet?.value
            itemView.setOnClickListener { listener.onSuggestionClick(suggestion) }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Returned by getItemViewType and switched on in onCreateViewHolder, where any type other
         * than suggestion or header gets a product cell.
         */
        const val VIEW_TYPE_PRODUCT = 0
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_SUGGESTION = 2
    }
}
