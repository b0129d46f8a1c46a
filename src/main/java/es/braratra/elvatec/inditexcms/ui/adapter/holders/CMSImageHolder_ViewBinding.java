/*
 * Wires CMSImageHolder's annotated fields to views in the inflated row and attaches a debounced
 * click on the parent container that calls onItemClick. The constructor looks up each view by id
 * and fails when one is missing or of the wrong type. unbind nulls every field and detaches the
 * click listener, and it may run only once.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.androiddraftjsrender.views.DraftjsView;
import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.ui.widget.WrapContentHeightImageView;

public class CMSImageHolder_ViewBinding implements Unbinder {
  private CMSImageHolder target;

  /**
   * Keeps the parent container so unbind can detach its click listener.
   */
  private View view1708;

  public CMSImageHolder_ViewBinding(final CMSImageHolder target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.cms_row__img__image_widget, "field 'mImageView'", WrapContentHeightImageView.class);
    target.mTextsContainer = Utils.findRequiredViewAsType(source, R.id.cms_row__label__container_text, "field 'mTextsContainer'", ConstraintLayout.class);
    target.mDraftJsText = Utils.findRequiredViewAsType(source, R.id.cms_row__label__text_widget, "field 'mDraftJsText'", DraftjsView.class);
    // The parent container is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.cms_row__container__parent, "field 'mMainContainer' and method 'onItemClick'");
    target.mMainContainer = Utils.castView(view, R.id.cms_row__container__parent, "field 'mMainContainer'", ConstraintLayout.class);
    view1708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    target.mButtonsContainer = Utils.findRequiredViewAsType(source, R.id.cms_row__container_buttons, "field 'mButtonsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CMSImageHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextsContainer = null;
    target.mDraftJsText = null;
    target.mMainContainer = null;
    target.mButtonsContainer = null;

    view1708.setOnClickListener(null);
    view1708 = null;
  }
}
