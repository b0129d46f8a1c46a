/*
 * Binds the fragment's view fields from the inflated layout and clears them on unbind, while the
 * base binding handles the base class's fields. The recycler is required, and the selector and
 * left title are optional, which is why the fragment checks those two for null.
 */
package es.braratra.elvatec.ui.product.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.base.BaseFragment_ViewBinding;
import es.braratra.elvatec.ui.widget.selector.DualSelectorView;

public class ProductDetailSelectRelatedFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ProductDetailSelectRelatedFragment target;

  public ProductDetailSelectRelatedFragment_ViewBinding(
      ProductDetailSelectRelatedFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks the recycler.
    target.relatedRecycler = Utils.findRequiredViewAsType(source, R.id.related_recycler, "field 'relatedRecycler'", RecyclerView.class);
    target.dualSelectorView = Utils.findOptionalViewAsType(source, R.id.related_selector, "field 'dualSelectorView'", DualSelectorView.class);
    target.titleTabLeft = Utils.findOptionalViewAsType(source, R.id.register_left, "field 'titleTabLeft'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductDetailSelectRelatedFragment target = this.target;
    // A second unbind is rejected; the fields are then nulled so the fragment keeps no view
    // references, and the base fields are cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relatedRecycler = null;
    target.dualSelectorView = null;
    target.titleTabLeft = null;

    super.unbind();
  }
}
