/*
 * Fills CMSFlexBoxHolder's flex container and root container fields from the inflated view by id,
 * failing at construction if either id is missing or has another type. unbind nulls both fields
 * and throws if called a second time. Unlike the category row binding, no click listener is
 * attached.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import es.braratra.elvatec.inditexcms.R;

public class CMSFlexBoxHolder_ViewBinding implements Unbinder {
    private CMSFlexBoxHolder target;

    @UiThread
    public CMSFlexBoxHolder_ViewBinding(CMSFlexBoxHolder target, View source) {
        this.target = target;

        target.mFlexBoxContainer = Utils.findRequiredViewAsType(source, R.id.widget__container__flex_box, "field 'mFlexBoxContainer'", FlexboxLayout.class);
        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.widget__container__root, "field 'rootContainer'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CMSFlexBoxHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlexBoxContainer = null;
        target.rootContainer = null;
    }
}
