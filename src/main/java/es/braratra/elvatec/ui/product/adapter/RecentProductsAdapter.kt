/*
 * Shows recent products in rows whose layout depends on isBig. It can leave out the first product
 * and can repeat the list to look endless. The list is fixed at construction. In endless mode the
 * adapter reports Int.MAX_VALUE items and folds each position back onto the list with a modulo.
 * Taps go to the listener with the product's index in the full recent list, and the optional bag
 * button forwards the product as well.
 */
package es.braratra.elvatec.ui.product.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import elvatec.sdos.es.imageloader.extensions.loadImage
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.RecentProductBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity

/**
 * The products seen last, each with its image, name and price; a tap opens it (in the detail of
 * the recent products), its bag button adds it.
 *
 * @param removeFirstItem the first product (the one shown now) is left out
 * @param endlessRecycler the list repeats without end
 */
class RecentProductsAdapter(
    recentProducts: List<RecentProductBO>,
    private val isBig: Boolean,
    private val showImagesWithRoundCorners: Boolean,
    private val endlessRecycler: Boolean,
    private val removeFirstItem: Boolean,
    private val listener: OnRecentProductAdapterListener?
) : RecyclerView.Adapter<RecentProductsAdapter.RecentViewHolder>() {

    interface OnRecentProductAdapterListener {
        fun onProductClicked(recentProduct: RecentProductBO, context: Context?, gridPosition: Int, fromCatalog: Boolean,
                             thumbnailImageView: ImageView?, shouldShowBackButton: Boolean)

        fun onAddToCartClick(recentProduct: RecentProductBO)
    }

    /**
     * drop(1) on a list of one or zero products gives an empty list.
     */
    private val data: List<RecentProductBO> = if (removeFirstItem) recentProducts.drop(1) else recentProducts.toList()

    fun getData(): List<RecentProductBO> = data

    /**
     * Endless mode applies only to a non-empty list. With no products the count is 0, so the
     * modulo in onBindViewHolder never runs with a zero divisor.
     */
    override fun getItemCount(): Int = if (endlessRecycler && data.isNotEmpty()) Int.MAX_VALUE else data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewHolder =
        RecentViewHolder(LayoutInflater.from(parent.context)
            .inflate(if (isBig) R.layout.row_recent_product_big else R.layout.row_recent_product, parent, false))

    override fun onBindViewHolder(holder: RecentViewHolder, position: Int) {
        // With 4 products, position 9 shows the product at index 1, because 9 % 4 = 1.
        val index = position % data.size
        val recent = data[index]
        holder.name?.text = recent.name
        holder.price?.text = recent.price?.let { DIManager.getAppComponent().formatManager.getFormattedPrice(it) }.orEmpty()
        recent.imageUrl?.let { holder.image.loadImage(it) }
        // The transition name is built from the product id, so repeated copies of a product in
        // endless mode carry the same name.
        holder.image.transitionName = "recent_${recent.id}"
        holder.itemView.setOnClickListener {
            // The position counts in the recent products as the detail lists them.
            val gridPosition = if (removeFirstItem) index + 1 else index
            // fromCatalog is true whenever the row's context is not a ProductDetailActivity, and
            // removeFirstItem is passed on as shouldShowBackButton.
            listener?.onProductClicked(recent, holder.itemView.context, gridPosition, holder.itemView.context !is ProductDetailActivity,
                holder.image, removeFirstItem)
        }
        holder.addToCart?.setOnClickListener { listener?.onAddToCartClick(recent) }
    }

    class RecentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.row_recent_product__img__image)
        /**
         * Name, price and the bag button are nullable because findViewById returns null when a
         * layout lacks them, and binding uses safe calls for them.
         */
        val name: TextView? = itemView.findViewById(R.id.row_recent_product__label__name)
        val price: TextView? = itemView.findViewById(R.id.row_recent_product__label__price)
        val addToCart: View? = itemView.findViewById(R.id.row_recent_product__btn__add_to_cart)
    }
}
