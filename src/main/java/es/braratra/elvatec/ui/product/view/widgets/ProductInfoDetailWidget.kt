/*
 * Builds the product information block of a product detail screen from one ProductBundleBO. The
 * widget supplies the layout and creates a ProductInfoViewHolder. The holder reads the booking and
 * store flags once when it is created, then binds its views. Each bindViewHolder call fills in the
 * name, a composed reference, prices and discount, the stock label, the add-to-cart text and
 * colours, and visibility flags that depend on country, app configuration and store. Click
 * handlers only wrap each tap in a ProductDetailWidgetClickEvent tagged TYPE_PRODUCT_INFO and pass
 * it to the listener given through setOnClickListener.
 */
package es.braratra.elvatec.ui.product.view.widgets

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.ProductDetailBO
import es.braratra.elvatec.data.logic.ProductDetailWidgetClickEvent
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.addPreparedContent
import es.braratra.elvatec.inditexextensions.view.strikeText
import es.braratra.elvatec.ui.widget.AccessibilityConstraintHelper
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.kotlin.getRoundedPriceDiscount

import kotlin.math.min

/**
 * Represents the main and most of the high interactive information related with the product bundle.
 * It's responsible of render:
 * 1. Product Name, Reference
 * 2. Prices and Discount labels.
 * 3. Stock label and booking button if it is enabled
 * 4. Add to Cart Button and free shipping label.
 *
 */
class ProductInfoDetailWidget(val productBundleBO: ProductBundleBO, order: Int, onWidgetDetailClick: (ProductDetailWidgetClickEvent) -> Unit) : BaseProductDetailWidget(order, "TYPE_PRODUCT_INFO", onWidgetDetailClick) {


    override fun getLayoutResource(): Int = R.layout.widget_product_detail_info

    override fun createViewHolder(view: View): ProductDetailWidgetViewHolder {
        return ProductInfoViewHolder(view)
    }

    /**
     * Declared inner so it can reach the outer widget's productBundleBO, which onMeasureClick
     * falls back to.
     */
    inner class ProductInfoViewHolder(itemView: View) : ProductDetailWidgetViewHolder(itemView) {

        /**
         * Starts as a no-op, so taps that come before setOnClickListener is called are dropped.
         */
        private var widgetClickListener: (ProductDetailWidgetClickEvent) -> Unit = {}

        /**
         * Stays null until the first bind that carries a bundle.
         */
        private var boundProductBundle: ProductBundleBO? = null

        /**
         * These flags are read once in init, so store or session changes made after the holder
         * exists are not seen by later rebinds. A missing store counts as false.
         */
        private val isBookingEnabled: Boolean
        private val isStoreAvailabilityEnabled: Boolean
        private val isStoreOpenForSale: Boolean

        @BindView(R.id.widget_info__label__ref)
        lateinit var referenceLabel: TextView

        @BindView(R.id.widget_info__label__name)
        lateinit var nameLabel: TextView

        @BindView(R.id.widget_info__label__price)
        lateinit var priceLabel: TextView

        @BindView(R.id.widget_info__label__price_old)
        lateinit var priceOldLabel: TextView

        @BindView(R.id.widget_info__label__discount)
        lateinit var discountLabel: TextView

        @BindView(R.id.widget_info__label__booking)
        lateinit var bookingLabel: TextView

        @BindView(R.id.widget_info__label__add_to_cart)
        lateinit var addToCartBtn: Button

        @BindView(R.id.widget_info__label__triman)
        lateinit var trimanLabel: TextView

        @BindView(R.id.widget_info__btn__measures)
        lateinit var measuresLabel: TextView

        @BindView(R.id.widget_info__label__free_shipping)
        lateinit var freeShipping: TextView

        @BindView(R.id.widget_info__btn__composition)
        lateinit var compositionLabel: TextView

        @BindView(R.id.widget_info__label__italian_size)
        lateinit var italianSizeLabel: TextView

        @BindView(R.id.widget_info__accessiblity_container__price_and_info)
        lateinit var priceAndInfoAccessibilityContainer: AccessibilityConstraintHelper

        @BindView(R.id.widget_info__group__ww)
        lateinit var wWGroup: Group

        init {
            isBookingEnabled = StoreUtils.isBookingEnabled()
            isStoreAvailabilityEnabled = Session.store()?.isStoreAvailabilityEnabled ?: false
            isStoreOpenForSale = Session.store()?.openForSale ?: false
            // Fills the lateinit view fields and hooks the @OnClick handlers. It must have run
            // before bindViewHolder touches any view.
            ButterKnife.bind(this, itemView)
        }


        override fun setOnClickListener(onWidgetDetailClick: (ProductDetailWidgetClickEvent) -> Unit) {
            widgetClickListener = onWidgetDetailClick
        }

        /**
         * A widget of any other type is ignored, and the views keep what they last showed.
         */
        override fun bindViewHolder(widget: BaseProductDetailWidget) {
            (widget as? ProductInfoDetailWidget)?.let {
                it.productBundleBO?.let { productBundle ->

                    //Composes de reference.
                    val reference = productBundle.reference.split("-").takeIf { it.size > 1 }?.get(1)

                    // Worked example: reference "12345-678" splits into ["12345", "678"], giving
                    // "678", so the result is displayReference followed by "-678". For "12-34-56"
                    // only "34" is kept. With no dash, or with an empty reference, the split
                    // yields one part and displayReference is used alone.
                    val completeReference = if (reference != null) {
                        "${productBundle.displayReference}-$reference"
                    } else {
                        productBundle.displayReference
                    }

                    // Saved so onMeasureClick can send the bundle that is on screen.
                    boundProductBundle = productBundle
                    nameLabel.text = productBundle.detailName
                    referenceLabel.text = ResourceUtil.getString(R.string.info_reference, completeReference)

                    // The triman label shows only in France and only when the bundle is flagged.
                    trimanLabel.setVisible(CountryUtils.isFrance() && productBundle.isTriman)
                    // Visibility comes from the store flag read in init. setupAddToCartBtn below
                    // only changes text and colours.
                    addToCartBtn.setVisible(isStoreOpenForSale)
                    freeShipping.setVisible(AppConfiguration.isShippingStoreFreeEnabled())
                    measuresLabel.setVisible(productBundle.hasDimensions())
                    compositionLabel.setVisible(productBundle.hasCareAndComposition())
                    italianSizeLabel.setVisible(CountryUtils.isItaly())

                    // These steps set the label texts. The content description on the last line
                    // reads those texts, so it must be built after them.
                    setupPrices(productBundle)
                    setupStockLabel(productBundle)
                    setupAddToCartBtn(productBundle)
                    setUpWw()
                    priceAndInfoAccessibilityContainer.contentDescription = priceContainerContentDescription
                }
            }
        }


        /**
         * Picks one of three button states from the current colour's sizes. Example: two sizes,
         * both back-soon and out of stock, make isBackSoonOrComingSoon true and
         * isSelectionErrorState false, giving notify_me. A size with no stock and no flag makes
         * isSelectionErrorState true, giving show_similar. An empty size list makes both true,
         * because all and none are true on empty, which also gives show_similar. A null colour or
         * size list makes both false, giving add_to_cart.
         */
        private fun setupAddToCartBtn(productBundleBO: ProductBundleBO) {
            val sizes = productBundleBO.currentColor?.sizes
            val isBackSoonOrComingSoon = sizes?.all { prevSize ->
                (prevSize.isBackSoon || prevSize.isComingSoon) && !prevSize.hasStock()
            } ?: false
            val isSelectionErrorState = sizes?.none { currentSize -> currentSize.isBackSoon || currentSize.isComingSoon || currentSize.hasStock() } ?: false
            when {
                isBackSoonOrComingSoon && !isSelectionErrorState -> {
                    ResourceUtil.getString(R.string.notify_me).also { btnTxtName ->
                        setupAddBtn(btnTxtName, R.color.dark_pink, null)
                    }
                }
                isBackSoonOrComingSoon || isSelectionErrorState -> {
                    ResourceUtil.getString(R.string.show_similar).also { btnTxtName ->
                        setupAddBtn(btnTxtName, R.color.black, null)
                    }
                }
                else -> {
                    (R.string.add_to_cart).also { btnTextName ->
                        setupAddBtn(ResourceUtil.getString(btnTextName), R.color.color_text_round_btn, R.color.color_round_btn)
                    }
                }
            }
        }

        /**
         * A getter, so each read builds a new string from the labels' current text instead of
         * caching it.
         */
        private val priceContainerContentDescription: StringBuilder get() = StringBuilder()
                .addPreparedContent(referenceLabel.text)
                .addPreparedContent(priceLabel.text)
                .addPreparedContent(priceOldLabel.text)
                .addPreparedContent(nameLabel.text)

        /**
         * A null backgroundColor leaves the button's existing tint as it is. The notify_me and
         * show_similar states pass null.
         */
        private fun setupAddBtn(text: String, @ColorRes textColor: Int, @ColorRes backgroundColor: Int?) {
            addToCartBtn.text = text
            addToCartBtn.setTextColor(ResourceUtil.getColor(textColor))
            if (backgroundColor != null) {
                ViewCompat.setBackgroundTintList(addToCartBtn, ResourceUtil.getColorStateList(backgroundColor))
            }
        }


        /**
         * Does nothing when the session has no store, leaving the label as it was. The in-store
         * text is used only when booking is enabled and the product is in season. Otherwise,
         * including when only store availability is enabled, the label shows the stock-in-stores
         * text.
         */
        private fun setupStockLabel(productBundle: ProductBundleBO) {
            Session.store()?.let {
                bookingLabel.setVisible(isBookingEnabled || isStoreAvailabilityEnabled)
                if (isBookingEnabled && ProductUtils.isProductSeason(productBundle)) {
                    bookingLabel.text = ResourceUtil.getString(R.string.info_store)
                } else {
                    bookingLabel.text = ResourceUtil.getString(R.string.stock_in_stores)
                }
            }
        }

        /**
         * Shows either a min–max range or the first size's prices. Example: minPrice 1995 and
         * maxPrice 2995 differ, so the label shows both formatted values joined by " - ", and the
         * old-price and discount labels are left untouched. Otherwise only the first size of the
         * current colour is used, and nothing happens when that colour has no sizes.
         */
        private fun setupPrices(productBundleBO: ProductBundleBO) {
            val currentColor = productBundleBO.currentColor

            val formatManager = DIManager.appComponent.formatManager
            val sizesBO = currentColor?.sizes
            val productDetail = productBundleBO.productDetail

            if (isDifferentPricePerSize(productDetail)) {
                priceLabel.text =
                        "${formatManager.getFormattedPrice(productDetail?.minPrice)} - ${formatManager.getFormattedPrice(productDetail?.maxPrice)}"

            } else if (sizesBO?.isNotEmpty() == true) {
                // oldPrice counts as absent when it is null or empty, because isEmpty() != false
                // is true for null. In that case the old price is hidden and the price is black.
                // Otherwise the old price is struck through, the discount is set up and the price
                // turns dark pink.
                sizesBO.first().let { currentSize ->
                    if (currentSize.oldPrice?.isEmpty() != false) {
                        priceOldLabel.setVisible(false)
                        priceLabel.setTextColor(ResourceUtil.getColor(R.color.black))
                    } else {
                        priceOldLabel.setVisible(true)
                        priceOldLabel.strikeText(true)
                        // oldPrice is a String here, so a non-numeric value makes toInt throw
                        // NumberFormatException.
                        priceOldLabel.text = formatManager.getFormattedPrice(currentSize.oldPrice.toInt())
                        setUpPriceDiscountLabel(productBundleBO)
                        priceLabel.setTextColor(ResourceUtil.getColor(R.color.dark_pink))

                    }
                    // With a null price the label keeps its earlier text. The formatted value is
                    // trimmed before it is shown.
                    currentSize.price?.let {
                        val priceFormatted = formatManager.getFormattedPrice(it.toInt())
                        priceLabel.text = priceFormatted.trim()
                    }
                }
            }
        }

        /**
         * Example: if getRoundedPriceDiscount returns 80 for the min pair and 75 for the max pair,
         * min takes 75 and the label reads 25. If the smaller value is 100 or more, the result is
         * zero or below, so the label is hidden, although its text is still set.
         */
        private fun setUpPriceDiscountLabel(productBundleBO: ProductBundleBO) {
            val prices = ProductUtils.calculatePrices(productBundleBO)

            val minDiscountPercentage = 100 - prices.run {
                min(getRoundedPriceDiscount(minPrice, minOldPrice), getRoundedPriceDiscount(maxPrice, maxOldPrice))
            }

            discountLabel.setVisible(minDiscountPercentage > 0)
            discountLabel.text = ResourceUtil.getString(R.string.product_list__discount_amount, minDiscountPercentage)
        }

        /**
         * True only when both bounds exist and differ. Equal or missing bounds fall back to
         * per-size pricing.
         */
        private fun isDifferentPricePerSize(productDetail: ProductDetailBO?): Boolean {
            return productDetail?.maxPrice != null && productDetail.minPrice != null && productDetail.maxPrice != productDetail.minPrice
        }

        private fun setUpWw() {
            wWGroup.setVisible(StoreUtils.hasStoreRedirectToWorldWide())
        }

        /**
         * Does not add anything to the cart itself. It asks the listener to open the size
         * selector.
         */
        @OnClick(R.id.widget_info__label__add_to_cart)
        fun onAddToCardClick() {
            widgetClickListener.invoke(
                ProductDetailWidgetClickEvent.ProductActionEvent(
                    "TYPE_PRODUCT_INFO",
                    "ACTION_OPEN_SIZE_SELECTOR"
                )
            )
        }

        /**
         * Fires even when the label is hidden by setupStockLabel, as long as a tap reaches the
         * view.
         */
        @OnClick(R.id.widget_info__label__booking)
        fun onBookingClick() {
            widgetClickListener.invoke(ProductDetailWidgetClickEvent.BookingClick("TYPE_PRODUCT_INFO"))
        }

        @OnClick(R.id.widget_info__btn__share)
        fun onShareClick() {
            widgetClickListener.invoke(ProductDetailWidgetClickEvent.ShareEvent("TYPE_PRODUCT_INFO"))
        }

        /**
         * Composition, measures and shipping/returns all send MoreInfoClick, and they differ only
         * in the number they pass: 0, 1 and 2.
         */
        @OnClick(R.id.widget_info__btn__composition)
        fun onCompositionClick() {
            widgetClickListener.invoke(ProductDetailWidgetClickEvent.MoreInfoClick("TYPE_PRODUCT_INFO", 0))
        }

        @OnClick(R.id.widget_info__btn__shipping_returns)
        fun onShippingAndReturnClick() {
            widgetClickListener.invoke(ProductDetailWidgetClickEvent.MoreInfoClick("TYPE_PRODUCT_INFO", 2))
        }

        @OnClick(R.id.widget_info__btn__measures)
        fun onMeasureClick() {
            // Sends the productBundleBO of the widget last passed to bindViewHolder, or of the
            // widget that created this holder if none was bound yet.
            widgetClickListener.invoke(ProductDetailWidgetClickEvent.MoreInfoClick("TYPE_PRODUCT_INFO", 1, boundProductBundle ?: productBundleBO))
        }

        /**
         * Sends only the event type tag. The listener decides which store to open.
         */
        @OnClick(R.id.widget_info__btn__ww_ok)
        fun onRedirectToGlobalStore() {
            widgetClickListener.invoke(ProductDetailWidgetClickEvent.OnOpenGlobalStore("TYPE_PRODUCT_INFO"))
        }
    }

}
