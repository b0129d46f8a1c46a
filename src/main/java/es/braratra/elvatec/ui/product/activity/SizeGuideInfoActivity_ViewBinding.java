/*
 * Binds the size-guide activity's toolbar title TextView to its field and clears it again on
 * unbind.
 */
package es.braratra.elvatec.ui.product.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaravo.ecommerce.uterque.R;

public class SizeGuideInfoActivity_ViewBinding implements Unbinder {
    private SizeGuideInfoActivity target;

    public SizeGuideInfoActivity_ViewBinding(SizeGuideInfoActivity target) {
        // Looks views up under the window's decor view, so the activity's content must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SizeGuideInfoActivity_ViewBinding(SizeGuideInfoActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SizeGuideInfoActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
    }
}
