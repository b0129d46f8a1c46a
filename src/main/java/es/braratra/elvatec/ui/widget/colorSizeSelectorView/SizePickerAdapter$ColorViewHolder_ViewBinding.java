/*
 * Binds SizePickerAdapter.ColorViewHolder's four view fields to the views with matching ids in a
 * row, and clears them again on unbind. Construction performs the lookups; unbind may run only
 * once.
 */
package es.braratra.elvatec.ui.widget.colorSizeSelectorView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

// Kept in Java so that unbind() can clear the holder's non-null view fields.
public final class SizePickerAdapter$ColorViewHolder_ViewBinding implements Unbinder {
    private SizePickerAdapter.ColorViewHolder target;

    public SizePickerAdapter$ColorViewHolder_ViewBinding(SizePickerAdapter.ColorViewHolder target, View view) {
        this.target = target;
        // findRequiredViewAsType and findRequiredView throw an error naming the quoted field when
        // the id is absent from the row or the view has the wrong type.
        target.sizeLabel = Utils.findRequiredViewAsType(view, R.id.row_picker_size__label__size, "field 'sizeLabel'", TextView.class);
        target.sizeTypeLabel = Utils.findRequiredViewAsType(view, R.id.row_picker_size__label__size_type, "field 'sizeTypeLabel'", TextView.class);
        target.outStockView = Utils.findRequiredView(view, R.id.row_picker_size__view__out_stock, "field 'outStockView'");
        target.emailIcon = Utils.findRequiredViewAsType(view, R.id.row_picker_size__image__notify, "field 'emailIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        SizePickerAdapter.ColorViewHolder target = this.target;
        // A second unbind throws. target is cleared before the fields, so the binding keeps no
        // reference to the holder afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.sizeLabel = null;
        target.sizeTypeLabel = null;
        target.outStockView = null;
        target.emailIcon = null;
    }
}
