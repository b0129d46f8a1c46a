/*
 * Shows a list of product bundles as rows with an image, title, prices, an optional discount
 * percentage, a small color list and a wishlist button. The constructor chooses between two row
 * layouts through useOnlySimpleImageMode. In full mode it also turns the footer on and works out a
 * fixed row width. onCreateViewHolder inflates the chosen layout, applies that width and sets up
 * the nested color list once per holder. Each bind then loads the image and colors for the item,
 * formats its prices and derives the discount label from the same computed prices. Wishlist clicks
 * reach the listener through the ButterKnife binding.
 */
package es.braratra.elvatec.modelbinder.product_bundle_bo

import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.inditexextensions.view.setInvisible
import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.ProductPricesBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.inditexcms.ui.adapter.item_decorator.HorizontalSpaceItemDecoration
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.inditexextensions.view.strikeText
import es.braratra.elvatec.manager.Managers
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.ui.product.adapter.ProductListColorAdapter
import es.braratra.elvatec.ui.product.contract.ProductActionsListener
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ScreenUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.kotlin.getRoundedPriceDiscount

import elvatec.sdos.es.imageloader.extensions.loadImage

class ProductBundleBOAdapter(
    data: List<ProductBundleBO>,
    private val useOnlySimpleImageMode: Boolean = false,
    val listener: ProductActionsListener? = null
) : RecyclerBaseAdapter<ProductBundleBO, ProductBundleBOAdapter.ProductBundleBOViewHolder>(data) {

    /**
     * Zero means no width override; only full mode with a positive ratio sets it.
     */
    private var width: Int = 0

    init {
        if (!useOnlySimpleImageMode) {
            // Checked once against the constructor list: the footer appears only when the config
            // flag is on and there are at least two bundles.
            enableFooter(AppConfiguration.isRelatedAddToCartOrWishlistButtonEnabled() && data.size > 1)
            val ratioPair = TypedValue()
            // The dimen is read as a raw float through TypedValue, so a ratio of 0.4 on a 1080 px
            // wide screen gives rows 432 px wide.
            ResourceUtil.getValue(R.dimen.search_engine_carrousel_image_ratio, ratioPair, true)

            // Row width is the screen width scaled by the carousel image ratio
            val ratio = ratioPair.float
            // A ratio of zero or less leaves width at 0, so rows keep the width from their layout.
            if (ratio > 0) {
                width = (ScreenUtils.width() * ratio).toInt()
            }
        }

    }

    /**
     * The view type is the layout resource id itself, which onCreateViewHolder passes straight to
     * the inflater.
     */
    override fun getItemViewType(position: Int): Int {
        return if (useOnlySimpleImageMode) R.layout.model_row__product_bundle_image_bo
        else R.layout.model_row__product_bundle_bo
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int): ProductBundleBOViewHolder {

        val itemView = layoutInflater.inflate(viewType, parent, false)
        val viewHolder = ProductBundleBOViewHolder(itemView)
        if (width > 0) {
            viewHolder.rootView?.layoutParams?.width = width
        }
        // The color list is configured here, once per holder, and not on each bind; bindItem only
        // hands colors to the adapter set up here.
        if (ResourceUtil.getBoolean(R.bool.top_products_row_colors_avaliable))
            setupColorRecycler(viewHolder)

        return viewHolder
    }

    override fun onBindFooter(viewHolder: ProductBundleBOViewHolder?) {
        super.onBindFooter(viewHolder)
        // The footer reuses the item holder but hides its root as invisible, so it still takes up
        // space.
        viewHolder?.rootView.setInvisible(true)
    }

    override fun bindViewHolder(viewHolder: ProductBundleBOViewHolder, item: ProductBundleBO, position: Int) {
        // A recycled holder may have been used as the footer, so its root is made visible again
        // before binding.
        viewHolder.rootView?.setVisible(true)
        viewHolder.bindItem(item)
    }

    private fun setupColorRecycler(holder: ProductBundleBOViewHolder) {
        val recycler = holder.colorRecyclerView
        recycler?.run {
            val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            if (ResourceUtil.getBoolean(R.bool.should_use_item_decoration_in_product_list_color_adapter)) {
                this.addItemDecoration(HorizontalSpaceItemDecoration(resources
                    .getDimensionPixelOffset(R.dimen.small), 0))
            }
            layoutManager = mLayoutManager
            // Each holder gets its own color adapter, which bindItem reaches by casting
            // colorRecyclerView's adapter.
            adapter = ProductListColorAdapter()
        }
    }


    inner class ProductBundleBOViewHolder(itemView: View) : BaseViewHolder<ProductBundleBO>(itemView) {

        @JvmField
        @BindView(R.id.product_bundle_bo__view__root)
        var rootView: View? = null

        @JvmField
        @BindView(R.id.product_bundle__label__new_price)
        var priceNewLabel: TextView? = null

        @JvmField
        @BindView(R.id.product_bundle__label__price)
        var priceLabel: TextView? = null

        @JvmField
        @BindView(R.id.product_bundle__btn__add_wishlist)
        var addToWishlistView: View? = null

        /**
         * This is the only view the binding requires; every other field may stay null when the
         * layout lacks that view.
         */
        @BindView(R.id.product_bundle_bo__image__product)
        lateinit var productImage: ImageView

        @JvmField
        @BindView(R.id.product_bundle_bo__label__title)
        var productTitle: TextView? = null

        @JvmField
        @BindView(R.id.product_bundle_row__label__percent_discount)
        var discountLabel: TextView? = null

        @JvmField
        @BindView(R.id.product_list_color_recycler)
        var colorRecyclerView: RecyclerView? = null

        @JvmField
        @BindView(R.id.product_list_row_color_recycler_container)
        var colorRecyclerContainer: View? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bindItem(productBundleBO: ProductBundleBO) {

            // The container is hidden first so a recycled row does not keep colors from an earlier
            // item when this one has none.
            ViewUtils.setVisible(false, colorRecyclerContainer)
            if (productBundleBO.hasColors()) {
                val colorId = productBundleBO.currentColor
                val imageUrl = Managers.multimedia().getProductDetailImagesUrl(
                    productBundleBO, XMediaLocation.PRODUCT_PAGE, colorId, productImage)

                // first() throws if the multimedia manager returns no URLs for the current color.
                productImage.loadImage(Uri.parse(imageUrl.first()))
                val colorsCount = item.productDetail?.colors?.size
                // The color list shows only for items that are not bundles and have more than one
                // color: 3 colors shows it, while 1 color or missing detail hides it.
                val shouldDisplayColorRecycler = item.isBundle.not() && colorsCount != null && colorsCount > 1

                ViewUtils.setVisible(shouldDisplayColorRecycler, colorRecyclerContainer)
                if (shouldDisplayColorRecycler) {
                    val adapter = colorRecyclerView?.adapter
                    (adapter as? ProductListColorAdapter)?.setColors(item.productDetail?.colors, item)
                }
            }

            // Bundles without colors get no image loaded above, so the image view is hidden.
            val showImage = productBundleBO.hasColors()
            ViewUtils.setVisible(showImage, productImage)

            // The text is cleared first so an empty name does not leave the previous row's title
            // on a recycled view.
            productTitle?.text = null
            if (productBundleBO.name.isNotEmpty()) {
                productTitle?.text = productBundleBO.name
            }

            setUpPrices(productBundleBO)
            val visibility = AppConfiguration.isRelatedAddToCartOrWishlistButtonEnabled()
            ViewUtils.setVisible(visibility, addToWishlistView)
        }

        private fun setUpPrices(bundleBO: ProductBundleBO) {
            val productPricesBO = ProductUtils.calculatePrices(bundleBO)
            val altProductPricesBO = ProductUtils.getHumanReadableProductPrices(productPricesBO)
            altProductPricesBO?.let {
                priceLabel?.text = it.price
                // The old price is struck through only when a new price exists alongside it.
                priceLabel?.strikeText(it.newPrice != null)
                priceNewLabel?.text = it.newPrice
            }
            // Invisible rather than gone, so a missing price keeps its space in the row.
            ViewUtils.setInvisible(altProductPricesBO?.price == null, priceLabel)
            ViewUtils.setInvisible(altProductPricesBO?.newPrice == null, priceNewLabel)
            setUpPercentageView(productPricesBO)
        }

        private fun setUpPercentageView(productPricesBO: ProductPricesBO) {
            // Layouts without a discount label skip all of this.
            if (discountLabel == null) return

            if (!AppConfiguration.isShowPercentDiscountEnabled()) {
                ViewUtils.setVisible(false, discountLabel)
                return
            }

            productPricesBO
                .calculateDiscountProcess()
                ?.let { prices ->
                    discountLabel?.let {
                        val minDiscountPercentage = getRoundedPriceDiscount(prices.minPrice, prices.minOldPrice)
                        val maxDiscountPercentage = getRoundedPriceDiscount(prices.maxPrice, prices.maxOldPrice)
                        // The smaller of the two rounded values is subtracted from 100: if they
                        // are 70 and 80, the label shows 30.
                        val discountPercentage = 100 - minDiscountPercentage.coerceAtMost(maxDiscountPercentage)
                        it.text = ResourceUtil.getString(R.string.product_list__discount_amount, discountPercentage)
                    }
                }
            // Visibility uses the same check as above, so the label shows only when both old
            // prices are present.
            ViewUtils.setVisible(productPricesBO.calculateDiscountProcess() != null, discountLabel)
        }

        // A discount is only shown when both old prices are known
        private fun ProductPricesBO.calculateDiscountProcess(): ProductPricesBO? {
            return this.takeUnless {
                (maxOldPrice == null || minOldPrice == null)
            }
        }

        @Optional
        @OnClick(R.id.product_bundle__btn__add_wishlist)
        fun onAddToWishlist() {
            val item = getItem()
            // Forwarding needs a listener, a bound item and a current color whose sizes pass
            // isNotEmpty.
            if (listener != null && item != null && item.currentColor != null) {
                val bundle = item
                val currentColor : ColorBO? = item.currentColor
                if (currentColor?.sizes.isNotEmpty()) {
                    listener.addProductToWishlist(bundle)
                }
            }
        }
    }
}
