/*
 * Binds the views of one returns-list row to the fields of its view holder by resource id, and
 * clears those fields again. The constructor looks up each view in the inflated row. The number,
 * product-count and status labels use required lookups, the date, amount and image use optional
 * ones, and the status bullet uses a plain findViewById. unbind drops the holder reference before
 * nulling every field, so the bindings can be cleared only once.
 */
package es.braratra.elvatec.ui.myreturns.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public final class MyReturnsAdapter$MyReturnsViewHolder_ViewBinding implements Unbinder {

    private MyReturnsAdapter.MyReturnsViewHolder target;

    public MyReturnsAdapter$MyReturnsViewHolder_ViewBinding(
            MyReturnsAdapter.MyReturnsViewHolder target,
            View view
    ) {
        this.target = target;
        // A required lookup throws while binding if the id is missing from the row or is not a
        // TextView, and the quoted field name appears in that error.
        target.returnNumber = Utils.findRequiredViewAsType(
                view, R.id.row_my_return__label__number,
                "field 'returnNumber'",
                TextView.class
        );
        // An optional lookup leaves the field null when the row layout lacks the view, which is
        // why the holder declares these fields nullable.
        target.date = Utils.findOptionalViewAsType(
                view,
                R.id.row_my_return__label__date,
                "field 'date'", TextView.class
        );
        target.productQuantity = Utils.findRequiredViewAsType(
                view,
                R.id.row_my_return__label__products_amount,
                "field 'productQuantity'", TextView.class
        );
        target.productLabelStatus = Utils.findRequiredViewAsType(
                view,
                R.id.row_my_return__label__status, "field 'productLabelStatus'", TextView.class
        );
        target.priceLabel = Utils.findOptionalViewAsType(
                view,
                R.id.row_my_return__label__amount, "field 'priceLabel'", TextView.class
        );
        target.imageView = Utils.findOptionalViewAsType(
                view,
                R.id.row_my_return__img__product,
                "field 'imageView'", ImageView.class
        );
        // A plain lookup does no type check and leaves the field null if the id is absent.
        target.statusBulletView = view.findViewById(R.id.row_my_return__view__status_bullet_color);
    }

    @Override
    public void unbind() {
        MyReturnsAdapter.MyReturnsViewHolder target = this.target;
        // The target is already null after an earlier unbind, so a repeated call fails here
        // instead of nulling fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.returnNumber = null;
        target.date = null;
        target.productQuantity = null;
        target.productLabelStatus = null;
        target.priceLabel = null;
        target.imageView = null;
        target.statusBulletView = null;
    }
}
