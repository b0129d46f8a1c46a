/*
 * Binds SelectStoreFragment's views from an inflated layout and releases them again. The
 * constructor looks up each view by id, assigns it to the fragment's fields and attaches the click
 * handler for the other-stores header. unbind undoes both steps and can run only once per binding.
 */
package es.braratra.elvatec.ui.navigation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.widget.SearchStoreComponent;

public class SelectStoreFragment_ViewBinding implements Unbinder {
  private SelectStoreFragment target;

  private View selectStoreOtherClickView;

  public SelectStoreFragment_ViewBinding(SelectStoreFragment target, View source) {
    this.target = target;

    // The required lookups throw when the id is missing. The optional lookups and plain
    // findViewById leave the field null instead, which is why the fragment checks those fields.
    target.prominentRecycler = Utils.findOptionalViewAsType(source, R.id.select_store_prominent_recycler, "field 'prominentRecycler'", RecyclerView.class);
    target.otherRecycler = Utils.findRequiredViewAsType(source, R.id.select_store_other_recycler, "field 'otherRecycler'", RecyclerView.class);
    target.otherArrow = Utils.findOptionalViewAsType(source, R.id.select_store_other_arrow, "field 'otherArrow'", ImageView.class);
    target.progressBar = Utils.findRequiredView(source, com.quaravo.ecommerce.uterque.R.id.loading, "field 'progressBar'");
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.select_store_container, "field 'containerLayout'", LinearLayout.class);
    target.selectStoreSpace = source.findViewById(R.id.select_store_space);
    target.selectStoreSearchComponent = Utils.findOptionalViewAsType(source, R.id.select_store__component__store_search, "field 'selectStoreSearchComponent'", SearchStoreComponent.class);
    target.selectStoreContainerTopRecycler = source.findViewById(R.id.select_store__container__top_recycler);
    target.selectStoreRootScroll = Utils.findOptionalViewAsType(source, R.id.select_store__scroll__root, "field 'selectStoreRootScroll'", NestedScrollView.class);
    // The click view is kept in its own field so unbind can still detach the listener after the
    // target's fields are cleared.
    View view = source.findViewById(R.id.select_store_other);
    target.selectStoreOther = view;
    if (view != null) {
      selectStoreOtherClickView = view;
      // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so rapid
      // taps do not toggle the list twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toggleOther();
        }
      });
    }
  }

  @Override
  public void unbind() {
    SelectStoreFragment target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prominentRecycler = null;
    target.otherRecycler = null;
    target.otherArrow = null;
    target.progressBar = null;
    target.containerLayout = null;
    target.selectStoreSpace = null;
    target.selectStoreSearchComponent = null;
    target.selectStoreContainerTopRecycler = null;
    target.selectStoreRootScroll = null;
    target.selectStoreOther = null;

    // Detaching the listener stops the header from calling toggleOther on a fragment whose views
    // have been cleared.
    if (selectStoreOtherClickView != null) {
      selectStoreOtherClickView.setOnClickListener(null);
      selectStoreOtherClickView = null;
    }
  }
}
