/*
 * Extends the product carousel binding with an optional click target: if the row contains the
 * clear-recent view, a debounced click calls onRemoveAllRecent. unbind clears this class's target
 * and listener first, then lets the parent binding clear its own fields; a second call throws.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import es.braratra.elvatec.inditexcms.R;

public final class CMSProductCarouselBundleHolder_ViewBinding extends CMSProductCarouselHolder_ViewBinding {
  private CMSProductCarouselBundleHolder target;

  private View view1730;

  public CMSProductCarouselBundleHolder_ViewBinding(final CMSProductCarouselBundleHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A plain lookup, not a required one, so layouts without this view still bind.
    view = source.findViewById(R.id.clear_recent_bundle_product_list);
    if (view != null) {
      view1730 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRemoveAllRecent();
        }
      });
    }
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (view1730 != null) {
      view1730.setOnClickListener(null);
      view1730 = null;
    }

    super.unbind();
  }
}
