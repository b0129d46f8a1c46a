/*
 * Binds the optional toolbar title view into DroppointFormActivity and clears it again on unbind.
 */
package es.braratra.elvatec.ui.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaravo.ecommerce.uterque.R;

public class DroppointFormActivity_ViewBinding implements Unbinder {
    private DroppointFormActivity target;

    /**
     * Uses the window's decor view as the root that views are searched under.
     */
    public DroppointFormActivity_ViewBinding(DroppointFormActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DroppointFormActivity_ViewBinding(DroppointFormActivity target, View source) {
        this.target = target;

        // An optional lookup, so a layout without a toolbar title leaves the field null instead of
        // failing.
        target.title = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        DroppointFormActivity target = this.target;
        // A second unbind throws, because the target is cleared after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
