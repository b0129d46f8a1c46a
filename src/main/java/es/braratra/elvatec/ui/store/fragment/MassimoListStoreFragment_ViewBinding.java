/*
 * Connects MassimoListStoreFragment to its layout views and disconnects them again. The
 * constructor fills the four required fields through findRequiredView, which throws when a view is
 * missing. It also wires the optional map icon, if present, to onIconMapClicked through a
 * debouncing listener. unbind nulls those fields and detaches the icon listener, and a second call
 * throws IllegalStateException because the target is already cleared.
 */
package es.braratra.elvatec.ui.store.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public class MassimoListStoreFragment_ViewBinding implements Unbinder {
  private MassimoListStoreFragment target;

  private View mapIconView;

  public MassimoListStoreFragment_ViewBinding(final MassimoListStoreFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.location_empty_container, "field 'emptyView'");
    target.locationDescriptionView = Utils.findRequiredViewAsType(source, R.id.location_empty_description, "field 'locationDescriptionView'", TextView.class);
    target.loading = Utils.findRequiredView(source, com.quaravo.ecommerce.uterque.R.id.loading, "field 'loading'");
    // A plain findViewById is used here, matching @Optional on onIconMapClicked. A layout without
    // the icon leaves mapIconView null, and unbind skips it.
    View mapIconView = source.findViewById(R.id.fragment_list_store__icon__map);
    if (mapIconView != null) {
      this.mapIconView = mapIconView;
      mapIconView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onIconMapClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    MassimoListStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.locationDescriptionView = null;
    target.loading = null;

    if (mapIconView != null) {
      mapIconView.setOnClickListener(null);
      mapIconView = null;
    }
  }
}
