/*
 * Fills the view fields of a CategoryHorizontalAdapter row holder from its inflated item view, and
 * clears them again on unbind. Only nameLabel is looked up as required, so a missing name view
 * fails at construction. The image, subtitle and card lookups accept a missing view and leave that
 * field null. The separator uses a plain findViewById, which also gives null when the id is
 * absent.
 */
package es.braratra.elvatec.ui.menu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public final class CategoryHorizontalAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CategoryHorizontalAdapter.ViewHolder target;

    public CategoryHorizontalAdapter$ViewHolder_ViewBinding(CategoryHorizontalAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findOptionalViewAsType(source, R.id.row_category__image__thumbnail, "field 'imageView'", ImageView.class);
        target.nameLabel = Utils.findRequiredViewAsType(source, R.id.row_category__label__name, "field 'nameLabel'", TextView.class);
        target.separatorView = source.findViewById(R.id.row_category__bottom_separator);
        target.subtitleLabel = Utils.findOptionalViewAsType(source, R.id.row_category__label__subtitle, "field 'subtitleLabel'", TextView.class);
        target.cardView = Utils.findOptionalViewAsType(source, R.id.row_category__container__cardview, "field 'cardView'", CardView.class);
    }

    @Override
    public void unbind() {
        CategoryHorizontalAdapter.ViewHolder target = this.target;
        if (target == null) {
            // A second unbind throws here instead of clearing again. target is nulled before the
            // holder's fields are reset.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageView = null;
        target.nameLabel = null;
        target.separatorView = null;
        target.subtitleLabel = null;
        target.cardView = null;
    }
}
