/*
 * Connects a product carousel holder's fields and its description click to the views of an
 * inflated row, and later clears them. The constructor looks up the container, title and recycler
 * as required views. It looks up the description and indicator as optional views, and wires the
 * description click to onDescriptionClick only when that view is present. unbind resets every
 * field, removes the click listener and may be called only once.
 */
package es.braratra.elvatec.inditexcms.ui.adapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.inditexcms.R;

public class CMSProductCarouselHolder_ViewBinding implements Unbinder {
  private CMSProductCarouselHolder target;

  /**
   * Holds the description view only when it was found, so unbind knows which listener to remove.
   */
  private View view_B16;

  public CMSProductCarouselHolder_ViewBinding(final CMSProductCarouselHolder target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the view is missing or of the wrong type, so every layout for
    // this holder must contain these three ids.
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.cms_row__container__parent, "field 'mMainContainer'", ViewGroup.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.cms_row__label__title, "field 'mTitleView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cms_row__container__recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = source.findViewById(R.id.cms_row__label__description);
    target.mDescriptionView = Utils.castView(view, R.id.cms_row__label__description, "field 'mDescriptionView'", TextView.class);
    if (view != null) {
      view_B16 = view;
      // The debouncing listener ignores a tap that comes right after another one, so a quick
      // double tap does not fire two category links.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDescriptionClick();
        }
      });
    }
    target.indicatorContainer = Utils.findOptionalViewAsType(source, R.id.cms_row__container__indicator, "field 'indicatorContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CMSProductCarouselHolder target = this.target;
    // A second unbind fails fast instead of silently clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainContainer = null;
    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mDescriptionView = null;
    target.indicatorContainer = null;

    if (view_B16 != null) {
      view_B16.setOnClickListener(null);
      view_B16 = null;
    }
  }
}
