/*
 * Binds GiftActivity's toolbar views and routes its cancel and OK clicks to onCancelClick and
 * onOkClick. Cancel, OK, edit and close are looked up with plain findViewById, so any of them may
 * be null for a given toolbar layout. The title is required, and a missing title stops binding
 * with an error. Views that got a click listener are remembered so unbind can clear both the
 * fields and those listeners.
 */
package es.braratra.elvatec.ui.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public class GiftActivity_ViewBinding implements Unbinder {
    private GiftActivity target;

    /**
     * Kept only to remove the listeners in unbind; they stay null when the view was absent.
     */
    private View cancelClickView;
    private View okClickView;

    public GiftActivity_ViewBinding(GiftActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Listeners are attached only to views that were found, and each click is debounced before
     * calling the activity.
     */
    public GiftActivity_ViewBinding(final GiftActivity target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.toolbar_cancel);
        target.cancelView = view;
        if (view != null) {
            cancelClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onCancelClick(clickedView);
                }
            });
        }
        view = source.findViewById(R.id.toolbar_ok);
        target.okView = view;
        if (view != null) {
            okClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onOkClick(clickedView);
                }
            });
        }
        target.editView = source.findViewById(R.id.toolbar_edit);
        target.closeView = source.findViewById(R.id.toolbar_close);
        // A required lookup: a layout without this title view makes binding fail.
        target.titleView = Utils.findRequiredViewAsType(source, com.quaravo.ecommerce.uterque.R.id.toolbar_title, "field 'titleView'", TextView.class);
    }

    @Override
    public void unbind() {
        GiftActivity target = this.target;
        // Calling unbind twice throws, since the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancelView = null;
        target.okView = null;
        target.editView = null;
        target.closeView = null;
        target.titleView = null;

        if (cancelClickView != null) {
            cancelClickView.setOnClickListener(null);
            cancelClickView = null;
        }
        if (okClickView != null) {
            okClickView.setOnClickListener(null);
            okClickView = null;
        }
    }
}
