/*
 * Connects a store row's views to its SelectStoreViewHolder and later releases them. The
 * constructor sets the required text field and the optional icon. If the row has a select view,
 * the constructor also attaches a debounced click that calls onSelectStore. unbind undoes all
 * three and may run only once per binding.
 */
package es.braratra.elvatec.ui.navigation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public final class SelectStoreAdapter$SelectStoreViewHolder_ViewBinding implements Unbinder {
    private SelectStoreAdapter.SelectStoreViewHolder target;
    private View view7f0b117a;

    public SelectStoreAdapter$SelectStoreViewHolder_ViewBinding(final SelectStoreAdapter.SelectStoreViewHolder target,
            View view) {
        this.target = target;
        // A missing text view throws here, while a missing icon just leaves the field null.
        target.text = Utils.findRequiredViewAsType(view, R.id.select_store_text, "field 'text'", TextView.class);
        target.icon = Utils.findOptionalViewAsType(view, R.id.select_store_image, "field 'icon'", ImageView.class);
        View selectView = view.findViewById(R.id.select_store_select);
        if (selectView != null) {
            // Kept so that unbind can remove the listener attached below.
            view7f0b117a = selectView;
            selectView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onSelectStore();
                }
            });
        }
    }

    @Override
    public void unbind() {
        SelectStoreAdapter.SelectStoreViewHolder target = this.target;
        if (target == null) {
            // A second unbind finds target already null and fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.text = null;
        target.icon = null;

        if (view7f0b117a != null) {
            view7f0b117a.setOnClickListener(null);
            view7f0b117a = null;
        }
    }
}
