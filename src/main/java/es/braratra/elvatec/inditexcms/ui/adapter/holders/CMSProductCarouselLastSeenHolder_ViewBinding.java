/*
 * Extends the base product carousel binding with one more click: if the row has a view with id
 * 1730, tapping it calls onRemoveAllRecent. The superclass binds the shared fields first, and
 * unbind removes this listener before handing off to the superclass unbind.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CMSProductCarouselLastSeenHolder_ViewBinding extends CMSProductCarouselHolder_ViewBinding {
  private CMSProductCarouselLastSeenHolder target;

  private View view_B12;

  public CMSProductCarouselLastSeenHolder_ViewBinding(final CMSProductCarouselLastSeenHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Looked up without a requirement, so rows lacking this view simply get no remove-all handler.
    view = source.findViewById(1730);
    if (view != null) {
      view_B12 = view;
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
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (view_B12 != null) {
      view_B12.setOnClickListener(null);
      view_B12 = null;
    }

    // The subclass keeps its own target field, so the double-unbind check runs here before the
    // superclass clears the shared fields.
    super.unbind();
  }
}
