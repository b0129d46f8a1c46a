/*
 * Binds IdealListActivity's optional toolbar title view and clears it on unbind.
 */
package es.braratra.elvatec.ui.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaravo.ecommerce.uterque.R;

public class IdealListActivity_ViewBinding implements Unbinder {
    private IdealListActivity target;

    public IdealListActivity_ViewBinding(IdealListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IdealListActivity_ViewBinding(IdealListActivity target, View source) {
        this.target = target;

        // An optional lookup, so the field stays null when the toolbar layout has no title view.
        target.titleView = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'titleView'", TextView.class);
    }

    @Override
    public void unbind() {
        IdealListActivity target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
    }
}
