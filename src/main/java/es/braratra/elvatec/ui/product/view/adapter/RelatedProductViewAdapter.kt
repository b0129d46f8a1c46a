/*
 * Fills a RecyclerView with related product cards, either as a finite list or as an endless
 * carousel that wraps around the data. The constructor works out one image height from the screen
 * width, a width percentage chosen by bigItem and an image ratio. Each bind maps the adapter
 * position back to a data index, then sets the title, the image and the prices, and finally builds
 * an accessibility description from the label texts it has just set. The view holder binds its
 * views with ButterKnife and sends row and cart clicks to the listener with the wrapped index.
 */
package es.braratra.elvatec.ui.product.view.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.addPreparedContent
import es.braratra.elvatec.inditexextensions.view.strikeText
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.ui.product.view.RelatedProductsView
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ScreenUtils
import es.braratra.elvatec.util.ViewUtils

import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

import kotlin.math.roundToInt

class RelatedProductViewAdapter(val data: List<ProductBundleBO>, private val bigItem: Boolean, private val endlessRecycler: Boolean, val listener: RelatedProductsView.RelatedProductsViewListener?) : RecyclerView.Adapter<RelatedProductViewAdapter.RelatedProductViewHolder>() {

    /**
     * Image height in pixels, shared by every row; computed once in init and applied to each image
     * view in setupImage.
     */
    private var height: Int = 0

    init {
        val ratioTypedValue = TypedValue()
        ResourceUtil.getValue(R.dimen.image_ratio, ratioTypedValue, true)

        val withPercentTypedValue = TypedValue()
        if (bigItem)
            ResourceUtil.getValue(R.dimen.related_with_percent_big, withPercentTypedValue, true)
        else
            ResourceUtil.getValue(R.dimen.related_with_percent, withPercentTypedValue, true)

        // The scaled width is truncated to Int before dividing by the ratio. For example, width
        // 1080, percent 0.4 and ratio 0.75 give 432, then 576.0, so the height is 576.
        height = ((ScreenUtils.width() * withPercentTypedValue.float).toInt() / ratioTypedValue.float).roundToInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RelatedProductViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return RelatedProductViewHolder(v)
    }

    override fun onBindViewHolder(holder: RelatedProductViewHolder, position: Int) {
        // In endless mode the raw position can be far beyond data.size, so it is folded back
        // through getPosition; with 5 items, position 12 reads index 2.
        val product = data[getPosition(position)]

        // The separator shows only on the last data item and only in endless mode, which marks
        // where the carousel starts over.
        ViewUtils.setVisible(getPosition(position) == data.size - 1 && endlessRecycler, holder.separatorImageView)

        product.name?.let { holder.titleLabel.text = it }
        setupImage(product, holder)
        setupPrice(holder, product)
        // Must run after setupPrice and the title assignment, because the description is built
        // from the label texts those steps leave on the holder.
        setUpAccessibility(holder, product.hasMinOldPrice())
    }

    private fun setupImage(item: ProductBundleBO, holder: RelatedProductViewHolder) {
        val multimediaManager = DIManager.appComponent.multimediaManager
        val imageUrl = multimediaManager.getProductGridImageUrl(item, multimediaManager.recentProductLocation, true, null)

        // Clears the recycled holder's previous drawable first, so a stale image is not shown
        // while loading or when no URL is returned.
        holder.imageView.setImageDrawable(null)
        imageUrl?.let {
            // The fixed height is set before loading, so every row's image takes the same box
            // whatever the image's own size.
            holder.imageView.layoutParams.height = height
            holder.imageView.loadImage(it, imageOptions)
        }
    }

    /**
     * Recomputed on each access, so the rounded-crop resource flag is read again for every image
     * load.
     */
    private val imageOptions: ImageManager.Options
        get() = if (ResourceUtil.getBoolean(R.bool.related_product_view_use_round_images)) ImageManager.Options(cropType = ImageLoader.CropType.CenterRounded()) else ImageManager.Options()

    private fun setupPrice(holder: RelatedProductViewHolder, item: ProductBundleBO) {
        val productPrices = ProductUtils.calculatePrices(item)
        val prices = ProductUtils.getHumanReadableProductPrices(productPrices)

        // The upper label is always struck through. It holds the original price only when there is
        // a discount and is hidden otherwise.
        holder.priceLabel.strikeText(true)

        holder.priceLabel.setVisible(prices.hasDiscount())

        if (prices.hasDiscount()) {
            holder.priceNewLabel.setTextColor(ResourceUtil.getColor(R.color.related_product_view_adapter_new_color))
            holder.priceLabel.text = prices.price
            holder.priceNewLabel.text = prices.newPrice
        } else {
            // With no discount, the single price goes into priceNewLabel with the plain color, and
            // priceLabel keeps its old text but stays hidden.
            holder.priceNewLabel.setTextColor(ResourceUtil.getColor(R.color.related_product_view_adapter_old_color))
            holder.priceNewLabel.text = prices.price
        }
    }

    private fun setUpAccessibility(holder: RelatedProductViewHolder, hasDiscount: Boolean) {

        // With a discount the description lists the title, then the sale price and then the
        // original price, each with its string resource. Otherwise it adds the price with the
        // title.
        holder.itemView.contentDescription = StringBuilder().apply {
            if (hasDiscount) {
                addPreparedContent(holder.titleLabel.text)
                        .addPreparedContent(holder.priceNewLabel.text, holder.itemView.context.getString(R.string.sale_price))
                        .addPreparedContent(holder.priceLabel.text, holder.itemView.context.getString(R.string.price))
            } else {
                addPreparedContent(holder.priceNewLabel.text, holder.titleLabel.text)
            }
        }
    }

    private val layout: Int
        get() = if (bigItem) R.layout.row_product_related_big else R.layout.row_product_related

    override fun getItemCount(): Int {
        // Int.MAX_VALUE rows make the carousel practically unending; getPosition maps every row
        // onto the real data.
        return if (endlessRecycler) Int.MAX_VALUE else data.size
    }

    fun getPosition(position: Int): Int {
        // In finite mode the position is already a valid index and is returned unchanged.
        return if (endlessRecycler) position % data.size else position
    }

    inner class RelatedProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable with a safe call, so a row layout without a cart button still binds and simply
         * gets no cart listener.
         */
        @JvmField @BindView(R.id.row_related__btn__add_cart) var cartBtn: ImageButton? = null
        @BindView(R.id.row_price_new) lateinit var priceNewLabel: TextView
        @BindView(R.id.row_price) lateinit var priceLabel: TextView
        @BindView(R.id.row_title) lateinit var titleLabel: TextView
        @BindView(R.id.row_image) lateinit var imageView: ImageView
        @JvmField @BindView(R.id.row_recent__image__separator) var separatorImageView: ImageView? = null

        val multimediaManager: MultimediaManager by lazy { DIManager.appComponent.multimediaManager }

        init {
            ButterKnife.bind(this, itemView)
            // adapterPosition is read at click time and wrapped, so the listener gets the data
            // index rather than the raw carousel position.
            itemView.setOnClickListener {
                listener?.onProductClick(data[getPosition(adapterPosition)], getPosition(adapterPosition), imageView, null)
            }
            cartBtn?.setOnClickListener {
                listener?.onAddToCartClick(data[getPosition(adapterPosition)], getPosition(adapterPosition), imageView, null)
            }
        }
    }

}
