/*
 * Connects a CMSCategoryItemHolder to its inflated row. It looks up the container, title and arrow
 * views by id, stores them in the holder's fields, and routes container clicks to onItemClick.
 * unbind reverses all of this and can run only once.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.ui.widget.CMSCategoryTextView;

public class CMSCategoryItemHolder_ViewBinding implements Unbinder {
    private CMSCategoryItemHolder target;

    /**
     * Kept only so that unbind can remove the click listener again.
     */
    private View viewContainer;

    @UiThread
    public CMSCategoryItemHolder_ViewBinding(final CMSCategoryItemHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, so a layout without the
        // container fails while the holder is being constructed.
        view = Utils.findRequiredView(source, R.id.cms_row__container__parent, "field 'mContainer' and method 'onItemClick'");
        target.mContainer = Utils.castView(view, R.id.cms_row__container__parent, "field 'mContainer'", ViewGroup.class);
        viewContainer = view;
        // DebouncingOnClickListener drops clicks that arrive right after a handled one, so a quick
        // double tap does not toggle a category twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick();
            }
        });
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.cms_row__label__title, "field 'mTextView'", CMSCategoryTextView.class);
        target.mArrowView = Utils.findRequiredViewAsType(source, R.id.cms_row__image__arrow, "field 'mArrowView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CMSCategoryItemHolder target = this.target;
        // A second unbind throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mTextView = null;
        target.mArrowView = null;

        viewContainer.setOnClickListener(null);
        viewContainer = null;
    }
}
