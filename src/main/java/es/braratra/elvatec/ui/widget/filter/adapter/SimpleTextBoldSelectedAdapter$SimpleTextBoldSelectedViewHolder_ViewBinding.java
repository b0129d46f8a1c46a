/*
 * Binds the view holder's filter button from an inflated row and sends its clicks to
 * onFilterClick, then releases both on unbind. The constructor finds the required view by id,
 * casts it to Button for the holder, and keeps the same view in view7f0b0c3a so unbind can detach
 * the listener later. unbind works once: it nulls target first, so a second call throws.
 */
package es.braratra.elvatec.ui.widget.filter.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public final class SimpleTextBoldSelectedAdapter$SimpleTextBoldSelectedViewHolder_ViewBinding implements Unbinder {
    private SimpleTextBoldSelectedAdapter.SimpleTextBoldSelectedViewHolder target;
    private View view7f0b0c3a;

    @UiThread
    public SimpleTextBoldSelectedAdapter$SimpleTextBoldSelectedViewHolder_ViewBinding(
            final SimpleTextBoldSelectedAdapter.SimpleTextBoldSelectedViewHolder target,
            View source
    ) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.product_filter__btn__filter, "field 'filterBtn' and method 'onFilterClick'");
        target.filterBtn = Utils.castView(view, R.id.product_filter__btn__filter, "field 'filterBtn'", Button.class);
        view7f0b0c3a = view;
        // The debouncing listener forwards the click through doClick, ignoring rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClick();
            }
        });
    }

    @Override
    public void unbind() {
        SimpleTextBoldSelectedAdapter.SimpleTextBoldSelectedViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.filterBtn = null;

        view7f0b0c3a.setOnClickListener(null);
        view7f0b0c3a = null;
    }
}
