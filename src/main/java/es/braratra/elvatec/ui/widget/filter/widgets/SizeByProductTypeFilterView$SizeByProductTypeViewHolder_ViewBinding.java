/*
 * Connects a SizeByProductTypeViewHolder to its layout. The constructor finds the title label, the
 * filter list and the expand button by id and stores them in the holder's fields. It also routes
 * clicks on the button to btnExpandClick. unbind reverses this once, nulling the fields and
 * removing the click listener, and a second call throws.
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

public final class SizeByProductTypeFilterView$SizeByProductTypeViewHolder_ViewBinding implements Unbinder {
    private SizeByProductTypeFilterView.SizeByProductTypeViewHolder target;
    private View view7f0b0c39;

    public SizeByProductTypeFilterView$SizeByProductTypeViewHolder_ViewBinding(
            final SizeByProductTypeFilterView.SizeByProductTypeViewHolder target, View view) {
        this.target = target;
        target.titleView =
            Utils.findRequiredViewAsType(
                view,
                R.id.product_filter__label__title,
                "field 'titleView'",
                TextView.class
            );
        target.recycler =
            Utils.findRequiredViewAsType(
                view,
                R.id.product_filter__recycler__filters,
                "field 'recycler'",
                RecyclerView.class
            );
        // A single lookup serves both the expandBtn field and the click handler, so a missing view
        // fails with a message naming both uses.
        View expandBtnView = Utils.findRequiredView(
            view,
            R.id.product_filter__btn__expand,
            "field 'expandBtn' and method 'btnExpandClick'"
        );
        target.expandBtn = Utils.castView(
            expandBtnView,
            R.id.product_filter__btn__expand,
            "field 'expandBtn'",
            ImageButton.class
        );
        // The raw view is kept here so unbind can still detach the listener after target.expandBtn
        // has been nulled.
        view7f0b0c39 = expandBtnView;
        // DebouncingOnClickListener suppresses a rapid repeat click, so a quick double tap toggles
        // expansion once rather than twice.
        expandBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnExpandClick();
            }
        });
    }

    @Override
    public void unbind() {
        SizeByProductTypeFilterView.SizeByProductTypeViewHolder target = this.target;
        // target is set to null on the first unbind, so any later call ends up here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleView = null;
        target.recycler = null;
        target.expandBtn = null;
        view7f0b0c39.setOnClickListener(null);
        view7f0b0c39 = null;
    }
}
