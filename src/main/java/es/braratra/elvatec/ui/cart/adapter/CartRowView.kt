/*
 * Draws one cart line into a layout inflated from row_cart_v2, filling in the image, title,
 * reference, size, color, quantity, prices, warning box and customization preview from a
 * CartItemBO. bind is the only entry point, and it runs the draw steps in a fixed order.
 * setupAccessibility must come last because it builds the row's content description from text
 * already written into the labels. The nullable views may be missing from the layout, so each step
 * skips any view it does not find. A row can be bound again with another item, so several steps
 * reset state that an earlier bind set.
 */
package es.braratra.elvatec.ui.cart.adapter

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife

import es.braratra.elvatec.inditexextensions.view.show

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CustomizationBO
import es.braratra.elvatec.data.logic.IndomError
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.addPreparedContent
import es.braratra.elvatec.inditexextensions.view.isNotBlank
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.inditexextensions.view.strikeText
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.ui.widget.CustomizationsTextPreviewView
import es.braratra.elvatec.util.BrandsUtils
import es.braratra.elvatec.util.CartUtils
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

import elvatec.sdos.es.imageloader.extensions.loadImage

class CartRowView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Non-null lateinit bindings must exist in the inflated layout; the nullable @JvmField ones
    // are always reached through ?. so the code copes with them being absent.
    @BindView(R.id.row_cart__image_product)
    lateinit var imageView: ImageView

    @JvmField
    @BindView(R.id.row_cart__image__color)
    var colorImageView: ImageView? = null

    @BindView(R.id.row_cart__label__product_title)
    lateinit var titleLabel: TextView

    @JvmField
    @BindView(R.id.row_cart__label__ref)
    var refLabel: TextView? = null

    @BindView(R.id.row_cart__label__size)
    lateinit var sizeLabel: TextView

    @JvmField
    @BindView(R.id.row_cart__label__color_with_label)
    var colorLabel: TextView? = null

    @BindView(R.id.row_cart__label__quantity_result)
    lateinit var quantityLabel: TextView

    @BindView(R.id.row_cart__label__price)
    lateinit var priceLabel: TextView

    @JvmField
    @BindView(R.id.row_cart__label__price_sale)
    var salesPriceLabel: TextView? = null

    @JvmField
    @BindView(R.id.row_simple_cart_item_view__view__warning)
    var warningView: ViewGroup? = null

    @BindView(R.id.warning_box_text)
    lateinit var warningLabel: TextView

    @JvmField
    @BindView(R.id.row_cart__container__customizations)
    var customizationsTextPreviewView: CustomizationsTextPreviewView? = null

    @JvmField
    @BindView(R.id.row_cart__label__customization_alert)
    var labelCustomizationAlert: TextView? = null

    @JvmField
    @BindView(R.id.row_cart__space__customization_area)
    var spaceCustomizationArea: Space? = null

    // Kotlin runs initializers in source order, so this block must stay above
    // defaultPriceTextSize; otherwise priceLabel would be read before ButterKnife binds it and the
    // lateinit access would throw.
    init {
        inflate(context, R.layout.row_cart_v2, this)
        ButterKnife.bind(this)
    }

    // Holds the layout's own price size in pixels, so drawPrices can restore it after the discount
    // branch shrinks the label to sp12 on an earlier bind.
    private val defaultPriceTextSize: Float = priceLabel.textSize

    // A null item leaves every view showing whatever it held before. Otherwise the steps run in
    // order, ending with accessibility, which reads their output.
    fun bind(cartItem: CartItemBO?) {
        cartItem?.let {
            drawImage(it)
            titleLabel.text = it.name
            refLabel?.text = ResourceUtil.getString(R.string.info_reference, it.displayReference)
            drawSizeLabel(it)
            drawColor(it)
            drawQuantityLabel(it)
            drawPrices(it)
            drawWarningView(it)
            drawCustomizableView(it)
            setupAccessibility(it)
        }

    }

    // When both image and reference are non-null, the URL comes from those two fields; otherwise
    // it falls back to the overload that takes the whole item, the CHECKOUT location, colorId and
    // the target view.
    private fun drawImage(cartItem: CartItemBO) {
        val multimediaManager = DIManager.getAppComponent().multimediaManager
        val imageUrl = cartItem.takeIf {
            it.image != null && it.reference != null
        }?.run {
            multimediaManager.getProductGridImageUrl(image,
                reference)
        } ?: multimediaManager.getProductGridImageUrl(cartItem,
            XMediaLocation.CHECKOUT, cartItem.colorId, imageView)
        imageView.loadImage(imageUrl)
    }

    private fun drawSizeLabel(cartItem: CartItemBO) {
        val size = cartItem.size
        // With a null or empty size, the label keeps its previous text.
        if (!size.isNullOrEmpty()) {
            sizeLabel.text = ResourceUtil.getString(R.string.cart_product_size_formatted, cartItem.size)
        }
    }

    private fun drawColor(cartItem: CartItemBO) {
        colorLabel?.let {
            val color =
                ResourceUtil.getString(R.string.booking_confirmation_color_format, cartItem.color)
            // Every colon is replaced by a period when BrandsUtils.isMassimo() is true, for
            // example "a:b" becomes "a.b"; otherwise the formatted string is used as is.
            it.text = if (BrandsUtils.isMassimo() && color.contains(":")) {
                color.replace(":", ".")
            } else {
                color
            }
        }
        // draw color icon
        colorImageView?.let {
            val colorImage =
                DIManager.getAppComponent().multimediaManager.getColorImageUrl(cartItem.image,
                    MultimediaManager.getProductReference(cartItem))
            // A blank URL skips loading, so the icon keeps any image it already had.
            if (colorImage.isNotBlank()) {
                it.loadImage(colorImage)
            }
        }

    }


    private fun drawQuantityLabel(cartItem: CartItemBO) {
        quantityLabel.text =
            ResourceUtil.getString(R.string.cart_product_quantity_formatted, cartItem.quantity)
    }

    // Nothing is drawn when the session has no store. First branch: comparePrice passes
    // positiveNumber and a sale label exists, so the struck, smaller label shows the compare price
    // and the sale label shows the current price. Second branch: oldPrice is set instead, so it is
    // struck at default size. Otherwise only the current price shows, unstruck, and the sale label
    // is gone. For example, comparePrice 0 with oldPrice null takes the last branch.
    private fun drawPrices(cartItem: CartItemBO) {
        val store = DIManager.getAppComponent().sessionData.store
        store?.let { _ ->
            val formatManager = FormatManager.getInstance()
            // Resets the size every time so a row that was earlier drawn as a discount does not
            // keep the small text.
            priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultPriceTextSize)
            if (isDiscountPrice(cartItem)) {
                priceLabel.text = formatManager
                    .getFormattedPrice(CartUtils.getComparePriceByQuantity(cartItem))
                priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    priceLabel.context.resources.getDimension(R.dimen.sp12))
                priceLabel.strikeText(true)
                salesPriceLabel?.text =
                    formatManager.getFormattedPrice(CartUtils.getPriceByQuantity(cartItem))
                salesPriceLabel?.visibility = View.VISIBLE
            } else if (salesPriceLabel != null && cartItem.oldPrice != null) {
                priceLabel.text = formatManager
                    .getFormattedPrice(CartUtils.getOldPriceByQuantity(cartItem))
                priceLabel.strikeText(true)

                salesPriceLabel?.text =
                    formatManager.getFormattedPrice(CartUtils.getPriceByQuantity(cartItem))
                salesPriceLabel?.visibility = View.VISIBLE
            } else {
                priceLabel.text =
                    formatManager.getFormattedPrice(CartUtils.getPriceByQuantity(cartItem))
                priceLabel.strikeText(false)
                salesPriceLabel?.visibility = View.GONE
            }
        }
    }

    // Visibility and message are worked out separately. The text is set even when the box is
    // hidden, and setupAccessibility reads it for out-of-stock items.
    private fun drawWarningView(cartItem: CartItemBO) {
        ViewUtils.setVisible(shouldShowWarningView(cartItem), warningView)
        val warningMessage = getWarningMessage(cartItem)
        warningLabel.text = warningMessage
    }

    // A null list leaves the customization views untouched. An empty list hides the preview.
    private fun drawCustomizableView(cartItem: CartItemBO) {
        cartItem.customizations?.let {
            ViewUtils.setVisible(it.isNotEmpty(), customizationsTextPreviewView)
            setupCustomizations(it)
        }
    }

    // Only the first customization is shown, and only if its text is non-null. This path shows the
    // preview, spacer and alert but never hides them.
    private fun setupCustomizations(customizations: List<CustomizationBO>) {
        customizations.firstOrNull()?.text?.let {
            customizationsTextPreviewView?.setData(it)
            customizationsTextPreviewView?.show()
            spaceCustomizationArea?.show()
            labelCustomizationAlert?.show()
        }
    }

    // && binds tighter than ||, so this is true for any out-of-stock item, or for a
    // departed-from-store item whose error is GiftPackingError.
    private fun shouldShowWarningView(cartItem: CartItemBO): Boolean =
        cartItem.isOutOfStock || cartItem.isDepartedFromPhysicalStore &&
                cartItem.indomError is IndomError.GiftPackingError

    // Yields item_unavailable for a RegionError on an out-of-stock item or for any
    // GiftPackingError. Every other case, such as out of stock with no error, yields the stock
    // warning.
    private fun getWarningMessage(cartItem: CartItemBO) =
        if (cartItem.indomError is IndomError.RegionError && cartItem.isOutOfStock ||
            cartItem.indomError is IndomError.GiftPackingError
        ) {
            ResourceUtil.getString(R.string.item_unavailable)
        } else {
            ResourceUtil.getString(R.string.shopping_cart_stock_warning)
        }


    // A discount layout needs the sale label, so rows without one never take the discount branch.
    private fun isDiscountPrice(cartItem: CartItemBO): Boolean {
        return salesPriceLabel != null && NumberUtils.positiveNumber(cartItem.comparePrice)
    }

    // Out-of-stock items are described by title and warning only. Other items get title, size,
    // color, quantity and price, with size, quantity and price passed together with their spoken
    // captions.
    private fun setupAccessibility(cartItem: CartItemBO) {
        val accessibilityContent = StringBuilder()

        accessibilityContent.addPreparedContent(titleLabel.text.toString())
        if (cartItem.isOutOfStock) {
            accessibilityContent.addPreparedContent(warningLabel.text.toString())
        } else {
            accessibilityContent.addPreparedContent(sizeLabel.text.toString(),
                ResourceUtil.getString(R.string.size))
            accessibilityContent.addPreparedContent(colorLabel?.text?.toString())
            accessibilityContent.addPreparedContent(quantityLabel.text.toString(),
                ResourceUtil.getString(R.string.quantity))
            accessibilityContent.addPreparedContent(priceLabel.text.toString(),
                ResourceUtil.getString(R.string.total))
        }
        contentDescription = accessibilityContent
    }

}
