/*
 * Connects one return-detail row's views to the fields of its view holder, and clears them again
 * later. The constructor looks up each id in the row view and writes the view straight into the
 * matching target field. unbind nulls those same fields and can succeed only once per binding.
 */
package es.braratra.elvatec.ui.myreturns.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public final class MyReturnsDetailAdapter$MyReturnsDetailViewHolder_ViewBinding implements Unbinder {
    private MyReturnsDetailAdapter.MyReturnsDetailViewHolder target;

    public MyReturnsDetailAdapter$MyReturnsDetailViewHolder_ViewBinding(MyReturnsDetailAdapter.MyReturnsDetailViewHolder target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing from the row layout. The quoted text names
        // the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.cart_product_title, "field 'titleView'", TextView.class);
        target.sizeView = Utils.findRequiredViewAsType(source, R.id.cart_product_size, "field 'sizeView'", TextView.class);
        // Optional lookups leave the field null when the layout lacks the id. So colorView,
        // colorAndReferenceLabel and productRef may be null, and the holder reaches them with safe
        // calls.
        target.colorView = Utils.findOptionalViewAsType(source, R.id.cart_product__label__color, "field 'colorView'", TextView.class);
        target.colorAndReferenceLabel = Utils.findOptionalViewAsType(source, R.id.cart_product__label__color_and_reference, "field 'colorAndReferenceLabel'", TextView.class);
        target.priceView = Utils.findRequiredViewAsType(source, R.id.cart_product_price, "field 'priceView'", TextView.class);
        target.productRef = Utils.findOptionalViewAsType(source, R.id.cart_product_description, "field 'productRef'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.cart_product_image, "field 'imageView'", ImageView.class);
        target.quantityView = Utils.findRequiredViewAsType(source, R.id.cart_product_quantity_result, "field 'quantityView'", TextView.class);
        // Unlike every other id here, this one comes from a different R class.
        target.loadingView = Utils.findRequiredView(source, com.quaravo.ecommerce.uterque.R.id.loading, "field 'loadingView'");
        target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading the target into a local and clearing this.target before the fields makes a
        // second unbind call fail at the null check instead of passing silently.
        MyReturnsDetailAdapter.MyReturnsDetailViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.sizeView = null;
        target.colorView = null;
        target.colorAndReferenceLabel = null;
        target.priceView = null;
        target.productRef = null;
        target.imageView = null;
        target.quantityView = null;
        target.loadingView = null;
        target.loadingText = null;
    }
}
