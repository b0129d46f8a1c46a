/*
 * Wires CMSVideoHolder's view fields to the inflated row and sends taps on the poster image and
 * loading view to onPosterClick. unbind clears those fields and listeners, and it may run only
 * once.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import es.androiddraftjsrender.views.DraftjsView;
import es.braratra.elvatec.inditexcms.R;
import es.braratra.elvatec.inditexcms.ui.widget.WrapContentHeightImageView;

public class CMSVideoHolder_ViewBinding implements Unbinder {
  private CMSVideoHolder target;

  /**
   * view0 and view1 keep the poster image and loading view so unbind can remove their click
   * listeners.
   */
  private View view0;

  private View view1;

  public CMSVideoHolder_ViewBinding(final CMSVideoHolder target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.cms_row__container__parent, "field 'mContainer'", ConstraintLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.cms_row__container__player_view, "field 'playerView'", PlayerView.class);
    // findRequiredView fails when the id is absent from the layout; the description names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.cms_row__img__image_widget, "field 'mImageView' and method 'onPosterClick'");
    target.mImageView = Utils.castView(view, R.id.cms_row__img__image_widget, "field 'mImageView'", WrapContentHeightImageView.class);
    view0 = view;
    // The debouncing listener drops a tap that comes right after another, so rapid taps trigger
    // onPosterClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPosterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cms_row__progress_indicator__loading, "field 'mLoading' and method 'onPosterClick'");
    target.mLoading = view;
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPosterClick();
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.cms_row__label__text_widget, "field 'textView'", DraftjsView.class);
    target.clickView = Utils.findRequiredView(source, R.id.cms_row__container__click_view, "field 'clickView'");
  }

  @Override
  public void unbind() {
    CMSVideoHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.playerView = null;
    target.mImageView = null;
    target.mLoading = null;
    target.textView = null;
    target.clickView = null;

    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
