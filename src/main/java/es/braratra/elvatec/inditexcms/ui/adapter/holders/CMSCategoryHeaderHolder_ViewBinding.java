/*
 * Connects CMSCategoryHeaderHolder's fields to the views in its row and hooks the container's
 * clicks to onHeaderClick. Only the container lookup is required. The other lookups are optional,
 * so a layout without one of those ids leaves that field null instead of failing. unbind clears
 * all six fields and the container listener.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.androiddraftjsrender.views.DraftjsView;
import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.ui.widget.WrapContentHeightImageView;

public class CMSCategoryHeaderHolder_ViewBinding implements Unbinder {
  private CMSCategoryHeaderHolder target;

  private View view7f0d04d1;

  public CMSCategoryHeaderHolder_ViewBinding(final CMSCategoryHeaderHolder target, View source) {
    this.target = target;

    View view;
    // An optional lookup returns null when the id is missing, but it still fails on a view of the
    // wrong type.
    target.mImageView = Utils.findOptionalViewAsType(source, R.id.cms_row__img__image_widget, "field 'mImageView'", WrapContentHeightImageView.class);
    target.mCoverTextDraftjsView = Utils.findOptionalViewAsType(source, R.id.cms_row__label__covertext_widget, "field 'mCoverTextDraftjsView'", DraftjsView.class);
    target.mFooterTextDraftjsView = Utils.findOptionalViewAsType(source, R.id.cms_row__label__footertex_widget, "field 'mFooterTextDraftjsView'", DraftjsView.class);
    target.mHeaderTextDraftjsView = Utils.findOptionalViewAsType(source, R.id.cms_row__label__headertext_widget, "field 'mHeaderTextDraftjsView'", DraftjsView.class);
    // The container is required: a missing id fails at bind time. It is also the view that takes
    // the click listener.
    view = Utils.findRequiredView(source, R.id.cms_row__container__parent, "method 'onHeaderClick'");
    target.mContainer = Utils.castView(view, R.id.cms_row__container__parent, "field 'mContainer'", ConstraintLayout.class);
    view7f0d04d1 = view;
    // A debouncing listener drops taps that follow too closely on one another before it calls
    // onHeaderClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderClick();
      }
    });
    target.defaultTextViewWithoutArtWork = Utils.findOptionalViewAsType(source, R.id.cms_row__label__default_without_artwork, "field 'defaultTextViewWithoutArtWork'", TextView.class);
  }

  @Override
  public void unbind() {
    CMSCategoryHeaderHolder target = this.target;
    // Unbinding twice throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mCoverTextDraftjsView = null;
    target.mFooterTextDraftjsView = null;
    target.mHeaderTextDraftjsView = null;
    target.mContainer = null;
    target.defaultTextViewWithoutArtWork = null;

    // The listener is removed through this field because target.mContainer was already set to null
    // above.
    view7f0d04d1.setOnClickListener(null);
    view7f0d04d1 = null;
  }
}
