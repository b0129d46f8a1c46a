/*
 * Binds SelectPhysicalStoreFragment's view fields to views found under a root view and clears them
 * again on unbind. Required views are looked up with helpers that fail when the view is missing.
 * searchSpace, totalStores, totalStoresContainer, dividerStoreResult and the map button may be
 * absent, and their fields then stay null. When the map button exists, it gets a debouncing click
 * listener that calls goToMap. The button is kept in a field so unbind can remove that listener.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package es.braratra.elvatec.ui.order.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaravo.ecommerce.uterque.R;
import com.quaravo.searchview.SearchView;

public class SelectPhysicalStoreFragment_ViewBinding implements Unbinder {
  private SelectPhysicalStoreFragment target;

  private View view7f0b0b80;

  @UiThread
  public SelectPhysicalStoreFragment_ViewBinding(final SelectPhysicalStoreFragment target,
      View source) {
    this.target = target;

    View view;
    // loading is looked up through the imported R class; the other views use the app's own R.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.recyclerView = Utils.findRequiredViewAsType(source, es.braratra.elvatec.R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, es.braratra.elvatec.R.id.physical_store_search_view, "field 'searchView'", SearchView.class);
    target.emptyView = Utils.findRequiredView(source, es.braratra.elvatec.R.id.location_empty_container, "field 'emptyView'");
    target.locationDescriptionView = Utils.findRequiredViewAsType(source, es.braratra.elvatec.R.id.location_empty_description, "field 'locationDescriptionView'", TextView.class);
    target.searchSpace = source.findViewById(es.braratra.elvatec.R.id.physical_store__space__search);
    // Optional lookup: yields null instead of failing when the view is absent.
    target.totalStores = Utils.findOptionalViewAsType(source, es.braratra.elvatec.R.id.fragment_list_store__label__search_result, "field 'totalStores'", TextView.class);
    target.totalStoresContainer = source.findViewById(es.braratra.elvatec.R.id.fragment_list_store__container__search_result);
    target.dividerStoreResult = source.findViewById(es.braratra.elvatec.R.id.fragment_list_store__divider);
    view = source.findViewById(es.braratra.elvatec.R.id.physical_stores_list__btn__show_map);
    if (view != null) {
      view7f0b0b80 = view;
      // The debouncing listener drops clicks that follow too quickly after one already handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goToMap();
        }
      });
    }
  }

  @Override
  public void unbind() {
    SelectPhysicalStoreFragment target = this.target;
    // target is set to null on the first unbind, so a repeated call is caught here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.loading = null;
    target.recyclerView = null;
    target.searchView = null;
    target.emptyView = null;
    target.locationDescriptionView = null;
    target.searchSpace = null;
    target.totalStores = null;
    target.totalStoresContainer = null;
    target.dividerStoreResult = null;

    // The field is set only if the button existed during binding.
    if (view7f0b0b80 != null) {
      view7f0b0b80.setOnClickListener(null);
      view7f0b0b80 = null;
    }
  }
}
