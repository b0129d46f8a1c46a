/*
 * Binds GiftListActivity's required toolbar title view and clears it on unbind.
 */
package es.braratra.elvatec.ui.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaravo.ecommerce.uterque.R;

public class GiftListActivity_ViewBinding implements Unbinder {
    private GiftListActivity target;

    public GiftListActivity_ViewBinding(GiftListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GiftListActivity_ViewBinding(GiftListActivity target, View source) {
        this.target = target;

        // Required lookup, so a layout without the title view makes binding fail at this point.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        GiftListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target makes a second unbind throw.
        this.target = null;

        target.mTitle = null;
    }
}
