/*
 * Binds similar products to rows of R.layout.row_product_related_element: the name, a price line
 * taken from the first size of each product's current colour, a spoken description, and a grid
 * image for the related-product location. A null list becomes an empty one. A non-null colorId
 * from the constructor replaces every product's own current colour when the image URL is built.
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
 * The similar products of a product, with the price of each (the old one too when on sale).
 *
 * @param title the title of the list, read out with each product
 * @param colorId the colour whose image shows (each product's own when null)
 */
class ProductDetailRelatedAdapter(
    products: List<ProductBundleBO>?,
    private val title: String?,
    private val colorId: String?
) : RecyclerBaseAdapter<ProductBundleBO, ProductDetailRelatedAdapter.RelatedViewHolder>(products ?: ArrayList()) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): RelatedViewHolder =
        RelatedViewHolder(layoutInflater.inflate(R.layout.row_product_related_element, parent, false))

    override fun bindViewHolder(holder: RelatedViewHolder, item: ProductBundleBO, position: Int) {
        holder.name.text = item.name
        val size = item.currentColor?.sizes?.firstOrNull()
        val formatManager = DIManager.getAppComponent().formatManager
        // Prices arrive as strings. A product without sizes, or a price that does not parse as an
        // Int, gives an empty price text. A bad old price is just left out.
        val price = size?.price?.toIntOrNull()?.let { formatManager.getFormattedPrice(it) }.orEmpty()
        val oldPrice = size?.oldPrice?.toIntOrNull()?.let { formatManager.getFormattedPrice(it) }
        // With an old price the label holds both formatted values, old first, joined by a space.
        // For example, oldPrice "3999" and price "2999" each go through getFormattedPrice and show
        // as "<old> <new>".
        holder.price.text = if (oldPrice != null) "$oldPrice $price" else price
        // listOfNotNull drops a null title or name. The description reads the list title, the
        // product name and the current price only, never the old one.
        holder.itemView.contentDescription = listOfNotNull(title, item.name, price).joinToString(" ")
        DIManager.getAppComponent().multimediaManager.getProductGridImageUrl(item, XMediaLocation.RELATED_PRODUCT, colorId ?: item.currentColorId, null)
            ?.let { holder.image.loadImage(it) }
    }

    class RelatedViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<ProductBundleBO>(itemView) {
        val image: ImageView = itemView.findViewById(R.id.row_product_related__img__image)
        val name: TextView = itemView.findViewById(R.id.row_product_related__label__name)
        val price: TextView = itemView.findViewById(R.id.row_product_related__label__price)
    }
}
