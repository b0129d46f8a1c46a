/*
 * Shows wishlist items as RecyclerView rows, with an optional selection mode, per-row quantity
 * editing and a swipe underlay for add-to-cart and delete. onBindViewHolder reads the item at the
 * row's position and fills the holder's views. The holder, its click listeners and the
 * accessibility delegate are inner classes, so they all reach back to the adapter's data,
 * selectedItems and flags. Selection taps change selectedItems and report it through callback.
 * Quantity taps change the item in data and ask for a rebind of that row, so its labels and prices
 * are recomputed.
 */
package es.braratra.elvatec.ui.wishCart.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.inditexextensions.view.setVisible
import com.facebook.drawee.view.SimpleDraweeView

import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.StockStatus
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexaccessibility.AccessibilityHelper
import es.braratra.elvatec.inditexextensions.view.addPreparedContent
import es.braratra.elvatec.interfaces.UnderlyingOptionViewHolder
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.util.CartUtils
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.StringUtils
import es.braratra.elvatec.util.ViewUtils

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList
import es.braratra.elvatec.ui.activitystarter.AndroidArguments
import es.braratra.elvatec.ui.product.activity.ProductDetailActivity

import javax.inject.Inject

/**
 * data is read by position, and the quantity buttons change its items in place. callback receives
 * the selectedItems list itself, not a copy, each time the selection changes or is cleared.
 */
class WishlistProductAdapter(
        val data: List<CartItemBO>,
        val callback: (List<CartItemBO>) -> (Unit)
) : RecyclerView.Adapter<WishlistProductAdapter.WishCartViewHolder>() {
    @Inject
    lateinit var sessionData: SessionData
    @Inject
    lateinit var multimediaManager: MultimediaManager
    @Inject
    lateinit var formatManager: FormatManager
    /**
     * Matched against rows with contains, so membership follows CartItemBO equality.
     */
    var selectedItems: MutableList<CartItemBO> = mutableListOf()
    /**
     * Change it through selectionModeEnabled so the rows are redrawn; setting it directly redraws
     * nothing.
     */
    var isSelectionModeEnabled = false
    /**
     * Only hides the underlay delete button of each row as it is bound.
     */
    var readOnlyMode = false
    var productOptionsListener: ProductOptionsListener? = null

    init {
        // Must run before the first bind, since onBindViewHolder reads the lateinit fields and
        // reading an unset one throws.
        DIManager.appComponent.inject(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishCartViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_wishlist_item, parent, false)
        return WishCartViewHolder(view)
    }

    override fun onBindViewHolder(holder: WishCartViewHolder, position: Int) {
        // Reset on every bind because rows are recycled between items.
        holder.deleteSliderButton.setVisible(!readOnlyMode)
        // Any availability other than OUT_OF_STOCK, null included, counts as in stock below.
        data[position].let { wishlistItem ->
            val isProductInStock = wishlistItem.availability != StockStatus.OUT_OF_STOCK

            holder.titleView?.text = wishlistItem.name
            holder.imageView?.setImageURI(multimediaManager.getProductGridImageUrl(wishlistItem, XMediaLocation.CHECKOUT, holder.imageView))
            holder.descriptionView?.text = CartUtils.getDescriptionToShow(wishlistItem)

            val quantity = wishlistItem.quantity
            val price = wishlistItem.price
            // Set only when both values exist; for in-stock items, updateQuantityAndPriceViews
            // later overwrites this text.
            if (quantity != null && price != null) {
                holder.labelQuantityPrice?.let {
                    it.text = StringBuilder().append(quantity).append(" x ").append(formatManager.getFormattedPrice(price)).toString()
                }
            }

            val size: String? = wishlistItem.size
            // When size is empty the old text stays, but the view is hidden just below.
            if (!size.isNullOrEmpty()) {
                holder.sizeView?.text = wishlistItem.size
            }
            quantity?.let {
                holder.labelEditQuantity?.text = it.toString()
            }
            if (selectedItems.contains(wishlistItem)) {
                holder.imageSelect?.setImageResource(R.drawable.ic_check_filter)
            } else {
                holder.imageSelect?.setImageResource(R.drawable.ic_check_filter_off)
            }

            // Later calls win. With size "M" in selection mode, sizeView is first shown here and
            // then hidden by the next-but-one call.
            ViewUtils.setVisible(!size.isNullOrEmpty(), holder.sizeView)
            ViewUtils.setVisible(isSelectionModeEnabled, holder.imageSelect, holder.containerEdit)
            ViewUtils.setVisible(!isSelectionModeEnabled, holder.sizeView, holder.descriptionView)
            quantity?.let {
                // Hidden at a quantity of 1 or less, matching SubtractAmountClickListener, which
                // never goes below one.
                ViewUtils.setInvisible(it <= 1L, holder.buttonSubstractAmount)
            }

            holder.outOfStock.setVisible(wishlistItem.availability == StockStatus.OUT_OF_STOCK)
            holder.labelQuantityPrice.setVisible(
                    wishlistItem.availability != StockStatus.OUT_OF_STOCK
                            && isSelectionModeEnabled.not())

            when (isProductInStock) {
                // Undoes what the discount path may have left on a recycled row: strike-through,
                // the smaller text size and a visible sale price.
                false -> {
                    holder.priceView?.setTextColor(ResourceUtil.getColor(R.color.wishlist__out_of_stock))
                    holder.priceView?.text = ResourceUtil.getString(R.string.size_out_of_stock)
                    StringUtils.unstrikeText(holder.priceView)
                    ViewUtils.setVisible(false, holder.salePriceView)
                    holder.defaultPriceTextSize?.let { holder.priceView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                }
                else -> {
                    // Restores the color captured when the holder was created, after an
                    // out-of-stock row may have changed it.
                    holder.defaultPriceTextColors?.let { holder.priceView?.setTextColor(it) }
                    holder.updateQuantityAndPriceViews(wishlistItem)
                }
            }

            holder.sliderButtonAddToCart.setVisible(isProductInStock)
            AccessibilityHelper.simulateElementAsSelectableForAccessibility(
                    holder.imageSelect,
                    false,
                    ResourceUtil.getString(R.string.edit),
                    AccessibilityHelper.AllowedCompoundTypes.TypeCompound
            )
            /*Accessibility*/
            holder.itemView.contentDescription = setupContentDescription(holder)
        }
    }

    /**
     * Built after all texts are set, so it reads what the row currently shows: title, description,
     * size, quantity line, price and sale price, in that order. Each addPreparedContent returns
     * the builder that the next call extends.
     */
    private fun setupContentDescription(holder: WishCartViewHolder): StringBuilder {
        var contentDescription = StringBuilder()
        contentDescription = contentDescription.addPreparedContent(holder.titleView?.text)
        contentDescription = contentDescription.addPreparedContent(holder.descriptionView?.text)
        contentDescription = contentDescription.addPreparedContent(holder.sizeView?.text)
        contentDescription = contentDescription.addPreparedContent(
                content = holder.labelQuantityPrice?.text,
                section = ResourceUtil.getString(R.string.quantity)
        )
        contentDescription = contentDescription.addPreparedContent(
                content = holder.priceView?.text,
                section = ResourceUtil.getString(R.string.price)
        )
        return contentDescription.addPreparedContent(
                content = holder.salePriceView?.text,
                section = ResourceUtil.getString(R.string.sale_price)
        )
    }

    /**
     * Turning the mode off clears the selection and reports the empty list every time, even when
     * it is already off. The rows are redrawn only when the flag flips. Example: calling with
     * false twice in a row fires callback twice and redraws at most once.
     */
    fun selectionModeEnabled(enabled: Boolean) {
        if (!enabled) {
            selectedItems.clear()
            callback.invoke(selectedItems)
        }
        val changed = enabled != isSelectionModeEnabled
        isSelectionModeEnabled = enabled

        if (changed) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = data.size

    /**
     * As an inner class it reads the adapter's data, selectedItems, flags and listener directly.
     * Each instance binds its own views from the inflated row.
     */
    inner class WishCartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), UnderlyingOptionViewHolder {
        @BindView(R.id.rowWishlistItemLabelTitle)
        @JvmField
        var titleView: TextView? = null

        @BindView(R.id.rowWishlistItemImageSelect)
        @JvmField
        var imageSelect: ImageView? = null

        @BindView(R.id.rowWishlistItemLabelDescription)
        @JvmField
        var descriptionView: TextView? = null

        @BindView(R.id.row_wishlist__view__out_of_stock)
        @JvmField
        var outOfStock: View? = null

        @BindView(R.id.rowWishlistItemLabelSize)
        @JvmField
        var sizeView: TextView? = null

        @BindView(R.id.rowWishlistItemLabelPrice)
        @JvmField
        var priceView: TextView? = null

        @BindView(R.id.row_wishlist__label__sale_price)
        @JvmField
        var salePriceView: TextView? = null

        @BindView(R.id.rowWishlistLabelQuantityPrice)
        @JvmField
        var labelQuantityPrice: TextView? = null

        @BindView(R.id.rowWishlistItemImageProduct)
        @JvmField
        var imageView: SimpleDraweeView? = null

        @BindView(R.id.rowWishlistItemContainerRow)
        @JvmField
        var containerView: View? = null

        @BindView(R.id.rowWishlistItemButtonDelete)
        @JvmField
        var deleteItem: View? = null

        @BindView(R.id.rowWishlistContainerEdit)
        @JvmField
        var containerEdit: View? = null

        @BindView(R.id.rowWishlistProductLabelQuantity)
        @JvmField
        var labelEditQuantity: TextView? = null

        @BindView(R.id.rowWishlistButtonAddAmount)
        @JvmField
        var buttonAddAmount: View? = null

        @BindView(R.id.rowWishlistButtonSubstractAmount)
        @JvmField
        var buttonSubstractAmount: View? = null

        @BindView(R.id.rowWishlistItemContainerUnderlayButtons)
        @JvmField
        var sliderContainer: ViewGroup? = null

        @BindView(R.id.rowWishlistItemButtonUnderlayAddToCart)
        @JvmField
        var sliderButtonAddToCart: View? = null

        @BindView(R.id.rowWishlistItemButtonUnderlayDelete)
        @JvmField
        var deleteSliderButton: View? = null

        /**
         * The row's root; the cast in init requires the layout root to be a ViewGroup.
         */
        var view: ViewGroup
            internal set

        init {
            // Must come first: the fields are null until bound, and the listener setup below reads
            // them.
            ButterKnife.bind(this, itemView)
            view = itemView as ViewGroup

            containerView?.setOnClickListener {
                // Opens the product only outside selection mode, and only for an in-stock item
                // that has both parentId and colorId. The listener is told first, and the screen
                // opens even when no listener is set.
                getItemFromAdapter()?.let { item ->
                    if (isSelectionModeEnabled.not() && item.parentId != null && item.colorId != null && item.isOutOfStock.not()) {
                        val parentId = item.parentId
                        val colorId = item.colorId
                        productOptionsListener?.onProductClick(parentId, colorId)
                        ProductDetailActivity.startInSingleProductMode(
                                ProductDetailActivity.ProductDetailActivityStarter(
                                        AndroidArguments.StartActivity(view.context),
                                        ProductDetailActivity.ProductDetailBundleArguments.InSingleProductMode(parentId, colorId, ProcedenceAnalyticList.WISHLIST)
                                )
                        )
                    }
                }
            }

            // Each listener keeps this holder and reads its current position at click time.
            buttonAddAmount?.setOnClickListener(AddAmountClickListener(this@WishCartViewHolder))
            buttonSubstractAmount?.setOnClickListener(SubtractAmountClickListener(this@WishCartViewHolder))
            setupAccessibility(view)
        }

        /**
         * Initializers run in declaration order, after the init block above, so priceView is
         * already bound here. Its layout color and size are captured before any bind restyles it.
         */
        val defaultPriceTextColors = priceView?.textColors

        val defaultPriceTextSize = priceView?.textSize

        override fun getUnderlyingOptionsContainerView() = sliderContainer

        override fun enableSwipeContainerView() = true

        /**
         * Falls back to a new FrameLayout that is not attached to the row, so callers never get
         * null.
         */
        override fun getSwipeableContainerView() = containerView ?: FrameLayout(itemView.context)

        @Optional
        @OnClick(R.id.rowWishlistItemImageSelect)
        fun onSelectItem() {
            // Toggles the item in selectedItems and swaps the matching icon, then reports the
            // list. Does nothing when the holder has no position or no select image.
            getItemFromAdapter()?.let { selected ->
                imageSelect?.apply {
                    when (selectedItems.contains(selected)) {
                        true -> {
                            selectedItems.remove(selected)
                            setImageResource(R.drawable.ic_check_filter_off)
                        }
                        else -> {
                            selectedItems.add(selected)
                            setImageResource(R.drawable.ic_check_filter)
                        }
                    }
                    callback.invoke(selectedItems)
                }
            }
        }

        fun getItemFromAdapter(): CartItemBO? {
            // adapterPosition is -1 when the holder is not bound or its item was removed, which
            // yields null.
            return if (adapterPosition >= 0) data[adapterPosition] else null
        }

        private fun setupAccessibility(itemView: ViewGroup) {
            if (AccessibilityHelper.isAccessibilityEnabled(itemView.context)) {
                // During construction the holder has no position yet, so product is null here. The
                // delegate therefore relies on the item it reads when accessibility info is
                // requested.
                val product: CartItemBO? = getItemFromAdapter()
                itemView.setAccessibilityDelegate(SetupAccessibilityDelegate(this, product?.isOutOfStock))
            }
        }

        fun updateQuantityAndPriceViews(cartItem: CartItemBO) {
            // Example: quantity 3 at price 19.95 shows "3 x " plus the formatted price. Quantity
            // 1, or a price whose integer part is 0 such as 0.5, clears the label.
            if (cartItem.quantity != null && cartItem.quantity > 1 && cartItem.price != null && cartItem.price.toInt() > 0) {
                labelQuantityPrice?.text = cartItem.quantity.toString() + " x " + DIManager.appComponent.formatManager.getFormattedPrice(cartItem.price)
            } else {
                labelQuantityPrice?.text = ""
            }
            // When quantity is null, nothing below touches the price views.
            cartItem.quantity?.let {
                // Discount path: the compare price for the quantity is struck through at the
                // smaller size, and the sale view shows the price for the quantity.
                if (isDiscountPrice(cartItem)) {
                    priceView?.run {
                        text = formatManager.getFormattedPrice(CartUtils.getComparePriceByQuantity(cartItem))
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp12))
                        StringUtils.strikeText(this)
                    }
                    salePriceView?.run {
                        text = formatManager.getFormattedPrice(CartUtils.getPriceByQuantity(cartItem))
                    }
                    ViewUtils.setVisible(true, salePriceView)
                } else {
                    // The default size is restored first because a recycled row may still carry
                    // the smaller discount size.
                    defaultPriceTextSize?.let { priceView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                    // With an old price, that price is struck through and the current price goes
                    // in the sale view. Otherwise the plain price is shown and the sale view is
                    // hidden.
                    if (salePriceView != null && cartItem.oldPrice != null) {
                        priceView?.text = formatManager.getFormattedPrice(CartUtils.getOldPriceByQuantity(cartItem))
                        StringUtils.strikeText(priceView)
                        salePriceView?.text = formatManager.getFormattedPrice(CartUtils.getPriceByQuantity(cartItem))
                        ViewUtils.setVisible(true, salePriceView)
                    } else {
                        priceView?.text = formatManager.getFormattedPrice(CartUtils.getPriceByQuantity(cartItem))
                        StringUtils.unstrikeText(priceView)
                        ViewUtils.setVisible(false, salePriceView)
                    }
                }
            }
        }

        private fun isDiscountPrice(wishlistItem: CartItemBO): Boolean {
            // Needs a bound sale view as well as a comparePrice that NumberUtils.positiveNumber
            // accepts.
            return salePriceView != null && NumberUtils.positiveNumber(wishlistItem.comparePrice)
        }
    }

    /** One more of the row's item; the row is redrawn with the new quantity and price. */
    inner class AddAmountClickListener(private val holder: WishCartViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            holder.getItemFromAdapter()?.let { item ->
                item.quantity = (item.quantity ?: 0L) + 1L
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }

    /** One fewer of the row's item, never below one. */
    inner class SubtractAmountClickListener(private val holder: WishCartViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            holder.getItemFromAdapter()?.let { item ->
                val quantity = item.quantity ?: 1L
                if (quantity > 1L) {
                    item.quantity = quantity - 1L
                    notifyItemChanged(holder.adapterPosition)
                }
            }
        }
    }

    /** Reads the row as one element, saying when its product is out of stock. */
    inner class SetupAccessibilityDelegate(private val holder: WishCartViewHolder, private val outOfStock: Boolean?) : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: android.view.accessibility.AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // The live item's stock state wins; the value captured at creation is the fallback
            // when the holder has no position. The out-of-stock text is appended to the row
            // description set during bind.
            if ((holder.getItemFromAdapter()?.isOutOfStock ?: outOfStock) == true) {
                info.contentDescription = StringBuilder(holder.itemView.contentDescription ?: "")
                        .addPreparedContent(ResourceUtil.getString(R.string.size_out_of_stock))
            }
        }
    }

    /**
     * Same effect as assigning productOptionsListener directly.
     */
    fun setOnOptionsClickedListener(productOptionsListener: ProductOptionsListener) {
        this.productOptionsListener = productOptionsListener
    }

    interface ProductOptionsListener {
        fun onDeleteItemClick(position: Int)
        fun onAddToCartClick(position: Int)
        /**
         * Called from the row click with the item's parentId and colorId, before the detail screen
         * opens.
         */
        fun onProductClick(productId: Long, productColorId: String)
    }
}
