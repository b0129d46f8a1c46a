/*
 * Binds the products of a related block to rows of R.layout.row_product_related_element, the same
 * layout and view ids that ProductDetailRelatedAdapter uses. The class is open, and
 * ProductDetailSelectRelatedAdapter reuses this binding unchanged. Each row shows the product
 * name, the formatted price of the first size of its current colour, and a related-product grid
 * image.
 */
package es.braratra.elvatec.ui.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import elvatec.sdos.es.imageloader.extensions.loadImage
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

/**
 * The products of a block of related products (the look or the similar ones of a product): image,
 * name and price.
 */
open class ProductRelatedElementAdapter(products: List<ProductBundleBO>) :
    RecyclerBaseAdapter<ProductBundleBO, ProductRelatedElementAdapter.RelatedViewHolder>(products) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): RelatedViewHolder =
        RelatedViewHolder(layoutInflater.inflate(R.layout.row_product_related_element, parent, false))

    override fun bindViewHolder(holder: RelatedViewHolder, item: ProductBundleBO, position: Int) {
        holder.name.text = item.name
        // Only the first size counts. A missing colour or size, or a price string that is not an
        // integer, leaves the label empty.
        val price = item.currentColor?.sizes?.firstOrNull()?.price?.toIntOrNull()
        holder.price.text = price?.let { DIManager.getAppComponent().formatManager.getFormattedPrice(it) }.orEmpty()
        // Unlike ProductDetailRelatedAdapter, no colour id is passed here, and a null URL makes no
        // load call.
        DIManager.getAppComponent().multimediaManager.getProductGridImageUrl(item, XMediaLocation.RELATED_PRODUCT, null)
            ?.let { holder.image.loadImage(it) }
    }

    class RelatedViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<ProductBundleBO>(itemView) {
        val image: ImageView = itemView.findViewById(R.id.row_product_related__img__image)
        val name: TextView = itemView.findViewById(R.id.row_product_related__label__name)
        val price: TextView = itemView.findViewById(R.id.row_product_related__label__price)
    }
}
