/*
 * Connects CMSButtonHolder's fields to the views in its row by id and hooks the container's clicks
 * to the holder's onClick. Every lookup is required, so a missing id or a wrong view type fails
 * while binding. unbind clears the fields and the listener.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.androiddraftjsrender.views.DraftjsView;
import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.ui.widget.WrapContentHeightImageView;

public class CMSButtonHolder_ViewBinding implements Unbinder {
  private CMSButtonHolder target;

  private View view7f0d04d1;

  public CMSButtonHolder_ViewBinding(final CMSButtonHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cms_row__container__parent, "field 'mContainer' and method 'onClick'");
    target.mContainer = Utils.castView(view, R.id.cms_row__container__parent, "field 'mContainer'", ConstraintLayout.class);
    // The container is kept in this field so unbind can still remove its listener after
    // target.mContainer has been cleared.
    view7f0d04d1 = view;
    // A debouncing listener drops taps that follow too closely on one another before it calls
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.cms_row__img__button_widget, "field 'mImageView'", WrapContentHeightImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.cms_row__label__button_widget, "field 'mTextView'", DraftjsView.class);
  }

  @Override
  public void unbind() {
    CMSButtonHolder target = this.target;
    // A second unbind call throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mImageView = null;
    target.mTextView = null;

    view7f0d04d1.setOnClickListener(null);
    view7f0d04d1 = null;
  }
}
