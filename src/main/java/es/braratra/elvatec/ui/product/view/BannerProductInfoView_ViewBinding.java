/*
 * Binds a BannerProductInfoView's root, icon and message views from a source view and sends clicks
 * on root to onBannerInfoClick. unbind undoes this once. The one-argument constructor uses the
 * target itself as the view to search.
 */
package es.braratra.elvatec.ui.product.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public final class BannerProductInfoView_ViewBinding implements Unbinder {
  private BannerProductInfoView target;

  private View view7f0b014e;

  public BannerProductInfoView_ViewBinding(BannerProductInfoView target) {
    this(target, target);
  }

  public BannerProductInfoView_ViewBinding(final BannerProductInfoView target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is absent or, for the typed lookups, the view has another class.
    // The message string names the field for that error.
    view = Utils.findRequiredView(source, R.id.banner_product_info__container__root, "field 'root' and method 'onBannerInfoClick'");
    target.root = view;
    view7f0b014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannerInfoClick();
      }
    });
    target.icon = Utils.findRequiredViewAsType(source, R.id.banner_product_info__img__icon, "field 'icon'", ImageView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.banner_product_info__label_msg, "field 'msg'", TextView.class);
  }

  @Override
  public void unbind() {
    BannerProductInfoView target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.icon = null;
    target.msg = null;

    // The click listener is removed before the reference is dropped, so the root view no longer
    // calls the target after unbinding.
    view7f0b014e.setOnClickListener(null);
    view7f0b014e = null;
  }
}
