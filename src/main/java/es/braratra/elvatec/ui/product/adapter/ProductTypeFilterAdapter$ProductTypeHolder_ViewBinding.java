/*
 * Binds and releases the title view of a ProductTypeFilterAdapter.ProductTypeHolder. The
 * constructor finds the tag view in the row and assigns it to the holder, and unbind clears both
 * the stored holder and that field.
 */
package es.braratra.elvatec.ui.product.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaravo.ecommerce.uterque.R;

public final class ProductTypeFilterAdapter$ProductTypeHolder_ViewBinding implements Unbinder {
    private ProductTypeFilterAdapter.ProductTypeHolder target;

    public ProductTypeFilterAdapter$ProductTypeHolder_ViewBinding(ProductTypeFilterAdapter.ProductTypeHolder target,
            View source) {
        this.target = target;

        // Throws if the row has no view with this id or the view is not a TextView.
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.row_subcategory_tag, "field 'titleLabel'",
                TextView.class);
    }

    @Override
    public void unbind() {
        ProductTypeFilterAdapter.ProductTypeHolder target = this.target;
        // A second unbind fails here, because the first call already set the target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleLabel = null;
    }
}
