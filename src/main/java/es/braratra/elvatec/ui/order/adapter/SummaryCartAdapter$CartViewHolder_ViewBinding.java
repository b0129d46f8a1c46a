/*
 * Connects a CartViewHolder to the views of one inflated cart row, and later undoes that link. The
 * constructor looks up each view in the source row and stores it on the holder's fields. Only the
 * image is required; the other views may be absent and then stay null. If the row has a root view,
 * a debouncing click listener on it forwards taps to the holder's onItemClick. unbind may run only
 * once: it clears the holder's fields and removes that listener.
 */
package es.braratra.elvatec.ui.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public class SummaryCartAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private SummaryCartAdapter.CartViewHolder target;

  private View cartProductRootView;

  public SummaryCartAdapter$CartViewHolder_ViewBinding(final SummaryCartAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findOptionalViewAsType(source, R.id.cart_product_title, "field 'titleView'", TextView.class);
    target.sizeView = Utils.findOptionalViewAsType(source, R.id.cart_product_size, "field 'sizeView'", TextView.class);
    target.priceView = Utils.findOptionalViewAsType(source, R.id.cart_product_price, "field 'priceView'", TextView.class);
    // findRequiredViewAsType fails when the image is missing from the layout, which keeps the
    // non-null image field that setupView uses without a check.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.cart_product_image, "field 'imageView'", ImageView.class);
    target.quantityView = Utils.findOptionalViewAsType(source, R.id.cart_product_quantity_result, "field 'quantityView'", TextView.class);
    target.giftedItemTextView = Utils.findOptionalViewAsType(source, R.id.cart_display__label__gifted_item, "field 'giftedItemTextView'", TextView.class);
    target.referenceView = Utils.findOptionalViewAsType(source, R.id.cart_product_description, "field 'referenceView'", TextView.class);
    target.colorLabel = Utils.findOptionalViewAsType(source, R.id.cart_product__label__color, "field 'colorLabel'", TextView.class);
    target.colorProductImageView = Utils.findOptionalViewAsType(source, R.id.cart_product__img__color, "field 'colorProductImageView'", ImageView.class);
    // The root is looked up with plain findViewById, so rows without it still bind and simply get
    // no click handling. The reference is kept only so that unbind can detach the listener.
    view = source.findViewById(R.id.cart_product__view__root);
    if (view != null) {
      cartProductRootView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onItemClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    SummaryCartAdapter.CartViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.sizeView = null;
    target.priceView = null;
    target.imageView = null;
    target.quantityView = null;
    target.giftedItemTextView = null;
    target.referenceView = null;
    target.colorLabel = null;
    target.colorProductImageView = null;

    if (cartProductRootView != null) {
      cartProductRootView.setOnClickListener(null);
      cartProductRootView = null;
    }
  }
}
