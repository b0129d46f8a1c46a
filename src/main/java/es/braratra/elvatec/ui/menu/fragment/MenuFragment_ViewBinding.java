/*
 * Binds MenuFragment's loader and app bar after the TabPaginatorFragment bindings, and clears both
 * before the base unbind.
 */
package es.braratra.elvatec.ui.menu.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.quaravo.ecommerce.uterque.R;

public class MenuFragment_ViewBinding extends TabPaginatorFragment_ViewBinding {
  private MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    super(target, source);

    this.target = target;

    // Required: binding throws if the layout has no loading view, while menuAppbar may stay null.
    target.mLoading = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.menuAppbar = source.findViewById(es.braratra.elvatec.R.id.fragment_menu__appbar);
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.menuAppbar = null;

    super.unbind();
  }
}
