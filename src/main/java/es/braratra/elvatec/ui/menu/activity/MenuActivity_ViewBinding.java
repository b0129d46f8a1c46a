/*
 * Connects MenuActivity's toolbar fields and click handlers to the views of a layout, and undoes
 * this in unbind. Each lookup may find nothing. Clickable views that are found are kept in fields
 * so unbind can detach their listeners, and both search views route to onSearchIconClick.
 */
package es.braratra.elvatec.ui.menu.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.util.common.CartView;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  private View view2131432416;

  private View view2131432425;

  private View view2131432395;

  public MenuActivity_ViewBinding(MenuActivity target) {
    // Without an explicit root, the window's decor view is searched, so views anywhere in the
    // activity can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    target.mCartContainer = source.findViewById(R.id.toolbar_cart_container);
    // Optional lookup: cartView stays null if the id is absent, and MenuActivity checks for that.
    target.cartView = Utils.findOptionalViewAsType(source, R.id.toolbar__view__cart, "field 'cartView'", CartView.class);
    view = source.findViewById(R.id.toolbar_icon);
    if (view != null) {
      view2131432416 = view;
      // DebouncingOnClickListener ignores further clicks until the main thread has handled the
      // current one, so a quick double tap opens the cart once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCartIconClick();
        }
      });
    }
    view = source.findViewById(R.id.toolbar_search_icon);
    if (view != null) {
      view2131432425 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSearchIconClick();
        }
      });
    }
    view = source.findViewById(R.id.toolbar__container__search_view);
    if (view != null) {
      view2131432395 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSearchIconClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // unbind may run only once; target is cleared first, so a second call throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCartContainer = null;
    target.cartView = null;

    if (view2131432416 != null) {
      view2131432416.setOnClickListener(null);
      view2131432416 = null;
    }
    if (view2131432425 != null) {
      view2131432425.setOnClickListener(null);
      view2131432425 = null;
    }
    if (view2131432395 != null) {
      view2131432395.setOnClickListener(null);
      view2131432395 = null;
    }
  }
}
