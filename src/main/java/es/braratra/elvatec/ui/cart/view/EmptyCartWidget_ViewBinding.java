/*
 * Wires EmptyCartWidget's title, message, image and button fields to views found in a source view,
 * and sends two button clicks to doAction and continueShopping. The clickable views are kept so
 * unbind can remove their listeners.
 */
package es.braratra.elvatec.ui.cart.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

/**
 * Binds the views and click handlers of {@link EmptyCartWidget}.
 */
public final class EmptyCartWidget_ViewBinding implements Unbinder {
  private EmptyCartWidget target;

  private View showActionView;

  private View nextActionView;

  /**
   * Uses the widget itself as the root, so every bound view must be found within it.
   */
  public EmptyCartWidget_ViewBinding(EmptyCartWidget target) {
    this(target, target);
  }

  public EmptyCartWidget_ViewBinding(final EmptyCartWidget target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or, for typed lookups, the view has another type, so
    // a layout change fails here rather than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.cart_empty__label__title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.cart_empty__label__msg, "field 'message'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.cart_empty__img__logo, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cart_empty__btn__action, "field 'show' and method 'doAction'");
    target.show = Utils.castView(view, R.id.cart_empty__btn__action, "field 'show'", Button.class);
    showActionView = view;
    // Debounced listener, so taps in quick succession on the action button run doAction once
    // rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doAction();
      }
    });
    // The next button has no field on the widget; it is kept only in nextActionView so its
    // listener can be removed.
    view = Utils.findRequiredView(source, R.id.cart_empty__btn__next, "method 'continueShopping'");
    nextActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.continueShopping();
      }
    });
  }

  @Override
  public void unbind() {
    EmptyCartWidget target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.image = null;
    target.show = null;

    showActionView.setOnClickListener(null);
    showActionView = null;
    nextActionView.setOnClickListener(null);
    nextActionView = null;
  }
}
