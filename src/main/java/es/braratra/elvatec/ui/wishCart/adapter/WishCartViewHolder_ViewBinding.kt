/*
 * Connects a WishCartViewHolder to the views of its row, and later disconnects it. The constructor
 * looks up each view by id and stores it in the holder's fields. It also wires the select image to
 * the holder's onSelectItem, and unbind reverses both steps. Most lookups tolerate a missing view
 * and leave the field null, so a layout without some of these ids still binds. unbind may run only
 * once per binding.
 */
package es.braratra.elvatec.ui.wishCart.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.facebook.drawee.view.SimpleDraweeView

import es.braratra.elvatec.R

// ButterKnife looks this binding up by the holder's binary class name.
class `WishlistProductAdapter$WishCartViewHolder_ViewBinding`(target: WishlistProductAdapter.WishCartViewHolder, view: View) : Unbinder {
  /**
   * Held only until unbind; a null value here is how a second unbind is detected.
   */
  private var target: WishlistProductAdapter.WishCartViewHolder? = null

  /**
   * Kept so unbind can remove the click listener it attached; null when the layout has no select
   * image.
   */
  private var viewImageSelect: View? = null

  init {
    this.target = target

    // Optional lookups return null instead of failing when the id is absent from the layout.
    target.titleView = Utils.findOptionalViewAsType(view, R.id.rowWishlistItemLabelTitle, "field 'titleView'", TextView::class.java)
    // Looked up on its own because the same view is needed both for the cast into the field and
    // for attaching the listener.
    val imageSelectView: View? = view.findViewById(R.id.rowWishlistItemImageSelect)
    target.imageSelect = Utils.castView(imageSelectView, R.id.rowWishlistItemImageSelect, "field 'imageSelect'", ImageView::class.java)
    if (imageSelectView != null) {
      viewImageSelect = imageSelectView
      // The debouncing listener swallows extra taps that arrive in quick succession, so one tap
      // toggles the selection only once.
      imageSelectView.setOnClickListener(object : DebouncingOnClickListener() {
        override fun doClick(v: View) {
          target.onSelectItem()
        }
      })
    }
    target.descriptionView = Utils.findOptionalViewAsType(view, R.id.rowWishlistItemLabelDescription, "field 'descriptionView'", TextView::class.java)
    // These fields use plain findViewById, which also yields null when the id is missing.
    target.outOfStock = view.findViewById(R.id.row_wishlist__view__out_of_stock)
    target.sizeView = Utils.findOptionalViewAsType(view, R.id.rowWishlistItemLabelSize, "field 'sizeView'", TextView::class.java)
    target.priceView = Utils.findOptionalViewAsType(view, R.id.rowWishlistItemLabelPrice, "field 'priceView'", TextView::class.java)
    target.salePriceView = Utils.findOptionalViewAsType(view, R.id.row_wishlist__label__sale_price, "field 'salePriceView'", TextView::class.java)
    target.labelQuantityPrice = Utils.findOptionalViewAsType(view, R.id.rowWishlistLabelQuantityPrice, "field 'labelQuantityPrice'", TextView::class.java)
    target.imageView = Utils.findOptionalViewAsType(view, R.id.rowWishlistItemImageProduct, "field 'imageView'", SimpleDraweeView::class.java)
    target.containerView = view.findViewById(R.id.rowWishlistItemContainerRow)
    target.deleteItem = view.findViewById(R.id.rowWishlistItemButtonDelete)
    target.containerEdit = view.findViewById(R.id.rowWishlistContainerEdit)
    target.labelEditQuantity = Utils.findOptionalViewAsType(view, R.id.rowWishlistProductLabelQuantity, "field 'labelEditQuantity'", TextView::class.java)
    target.buttonAddAmount = view.findViewById(R.id.rowWishlistButtonAddAmount)
    target.buttonSubstractAmount = view.findViewById(R.id.rowWishlistButtonSubstractAmount)
    target.sliderContainer = Utils.findOptionalViewAsType(view, R.id.rowWishlistItemContainerUnderlayButtons, "field 'sliderContainer'", ViewGroup::class.java)
    target.sliderButtonAddToCart = view.findViewById(R.id.rowWishlistItemButtonUnderlayAddToCart)
    target.deleteSliderButton = view.findViewById(R.id.rowWishlistItemButtonUnderlayDelete)
  }

  override fun unbind() {
    // A second call finds target already null and throws IllegalStateException.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    target.titleView = null
    target.imageSelect = null
    target.descriptionView = null
    target.outOfStock = null
    target.sizeView = null
    target.priceView = null
    target.salePriceView = null
    target.labelQuantityPrice = null
    target.imageView = null
    target.containerView = null
    target.deleteItem = null
    target.containerEdit = null
    target.labelEditQuantity = null
    target.buttonAddAmount = null
    target.buttonSubstractAmount = null
    target.sliderContainer = null
    target.sliderButtonAddToCart = null
    target.deleteSliderButton = null

    // Detaching the listener stops later taps from reaching a holder whose fields are now null.
    viewImageSelect?.setOnClickListener(null)
    viewImageSelect = null
  }
}
