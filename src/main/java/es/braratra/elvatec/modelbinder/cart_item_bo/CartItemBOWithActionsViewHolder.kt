/*
 * Binds one cart or wishlist item to a RecyclerView row and turns the row's taps, swipes and
 * accessibility actions into calls on the adapter's CartItemListener. bindData is the entry point.
 * It stores the item and sets which edit controls show, based on edit mode and the item's
 * auto-add, out-of-stock and customizable flags. It then fills in quantity, price, name, image and
 * color. Several steps write to the same views, so the call order inside bindData and
 * setUpViewsVisibility decides what the row finally shows. The isWishlist flag is fixed at
 * construction: it turns the buy-later control into an add-to-cart control and skips the swipe
 * slider and accessibility delegate setup.
 */
package es.braratra.elvatec.modelbinder.cart_item_bo

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.inditexextensions.view.setInvisible
import es.braratra.elvatec.inditexextensions.view.setVisible

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.data.repository.config.TranslationsRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexaccessibility.AccessibilityHelper
import es.braratra.elvatec.inditexextensions.view.capitalizeWords
import es.braratra.elvatec.interfaces.UnderlyingOptionViewHolder
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.summary.CartItemAdapterUtils

import java.util.Locale

import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

/**
 * isWishlist is read during binding and in click handlers and cannot change afterwards, so one
 * holder instance serves only one kind of list.
 */
class CartItemBOWithActionsViewHolder(
    val view: View,
    val listener: CartItemBOWithActionsAdapter.CartItemListener,
    val isWishlist: Boolean
) : CartItemBODetailViewHolder(view), UnderlyingOptionViewHolder {

    @BindView(R.id.cart_product__img__color)
    lateinit var colorProductImageView: ImageView

    /**
     * Nullable fields such as this one are only touched through safe calls or helpers that receive
     * them, while lateinit fields are used directly after binding.
     */
    @BindView(R.id.cart_with_actions__selector__color)
    @JvmField
    var colorSelectorGroup: View? = null

    @BindView(R.id.cart_product__label__color)
    lateinit var colorProductLabel: TextView

    @BindView(R.id.cart_with_actions__label__status)
    @JvmField
    var statusLabel: TextView? = null

    @BindView(R.id.cart_product_size)
    @JvmField
    var sizeSelector: View? = null

    @BindView(R.id.cart_with_actions__label__configurable_message)
    lateinit var configurableMessageLabel: TextView

    @BindView(R.id.cart_with_actions__selector__quantity)
    lateinit var quantitySelectorView: TextView

    @BindView(R.id.cart_add_amount)
    @JvmField
    var addLabel: View? = null

    @BindView(R.id.cart_subtract_amount)
    @JvmField
    var subtractLabel: View? = null

    @BindView(R.id.cart_with_actions__container__out_of_stock)
    @JvmField
    var outOfStockContainer: View? = null

    @BindView(R.id.cart_with_actions__container__slider)
    lateinit var sliderViewGroup: ViewGroup

    @BindView(R.id.cart_with_actions__container__buy_later)
    @JvmField
    var buyLaterContainerView: View? = null

    @BindView(R.id.cart_with_actions__label__buy_later)
    @JvmField
    var buyLaterLabel: TextView? = null

    @BindView(R.id.cart_with_actions__container__delete)
    lateinit var deleteContainerView: View

    @BindView(R.id.cart_with_actions__container__delete_item)
    lateinit var deleteProductView: View

    @BindView(R.id.cart_with_actions__container__buy_later_or_cart)
    @JvmField
    var addProductBuyLaterView: View? = null

    @BindView(R.id.cart_with_actions__view__buttons_decoration)
    @JvmField
    var buttonsDecorationView: View? = null

    @BindView(R.id.cart_product__view__transparent_overlay)
    @JvmField
    var transparentSwipeOverlay: View? = null

    @BindView(R.id.cart_with_actions__view__separator_vertical)
    @JvmField
    var separatorVerticalView: View? = null

    @BindView(R.id.cart_with_actions__label__no_returns)
    @JvmField
    var noReturnLabel: View? = null

    /**
     * Resolved from the DI component on first use, which happens only when the physical-store
     * stock message is shown.
     */
    private val translationRepository: TranslationsRepository by lazy {
        DIManager.getAppComponent().translationsRepository
    }

    /**
     * Like the other lazy flags below, this is computed on first read and then kept for the life
     * of the holder, even after it is rebound to a different item.
     */
    private val showOutOfStockContainer: Boolean by lazy { computeShowOutOfStockContainer() }

    private val canModifySize: Boolean by lazy { computeCanModifySize() }

    private val canModifyQuantity: Boolean by lazy { computeCanModifyQuantity() }

    private val canModifyColor: Boolean by lazy { computeCanModifyColor() }

    private val rowHasSelectorArrow: Boolean by lazy { computeRowHasSelectorArrow() }

    /**
     * Set by bindData and read by every click handler, so a tap before the first bind passes null
     * to the listener.
     */
    private var cartItem: CartItemBO? = null

    /**
     * First read at the top of setupOutOfStockState, before any setTextColor call, so it keeps the
     * layout's original colors and a recycled row can be restored after the out-of-stock tint.
     */
    private val defaultTitleColors: ColorStateList by lazy { titleView.textColors }

    private val defaultSizeColors: ColorStateList by lazy { sizeView.textColors }

    /**
     * Read once in init, so turning a screen reader on later does not change holders that already
     * exist.
     */
    private var isAccessibilityEnabled: Boolean

    /**
     * Installed on mainContent only by setupAccessibility, so it has an effect only when
     * accessibility was on at construction and the list is not a wishlist.
     */
    private val viewHolderAccessibilityDelegateCompat: AccessibilityDelegateCompat =
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View, info: AccessibilityNodeInfoCompat?
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info?.let {
                    // The save action is offered only when buy-later is enabled in the app
                    // configuration, while delete is always offered.
                    if (AppConfiguration.isBuyLaterEnabled()) {
                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                R.id.move_product,
                                ResourceUtil.getString(R.string.save)
                            )
                        )
                    }
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            R.id.delete_product,
                            ResourceUtil.getString(R.string.delete)
                        )
                    )
                }
            }

            override fun performAccessibilityAction(
                host: View, action: Int, args: Bundle?
            ): Boolean {
                // The listener receives whatever item is bound when the action fires. The call
                // then still falls through to super, and the base delegate's result is what gets
                // returned.
                when (action) {
                    R.id.move_product -> listener.moveItemToBuyLater(cartItem)
                    R.id.delete_product -> listener.deleteItem(cartItem)
                }
                return super.performAccessibilityAction(host, action, args)
            }
        }

    init {
        // Must run before anything touches a lateinit view. The property initializers above only
        // create lazies and the delegate object, so none of them reads a view before this line.
        ButterKnife.bind(this, view)
        isAccessibilityEnabled = AccessibilityHelper.isAccessibilityEnabled(view.context)
    }

    override fun getUnderlyingOptionsContainerView(): ViewGroup? {
        return sliderViewGroup
    }

    /**
     * Falls back to the whole row when the layout has no mainContent.
     */
    override fun getSwipeableContainerView(): View {
        return mainContent ?: itemView
    }

    /**
     * A row with no bound item can be swiped, and an auto-add item cannot.
     */
    override fun enableSwipeContainerView(): Boolean {
        return cartItem?.let {
            !it.isAutoAdd
        } ?: true
    }

    override fun bindData(cartItem: CartItemBO?, position: Int) {
        super.bindData(cartItem, position)
        this.cartItem = cartItem
        // With a null item, only the base bind runs and the field is cleared; the row's views keep
        // whatever the previous item left in them.
        cartItem?.let {
            val accessibilityBuyLaterDescription = getBuyLaterDescription()
            if (isWishlist) {
                setupBuyLaterWishlist(it)
            } else {
                // Example: edit mode on, not auto-add, out of stock but showOutOfStockContainer
                // false gives true, so the three views show; with showOutOfStockContainer true the
                // same item hides them. setUpViewsVisibility later writes buyLaterContainerView
                // again.
                ViewUtils.setVisible(
                    (listener.isInEditMode()
                            && !it.isAutoAdd && !(it.isOutOfStock && showOutOfStockContainer)),
                    buyLaterContainerView,
                    deleteContainerView,
                    buttonsDecorationView
                )

                // Solo mostramos el botón de editar cantidad si está en modo edición y el item no es auto add, o si la configuración lo indica.
                val shouldShowEditQuantityButton =
                    shouldShowEditQuantityButton(listener, cartItem)
                ViewUtils.setVisible(
                    shouldShowEditQuantityButton,
                    quantitySelectorView, subtractLabel, addLabel
                )
                // The flag passed is true in edit mode or when out of stock, unless the item is
                // auto-add.
                quantityView?.setInvisible((listener.isInEditMode() || it.isOutOfStock) && !it.isAutoAdd)
            }

            // Runs after the quantity selector visibility above, so for gift cards this call has
            // the last word on those selectors.
            hideSelectorsIfVirtualCard(cartItem.productType)
            // Reset on every bind because a recycled row may still show the overlay.
            transparentSwipeOverlay?.isVisible = false
            setUpViewsVisibility(
                it.isOutOfStock,
                it.isAutoAdd,
                it.isCustomizableProduct,
                showStockInPhysicalStoreMessage(it)
            )
            // Binds the price as well, through bindProductPrice, when quantity and price are both
            // present.
            bindQuantity(cartItem)
            bindProductName(cartItem)
            bindProductImage(cartItem)
            bindProductColor(cartItem)
            setupAccessibility(accessibilityBuyLaterDescription)
        }
    }

    private fun hideSelectorsIfVirtualCard(productType: String?) {
        if (ResourceUtil.getBoolean(R.bool.should_hide_color_quantity_and_size_selectors_if_is_gift_card)) {
            // Exact, case-sensitive comparison; a null productType matches neither string.
            val isCartItemGiftCard = ("Physical Card" == productType)
                    || ("Virtual Card" == productType)
            ViewUtils.setInvisible(
                isCartItemGiftCard,
                quantitySelectorView,
                colorSelectorGroup,
                sizeSelector,
                subtractLabel, addLabel
            )
        }
    }

    private fun showStockInPhysicalStoreMessage(it: CartItemBO) =
        it.isStockInPhysicalStore && AppConfiguration.isAlertStockFromPhysicalStoreEnabled()

    /**
     * True in edit mode for items that are not auto-add, and always true when the config flag is
     * set, whatever the mode.
     */
    private fun shouldShowEditQuantityButton(
        listener: CartItemBOWithActionsAdapter.CartItemListener,
        cartItem: CartItemBO
    ) =
        (listener.isInEditMode() && !cartItem.isAutoAdd) || ResourceUtil.getBoolean(
            R.bool.should_show_size_selector_in_cart
        )

    private fun bindProductName(cartItem: CartItemBO) {
        var productName = cartItem.name
        // When the flag is false the name is lowercased with the default locale and then passed
        // through capitalizeWords; when it is true the name is shown as received.
        if (!ResourceUtil.getBoolean(R.bool.capitalize_product_title)) {
            productName = cartItem.name?.lowercase(Locale.getDefault()).capitalizeWords()
        }
        titleView.text = productName
    }

    private fun setUpViewsVisibility(
        isOutStock: Boolean,
        isAutoAdd: Boolean,
        isCustomizeProduct: Boolean,
        showStockInPhysicalStore: Boolean
    ) {
        // The status label shows only outside edit mode, and only for out-of-stock items.
        statusLabel?.setVisible(!listener.isInEditMode() && isOutStock)
        setupCustomizableProduct(isCustomizeProduct)
        setupOutOfStockState(isOutStock)
        val isBuyLaterEnable = AppConfiguration.isBuyLaterEnabled()
        // Customizable products never get the move-to-buy-later control, even when buy-later is
        // enabled.
        addProductBuyLaterView?.setVisible(isBuyLaterEnable && !isCustomizeProduct)
        if (!isWishlist) {
            ViewUtils.setVisible(
                (listener.isInEditMode() && isBuyLaterEnable),
                buyLaterContainerView, separatorVerticalView
            )
            // This call runs last, so its condition is what buyLaterContainerView and
            // separatorVerticalView end up with on non-wishlist rows.
            ViewUtils.setVisible(
                !isCustomizeProduct, buyLaterContainerView, separatorVerticalView
            )
            // Auto-add items get no slider, matching enableSwipeContainerView, which disables
            // swiping for them.
            sliderViewGroup.setVisible(!isAutoAdd)
        }

        // The text is only replaced when the message applies; otherwise the label is hidden below,
        // and edit mode hides it even when the message applies.
        if (showStockInPhysicalStore) {
            val textToShow = translationRepository.getTranslations("cart.item.stockFromShop.message")
            configurableMessageLabel.text = textToShow
        }
        configurableMessageLabel.setVisible(!listener.isInEditMode() && showStockInPhysicalStore)
    }

    private fun setupCustomizableProduct(isCustomizeProduct: Boolean) {
        noReturnLabel?.isVisible = isCustomizeProduct
        quantitySelectorView.isEnabled = !isCustomizeProduct
        sizeSelector?.isEnabled = !isCustomizeProduct
        colorProductLabel.isEnabled = !isCustomizeProduct
        colorProductImageView.isEnabled = !isCustomizeProduct
        // Drawable id 0 clears the end drawable, so customizable products lose the chevron on all
        // three selectors.
        if (rowHasSelectorArrow) {
            val drawableId = if (isCustomizeProduct) {
                0
            } else {
                R.drawable.ic_chevron_up_cart
            }
            // Only the end slot is set; start, top and bottom are cleared by passing 0.
            quantitySelectorView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableId, 0)
            (sizeSelector as? TextView)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                drawableId,
                0
            )
            colorProductLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableId, 0)
        }
    }

    private fun getBuyLaterDescription(): String {
        return if (isWishlist) {
            ResourceUtil.getString(R.string.add_to_cart)
        } else {
            ResourceUtil.getString(R.string.cart_product_buy_later)
        }
    }

    /**
     * In a wishlist the delete control always shows, and add-to-cart is hidden for out-of-stock
     * items.
     */
    private fun setupBuyLaterWishlist(cartItem: CartItemBO) {
        buyLaterLabel?.text = ResourceUtil.getString(R.string.add_to_cart)
        buyLaterContainerView?.setVisible(!cartItem.isOutOfStock)
        deleteContainerView.setVisible(true)
        quantityView.setInvisible(true)
    }

    private fun bindProductImage(cartItem: CartItemBO) {
        // The image to load is picked by the multimedia manager from the item and the target
        // ImageView.
        val cartItemImage = DIManager.getAppComponent()
            .multimediaManager
            .getCartItemImage(cartItem, imageView)
        imageView.loadImage(cartItemImage)
    }

    private fun bindProductColor(cartItem: CartItemBO) {
        CartItemAdapterUtils.bindColorLabelAndImage(colorProductLabel, colorProductImageView, cartItem)
    }

    private fun getColorImageOptions(): ImageManager.Options {
        return ImageManager.Options(cropType = ImageLoader.CropType.Circle())
    }

    private fun setupAccessibility(buyLaterDescription: String) {
        if (isAccessibilityEnabled) {
            AccessibilityHelper.simulateElementAsButtonForAccessibility(
                deleteContainerView,
                ResourceUtil.getString(R.string.delete)
            )
            AccessibilityHelper.simulateElementAsButtonForAccessibility(buyLaterContainerView, buyLaterDescription)
            AccessibilityHelper.simulateElementAsButtonForAccessibility(quantitySelectorView)
            // These containers and their children are hidden from accessibility services, because
            // delete and buy-later are announced through the simulated buttons above.
            AccessibilityHelper.setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS,
                deleteProductView,
                addProductBuyLaterView
            )
            if (!isWishlist) {
                mainContent?.let {
                    ViewCompat.setAccessibilityDelegate(it, viewHolderAccessibilityDelegateCompat)
                }
            }
        }
    }

    private fun setupOutOfStockState(isOutOfStock: Boolean) {
        val titleColors = defaultTitleColors
        val sizeColors = defaultSizeColors
        // Needs both the config-driven flag and the item's own state; either one false takes the
        // normal branch.
        if (showOutOfStockContainer && isOutOfStock) {
            outOfStockContainer?.setVisible(true)
            val grayColor: Int = ResourceUtil.getColor(R.color.scarlet)
            titleView.setTextColor(grayColor)
            sizeView.setTextColor(grayColor)
            // Setting it disabled here overrides the enabled state set from the customizable flag,
            // because setupCustomizableProduct runs first and this step runs after it.
            quantitySelectorView.alpha = 0.25f
            quantitySelectorView.isEnabled = false
            imageView.alpha = 0.25f
        } else {
            // isEnabled on the quantity selector is not restored here; setupCustomizableProduct
            // resets it earlier in the same bind.
            outOfStockContainer?.setVisible(false)
            titleView.setTextColor(titleColors)
            sizeView.setTextColor(sizeColors)
            quantitySelectorView.alpha = 1f
            imageView.alpha = 1f
        }
    }

    /**
     * If quantity or price is null the method returns early, and the selector keeps the text from
     * the previously bound item.
     */
    fun bindQuantity(cartItem: CartItemBO?) {
        cartItem?.let {
            val quantity = it.quantity ?: return
            it.price ?: return
            val quantityFormatted = getQuantityString(quantity)
            quantitySelectorView.text = quantityFormatted
            bindProductPrice(it)
        }
    }

    /**
     * The quantity is the format argument; for example, 3 is inserted into either the short or the
     * full quantity string, depending on the boolean resource.
     */
    fun getQuantityString(quantity: Long): String {
        return if (ResourceUtil.getBoolean(R.bool.use_short_quantity_in_cart)) {
            ResourceUtil.getString(R.string.cart_product_quantity_formatted_short, quantity)
        } else {
            ResourceUtil.getString(R.string.cart_product_quantity_formatted, quantity)
        }
    }

    /**
     * Out-of-stock items with the container enabled get the out-of-stock text, then " - ", then
     * the formatted size; a null size leaves sizeView unchanged.
     */
    fun bindSize(cartItem: CartItemBO?) {
        cartItem?.run {
            size?.let {
                if (isOutOfStock && showOutOfStockContainer) {
                    sizeView.text = "${ResourceUtil.getString(R.string.cart_item_out_of_stock)} - ${
                        ResourceUtil.getString(R.string.cart_product_size_formatted, it)
                    }"
                } else sizeView.text =
                    ResourceUtil.getString(R.string.cart_product_size_formatted, it)
            }
        }
    }

    /**
     * Rebinds color only when the item has a colors value; otherwise the current color views stay
     * as they are.
     */
    fun bindColor(cartItem: CartItemBO?) {
        cartItem?.colors?.let {
            bindProductColor(cartItem)
        }
    }

    @OnClick(R.id.container_product)
    fun clickItem() {
        // Passes the stored item, which may be null if the row was never bound.
        listener.goToDetail(cartItem)
    }

    @Optional
    @OnClick(R.id.cart_with_actions__container__buy_later_or_cart)
    fun changeItemToCartOrBuyLater() {
        // The same control moves items to buy-later in the cart and back to the cart in a
        // wishlist.
        if (!isWishlist) {
            listener.moveItemToBuyLater(cartItem)
        } else {
            listener.moveItemToCart(cartItem)
        }
    }

    @Optional
    @OnClick(R.id.cart_with_actions__container__buy_later)
    fun addItemtoWishlist() {
        listener.moveItemToWishlist(cartItem)
    }

    @OnClick(R.id.cart_with_actions__container__delete)
    fun deleteItem() {
        listener.deleteItem(cartItem)
    }

    @Optional
    @OnClick(R.id.cart_with_actions__label__status)
    fun deleteItemFromStatusLabel() {
        // Tapping the out-of-stock status label deletes the item, the same way the delete
        // container does.
        deleteItem()
    }

    @Optional
    @OnClick(R.id.rowLabel, R.id.cart_product_size)
    fun onSizeButtonClick() {
        // adapterPosition is NO_POSITION while the row is being removed or before layout, so the
        // tap is dropped then.
        if ((adapterPosition != RecyclerView.NO_POSITION) && canModifySize) {
            listener.onSizeChangeClick(cartItem, adapterPosition)
        }
    }

    @Optional
    @OnClick(R.id.cart_subtract_amount)
    fun onClickSubstractAmount() {
        // Example: quantity 3 asks for 2; a quantity of 0 or null sends nothing. Unlike the
        // selectors, this handler does not check for NO_POSITION.
        val actualQuantity = cartItem?.quantity
        if (actualQuantity != null && actualQuantity > 0) {
            listener.updateQuantity(adapterPosition, (actualQuantity - 1).toInt())
        }
    }

    @Optional
    @OnClick(R.id.cart_add_amount)
    fun onClickAddAmount() {
        // Position and item are copied to locals, so the value sent to the listener is computed
        // from one consistent snapshot.
        val adapterPosition = adapterPosition
        val cartItem = cartItem
        val actualQuantity = cartItem?.quantity

        // Example: quantity 4 sends 5; a null quantity sends 0.
        val newQuantity = if (actualQuantity != null) {
            (actualQuantity + 1).toInt()
        } else {
            0
        }
        listener.updateQuantity(adapterPosition, newQuantity)
    }

    @OnClick(R.id.cart_with_actions__selector__quantity)
    fun chooseQuantity() {
        // Opens the quantity chooser only for a laid-out row and only when the cached
        // canModifyQuantity flag allows it.
        if ((adapterPosition != RecyclerView.NO_POSITION) && canModifyQuantity) {
            listener.onChooseQuantity(cartItem, adapterPosition)
        }
    }

    @OnClick(R.id.cart_with_actions__selector__color, R.id.cart_product__label__color)
    fun chooseColor() {
        // Both the color selector group and the color label route here, under the same position
        // and canModifyColor checks.
        if ((adapterPosition != RecyclerView.NO_POSITION) && canModifyColor) {
            listener.onChooseColor(cartItem, adapterPosition)
        }
    }

}
