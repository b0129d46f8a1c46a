/*
 * Binds the five row views of a booking list item (date, price, state, number and image) on top of
 * the bindings the BookingListAdapter holder binding sets up. The parent constructor runs first;
 * unbind clears these fields first and then delegates to the parent.
 */
package es.braratra.elvatec.ui.book.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import es.braratra.elvatec.R;

public class UTQBookingListAdapter$ViewHolder_ViewBinding extends BookingListAdapter$ViewHolder_ViewBinding {
  private UTQBookingListAdapter.ViewHolder target;

  /**
   * Each lookup throws if source has no view with that id or the view has another type, and the
   * error message names the field.
   */
  public UTQBookingListAdapter$ViewHolder_ViewBinding(UTQBookingListAdapter.ViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.mDate = Utils.findRequiredViewAsType(source, R.id.row_booking__label__date, "field 'mDate'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.row_booking__label__price, "field 'mPrice'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.row_booking__label__state, "field 'mState'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.row_booking__label__num, "field 'mNum'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.row_booking__label__image, "field 'mImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    UTQBookingListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes any later unbind call fail on the check
    // above instead of running twice.
    this.target = null;

    target.mDate = null;
    target.mPrice = null;
    target.mState = null;
    target.mNum = null;
    target.mImage = null;

    super.unbind();
  }
}
