/*
 * A ConstraintLayout widget that shows a product's title, price, colour selector, size selector
 * and add-to-cart button, and passes taps to callbacks the host sets. The constructor inflates the
 * layout and binds the views, and every other method depends on those bound views. The host pushes
 * data in through setProduct, setPrice, setColorData and selectSize or deselectSize. The widget
 * itself keeps only the chosen size and a flag saying whether one is chosen. On an add-to-cart tap
 * it shows a redirect dialog, passes the kept size to the add-to-cart callback, or falls back to
 * the size-selector callback when no size is chosen.
 */
package es.braratra.elvatec.ui.widget.cart

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexextensions.view.addPreparedContent
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.manager.WorldWideManager
import es.braratra.elvatec.util.RTextLookup
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StoreUtils
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.kotlin.containsSameSize
import es.braratra.elvatec.util.kotlin.hasExtraVatInfo
import es.braratra.elvatec.util.mspots.MspotHtmlView

class AddToCartProductView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    //region BIND VIEWS
    @BindView(R.id.add_to_cart_product__container__root)
    lateinit var addToCartRoot: ConstraintLayout
    @BindView(R.id.add_to_cart_product__widget__color_selector)
    lateinit var colorButtonView: ColorButtonView
    @BindView(R.id.add_to_cart_product__label__title)
    lateinit var titleLabel: TextView
    @BindView(R.id.add_to_cart_product__label__price)
    lateinit var priceLabel: TextView
    @BindView(R.id.add_to_cart_product___button__size_selector)
    lateinit var sizeSelectorButton: Button
    @BindView(R.id.add_to_cart_product__btn__add_to_cart)
    lateinit var addToCartButton: Button
    @BindView(R.id.add_to_cart_product__label__price_vat)
    lateinit var vatMspotView: MspotHtmlView
    @BindView(R.id.add_to_cart_product__guideline__size)
    lateinit var guideline: Guideline
    @BindView(R.id.add_to_cart_product__divider__info)
    lateinit var dividerView: View
    //endregion

    //region PRIVATE PROPERTIES
    private var sizeSelected = false
    /**
     * Starts as a default SizeBO and is replaced by selectSize. deselectSize leaves it in place,
     * so only sizeSelected tells whether it is current.
     */
    private var sizeSelectedItem = SizeBO()
    /**
     * Both callbacks stay null until their setters run, and a tap before that does nothing.
     */
    private var sizeSelectorClickListener: ((()->Unit))? = null
    private var addToCartClickListener: ((SizeBO)->Unit)? = null
    //endregion

    val guidelineOriginalPercent: Float by lazy { (guideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent }

    init {
        // Binding must come before the lines below, because they touch sizeSelectorButton,
        // vatMspotView and dividerView.
        inflate(context, R.layout.widget_add_to_cart_product, this)
                .apply { ButterKnife.bind(this) }
        // The size button starts in the closed state, with the "select sizes" description and the
        // up-to-down arrow.
        setOpenCloseDrawable(false)
        // With extra VAT info, the VAT view is shown and the divider gets larger top and bottom
        // margins from dimension resources.
        if (hasExtraVatInfo()) {
            ViewUtils.setVisible(true, vatMspotView)
            dividerView.apply {
                (layoutParams as ConstraintLayout.LayoutParams)
                        .setMargins(0, ResourceUtil.getDimen(R.dimen.product_detail_title_height_extra), 0, ResourceUtil.getDimen(R.dimen.product_detail_control_height))
            }
        }
    }

    //region PUBLIC FUNCTIONS
    fun setProduct(product: ProductBundleBO) {
        titleLabel.text = product.detailName
        // A chosen size is cleared only when the new product lacks the same size, so a size that
        // is still offered stays selected.
        if (sizeSelected && !product.containsSameSize(sizeSelectedItem)) {
            deselectSize()
        }
        // Customizable products label the button "customize" instead of "add".
        setCustomizableOption(product.isCustomizable)
    }

    @JvmOverloads
    fun setPrice(price: String, oldPrice: String? = null) {
        // The two-line struck-through layout needs both strings to be non-empty. Otherwise the
        // plain branch shows price alone.
        if (oldPrice.isNotEmpty() && price.isNotEmpty()) {
            // Example: oldPrice "20,00" and price "15,00" give "20,00\n15,00", length 11.
            val finalContentText = oldPrice + "\n" + price
            priceLabel.text = SpannableStringBuilder(finalContentText).apply {
                // In the example, range 0 to 5 (the old price) gets normal style, strikethrough
                // and 13sp size.
                setSpan(StyleSpan(Typeface.NORMAL), 0, oldPrice?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StrikethroughSpan(), 0, oldPrice?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp13)), 0, oldPrice?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // In the example this covers index 5 to 6, so the newline character alone gets
                // size 0 dip.
                setSpan(AbsoluteSizeSpan(0, true), indexOf("\n"), (oldPrice?.length ?: 0) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // In the example, length 11 minus 5 gives range 6 to 11, so the new price is red
                // and 20sp.
                setSpan(ForegroundColorSpan(ResourceUtil.getColor(R.color.red_sale_price)), length - price.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(R.dimen.sp20)), length - price.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The spoken description announces the old price labelled as price, then the new one
            // labelled as sale price.
            priceLabel.contentDescription = setupContentDescriptionForPrice(price, oldPrice)
        } else {
            priceLabel.text = price
            priceLabel.contentDescription = StringBuilder().apply {
                addPreparedContent(price, ResourceUtil.getString(R.string.price))
            }
        }
    }

    private fun setupContentDescriptionForPrice(
            price: String,
            oldPrice: String?): CharSequence {
        return StringBuilder().apply {
            addPreparedContent(oldPrice, ResourceUtil.getString(R.string.price))
            addPreparedContent(price, ResourceUtil.getString(R.string.sale_price))
        }
    }

    /**
     * Both the size and add-to-cart buttons are hidden together when the product is not open for
     * sale.
     */
    fun setIsOpenForSale(isOpenForSale: Boolean) {
        ViewUtils.setVisible(isOpenForSale, sizeSelectorButton, addToCartButton)
    }

    fun selectSize(size: SizeBO, isSizeType: Boolean) {
        // Sizes without stock are ignored: the text, the stored size and the selection flag all
        // stay as they were.
        if (size.hasStock()) {
            // The green background is set only on the first selection. Later selections just
            // update the text and the stored size.
            if (!sizeSelected) {
                sizeSelected = true
                addToCartButton.setBackgroundResource(R.drawable.ripple_green_background)
            }
            val sizeType = size.sizeType
            sizeSelectorButton.text = RTextLookup.getSizeNameForButton(size, sizeType, isSizeType)
            sizeSelectedItem = size

        }
    }

    fun deselectSize() {
        // The black background is restored only if a size was chosen, but the button text is
        // always reset to the format string with an empty size.
        if (sizeSelected) {
            sizeSelected = false
            addToCartButton.setBackgroundResource(R.drawable.ripple_black_background)
        }
        sizeSelectorButton.text =
            ResourceUtil.getString(R.string.booking_confirmation_size_format, "")
    }

    fun setMoreColorsOnClickListener(listener: (()->Unit)) {
        colorButtonView.setMoreColorsOnClickListener(listener)
    }

    fun setSizeSelectorOnClickListener(listener: (()->Unit)) {
        sizeSelectorClickListener = listener
    }

    fun setAddToCartOnClickListener(listener: ((SizeBO)->Unit)) {
        addToCartClickListener = listener
    }

    fun setOpenCloseDrawable(open: Boolean) {
        sizeSelectorButton.contentDescription = if (open)
            ResourceUtil.getString(R.string.close_sizes_panel)
        else
            ResourceUtil.getString(R.string.select_sizes)
        val drawable = if (open)
            ResourceUtil.getDrawable(R.drawable.ic_arrow_down_to_up)
        else
            ResourceUtil.getDrawable(R.drawable.ic_arrow_up_to_down)
        // The bounds are set before attaching, because setCompoundDrawablesRelative uses the
        // drawable's current bounds, here 20 by 20 pixels.
        drawable.setBounds(0, 0, 20, 20)
        sizeSelectorButton.setCompoundDrawablesRelative(null, null, drawable, null)
        (drawable as? Animatable)?.apply {
            start()
        }
    }

    fun onColorListVisible(isVisible: Boolean) {
        colorButtonView.onColorListVisible(isVisible)
    }

    fun onColorChange(color: ColorBO) {
        colorButtonView.onColorChange(color)
    }

    fun setColorData(
            colors: List<ColorBO>,
            productReference: String,
            selectedColor: ColorBO) {
        colorButtonView.setColorData(colors, productReference, selectedColor)
    }
    //endregion

    //region PRIVATE FUNCTIONS
    private fun setCustomizableOption(isCustomizable: Boolean) {
        addToCartButton.setText(
                if (isCustomizable) R.string.customize else R.string.add
        )
    }
    //endregion

    //region CLICK LISTENERS

    @OnClick(R.id.add_to_cart_product___button__size_selector)
    fun onClickSizeSelector() {
        sizeSelectorClickListener?.invoke()
    }

    @OnClick(R.id.add_to_cart_product__btn__add_to_cart)
    fun onClickAddToCart() {
        // The redirect check comes first, so neither callback fires when it applies, even with a
        // size chosen.
        if (StoreUtils.hasStoreRedirectToWorldWide()) {
            WorldWideManager.showRedirectToWWDialog(context)
        } else {
            if (sizeSelected) {
                addToCartClickListener?.invoke(sizeSelectedItem)
            } else {
                // With no size chosen, the tap opens the size selector through the same callback
                // as the selector button.
                sizeSelectorClickListener?.invoke()
            }
        }
    }
    //endregion
}
