/*
 * Connects a bundle row's views to the fields of ProductDetailBundleAdapter.BundleViewHolder.
 * Title, prices and image are required. The wishlist button and the more-colors label may be
 * missing from the layout. When the wishlist button exists, its clicks go to onAddToWishlist.
 * unbind nulls every field and detaches that click listener.
 */
package es.braratra.elvatec.ui.product.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import es.braratra.elvatec.R;

public class ProductDetailBundleAdapter$BundleViewHolder_ViewBinding implements Unbinder {
    private ProductDetailBundleAdapter.BundleViewHolder target;

    /**
     * Holds the view that received the click listener, so unbind can detach it. It stays null when
     * the layout has no wishlist button.
     */
    private View wishlistClickView;

    public ProductDetailBundleAdapter$BundleViewHolder_ViewBinding(final ProductDetailBundleAdapter.BundleViewHolder target, View source) {
        this.target = target;

        // A plain findViewById lets this view be absent. The listener is attached only when the
        // view is found.
        target.addToWishlistBtn = source.findViewById(R.id.product_list_row__btn__add_to_wishlist);
        if (target.addToWishlistBtn != null) {
            wishlistClickView = target.addToWishlistBtn;
            // The debouncing listener ignores further clicks that arrive before the current one is
            // handled, so fast double taps do not add the product twice.
            wishlistClickView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onAddToWishlist();
                }
            });
        }
        // Each required lookup fails at bind time if its id is missing from the row layout or has
        // another view type.
        target.title = Utils.findRequiredViewAsType(source, R.id.product_list_row_title, "field 'title'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.product_list_row_price, "field 'price'", TextView.class);
        target.priceNew = Utils.findRequiredViewAsType(source, R.id.product_list_row_price_new, "field 'priceNew'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.product_list_row_image, "field 'image'", SimpleDraweeView.class);
        // Optional like the wishlist button, so this field can be null and the adapter checks it
        // before use.
        target.moreColors = source.findViewById(R.id.product_list__label__more_colors);
    }

    @Override
    public void unbind() {
        ProductDetailBundleAdapter.BundleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addToWishlistBtn = null;
        target.title = null;
        target.price = null;
        target.priceNew = null;
        target.image = null;
        target.moreColors = null;

        // The listener is removed so the view no longer holds a reference back to the view holder
        // after unbind.
        if (wishlistClickView != null) {
            wishlistClickView.setOnClickListener(null);
            wishlistClickView = null;
        }
    }
}
