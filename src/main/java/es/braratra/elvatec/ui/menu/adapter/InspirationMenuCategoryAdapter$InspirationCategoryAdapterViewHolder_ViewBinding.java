/*
 * Attaches the views of an inspiration category row to its holder and sends taps on the row root
 * to the holder's onRowClick. The image, title, arrow and root are all looked up as required
 * views, so a layout missing any of them fails here. The root is kept in view2131431408 so that
 * unbind can remove its click listener.
 */
package es.braratra.elvatec.ui.menu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public final class InspirationMenuCategoryAdapter$InspirationCategoryAdapterViewHolder_ViewBinding implements Unbinder {
    private InspirationMenuCategoryAdapter.InspirationCategoryAdapterViewHolder target;

    private View view2131431408;

    public InspirationMenuCategoryAdapter$InspirationCategoryAdapterViewHolder_ViewBinding(final InspirationMenuCategoryAdapter.InspirationCategoryAdapterViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.row_inspiration_category__image, "field 'image'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.row_inspiration_category__label_title, "field 'tvTitle'", TextView.class);
        target.vArrow = Utils.findRequiredView(source, R.id.row_inspiration_category__view__arrow, "field 'vArrow'");

        View view = Utils.findRequiredView(source, R.id.row_inspiration_container__root, "method 'onRowClick'");
        view2131431408 = view;
        // DebouncingOnClickListener ignores a further click that follows one it has just handled,
        // so a quick double tap runs onRowClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRowClick();
            }
        });
    }

    @Override
    public void unbind() {
        InspirationMenuCategoryAdapter.InspirationCategoryAdapterViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.image = null;
        target.tvTitle = null;
        target.vArrow = null;

        // Removing the listener drops the root view's reference to the holder captured through
        // target.
        view2131431408.setOnClickListener(null);
        view2131431408 = null;
    }
}
