/*
 * Binds the image and label views of a trend category row to the holder's fields; the holder's
 * ButterKnife.bind call constructs it.
 */
package es.braratra.elvatec.ui.menu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaravo.ecommerce.uterque.R;

public final class TrendCategoryImageAdapter$TrendCategoryAdapterViewHolder_ViewBinding implements Unbinder {

    private TrendCategoryImageAdapter.TrendCategoryAdapterViewHolder target;

    public TrendCategoryImageAdapter$TrendCategoryAdapterViewHolder_ViewBinding(TrendCategoryImageAdapter.TrendCategoryAdapterViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the row or the view has another
        // type, naming the field in the message.
        target.image = Utils.findRequiredViewAsType(source, R.id.row_trending__img, "field 'image'", ImageView.class);
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.row_trending__label, "field 'titleLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        TrendCategoryImageAdapter.TrendCategoryAdapterViewHolder localTarget = target;
        // A second unbind fails here because the first one already cleared target.
        if (localTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        localTarget.image = null;
        localTarget.titleLabel = null;
    }

}
