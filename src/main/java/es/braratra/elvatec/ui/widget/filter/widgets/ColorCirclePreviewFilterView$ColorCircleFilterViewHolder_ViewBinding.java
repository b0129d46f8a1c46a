/*
 * Binds the color circle holder's title label, filter grid and expand button from the row view,
 * and sends taps on the button to the holder's expand toggle. All lookups happen once in the
 * constructor. unbind reverses them by clearing the holder's fields and the button listener. A
 * second unbind call throws, because the target is already null by then.
 */
package es.braratra.elvatec.ui.widget.filter.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public final class ColorCirclePreviewFilterView$ColorCircleFilterViewHolder_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private ColorCirclePreviewFilterView.ColorCircleFilterViewHolder target;

    private View view2131430457;

    public ColorCirclePreviewFilterView$ColorCircleFilterViewHolder_ViewBinding(final ColorCirclePreviewFilterView.ColorCircleFilterViewHolder target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.product_filter__label__title, "field 'titleView'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.product_filter__recycler__filters, "field 'recycler'", RecyclerView.class);
        // A required lookup fails when the id is missing from the layout, so construction stops
        // instead of leaving a null field.
        View view = Utils.findRequiredView(source, R.id.product_filter__btn__expand, "field 'expandBtn' and method 'btnExpandClick'");
        target.expandBtn = Utils.castView(view, R.id.product_filter__btn__expand, "field 'expandBtn'", ImageButton.class);
        // Kept so unbind can detach the click listener from the same view.
        view2131430457 = view;
        // The debouncing listener merges rapid repeated taps into one call, so a double tap does
        // not toggle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnExpandClick();
            }
        });
    }

    @Override
    public void unbind() {
        ColorCirclePreviewFilterView.ColorCircleFilterViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target before the fields are cleared makes any later unbind hit the check
        // above.
        this.target = null;

        target.titleView = null;
        target.recycler = null;
        target.expandBtn = null;

        view2131430457.setOnClickListener(null);
        this.view2131430457 = null;
    }
}
