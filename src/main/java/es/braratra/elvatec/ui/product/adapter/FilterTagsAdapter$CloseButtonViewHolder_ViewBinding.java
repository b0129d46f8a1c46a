/*
 * Connects the close-button row holder to its layout through ButterKnife. The constructor finds
 * the clear-all button in the row, stores it in the holder's closeButton field and gives it a
 * debounced click listener that calls closeAll. The same view is kept in view7f0b0fbb so that
 * unbind can remove that listener and clear both references.
 */
package es.braratra.elvatec.ui.product.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public final class FilterTagsAdapter$CloseButtonViewHolder_ViewBinding implements Unbinder {

    private FilterTagsAdapter.CloseButtonViewHolder target;

    private View view7f0b0fbb;

    public FilterTagsAdapter$CloseButtonViewHolder_ViewBinding(final FilterTagsAdapter.CloseButtonViewHolder target,
            View view) {

        this.target = target;

        // findRequiredView fails with an error if the id is not in the row; the text names the
        // field and method for that error.
        View clickView = Utils.findRequiredView(view, R.id.row_filter__label__clear_all_button, "field 'closeButton' and method 'closeAll'");

        target.closeButton = Utils.castView(clickView, R.id.row_filter__label__clear_all_button, "field 'closeButton'", TextView.class);
        view7f0b0fbb = clickView;

        clickView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.closeAll();
            }
        });
    }

    @Override
    public void unbind() {

        // unbind works only once, because target is set to null and a second call throws.
        FilterTagsAdapter.CloseButtonViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.closeButton = null;
        view7f0b0fbb.setOnClickListener(null);
        view7f0b0fbb = null;
    }
}
