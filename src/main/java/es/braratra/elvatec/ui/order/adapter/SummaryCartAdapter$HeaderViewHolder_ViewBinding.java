/*
 * Links a HeaderViewHolder to the two text views of a header row. When the row has a root view,
 * debounced taps on it go to the holder's onDeliveryClick. Both text views are required, so a
 * layout lacking either fails at construction. unbind clears the fields and the listener, and may
 * run only once.
 */
package es.braratra.elvatec.ui.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public class SummaryCartAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SummaryCartAdapter.HeaderViewHolder target;

  private View headerRootView;

  public SummaryCartAdapter$HeaderViewHolder_ViewBinding(
      final SummaryCartAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    View view;
    target.deliveryPartTextView = Utils.findRequiredViewAsType(source, R.id.car_row__header_delivery, "field 'deliveryPartTextView'", TextView.class);
    target.deliveryDateTextVieW = Utils.findRequiredViewAsType(source, R.id.car_row__header__delivery_dates, "field 'deliveryDateTextVieW'", TextView.class);
    // A missing root view is allowed: the header then has no click handling, and headerRootView
    // stays null, which unbind checks.
    view = source.findViewById(R.id.car_row__header__rootview);
    if (view != null) {
      headerRootView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onDeliveryClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    SummaryCartAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deliveryPartTextView = null;
    target.deliveryDateTextVieW = null;

    if (headerRootView != null) {
      headerRootView.setOnClickListener(null);
      headerRootView = null;
    }
  }
}
