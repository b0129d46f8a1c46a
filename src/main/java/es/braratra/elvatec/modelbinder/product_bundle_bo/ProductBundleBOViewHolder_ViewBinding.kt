/*
 * Connects a view holder's fields to the views of an inflated row and attaches the wishlist click,
 * following ButterKnife's generated binding format. Construction looks up each view by id. Only
 * productImage goes through findRequiredViewAsType, which throws when the view is missing; the
 * other fields may be left null. The wishlist view, when present, is also kept here so that unbind
 * can detach its click listener. unbind nulls the fields it can and throws if it is called a
 * second time.
 */
package es.braratra.elvatec.modelbinder.product_bundle_bo

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import es.braratra.elvatec.R

// ButterKnife finds this binding by the view holder's binary class name
class `ProductBundleBOAdapter$ProductBundleBOViewHolder_ViewBinding`(target: ProductBundleBOAdapter.ProductBundleBOViewHolder, view: View) : Unbinder {
    private var target: ProductBundleBOAdapter.ProductBundleBOViewHolder? = null
    /**
     * Holds the wishlist view so unbind can remove its click listener; it stays null when the
     * layout has no such view.
     */
    private var view2131430318: View? = null
    override fun unbind() {
        val target = target
                ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // productImage is not reset because a lateinit property cannot be set to null.
        target.rootView = null
        target.priceNewLabel = null
        target.priceLabel = null
        target.addToWishlistView = null
        target.productTitle = null
        target.discountLabel = null
        target.colorRecyclerView = null
        target.colorRecyclerContainer = null
        if (view2131430318 != null) {
            view2131430318!!.setOnClickListener(null)
            view2131430318 = null
        }
    }

    init {
        this.target = target
        target.rootView = view.findViewById(R.id.product_bundle_bo__view__root)
        target.priceNewLabel = Utils.findOptionalViewAsType(view, R.id.product_bundle__label__new_price, "field 'priceNewLabel'", TextView::class.java)
        target.priceLabel = Utils.findOptionalViewAsType(view, R.id.product_bundle__label__price, "field 'priceLabel'", TextView::class.java)
        val wishlistView: View? = view.findViewById(R.id.product_bundle__btn__add_wishlist)
        target.addToWishlistView = wishlistView
        if (wishlistView != null) {
            view2131430318 = wishlistView
            // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick
            // succession.
            wishlistView.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View?) {
                    target.onAddToWishlist()
                }
            })
        }
        target.productImage = Utils.findRequiredViewAsType(view, R.id.product_bundle_bo__image__product, "field 'productImage'", ImageView::class.java)
        target.productTitle = Utils.findOptionalViewAsType(view, R.id.product_bundle_bo__label__title, "field 'productTitle'", TextView::class.java)
        target.discountLabel = Utils.findOptionalViewAsType(view, R.id.product_bundle_row__label__percent_discount, "field 'discountLabel'", TextView::class.java)
        target.colorRecyclerView = Utils.findOptionalViewAsType(view, R.id.product_list_color_recycler, "field 'colorRecyclerView'", RecyclerView::class.java)
        // Uses plain findViewById, so a missing container just leaves the field null.
        target.colorRecyclerContainer = view.findViewById(R.id.product_list_row_color_recycler_container)
    }
}
