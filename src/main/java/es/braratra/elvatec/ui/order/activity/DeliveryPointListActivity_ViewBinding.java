/*
 * Binds the toolbar title of DeliveryPointListActivity as required and its two shipping-method
 * labels as optional, so the activity works with layouts that have or lack those labels. A missing
 * toolbar title throws during binding. unbind nulls all three fields and rejects a second call.
 */
package es.braratra.elvatec.ui.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaravo.ecommerce.uterque.R;

public class DeliveryPointListActivity_ViewBinding implements Unbinder {
  private DeliveryPointListActivity target;

  public DeliveryPointListActivity_ViewBinding(DeliveryPointListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryPointListActivity_ViewBinding(DeliveryPointListActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // Optional lookups leave the fields null when the ids are absent. The activity checks
    // shippingMethodSelectedLabel for null to choose its toolbar behaviour.
    target.shippingMethodSelectedLabel = Utils.findOptionalViewAsType(source, es.braratra.elvatec.R.id.delivery_point_list__label__shipping_method_selected, "field 'shippingMethodSelectedLabel'", TextView.class);
    target.shippingMethodSelectedDeliveryTimeLabel = Utils.findOptionalViewAsType(source, es.braratra.elvatec.R.id.delivery_point_list__label__shipping_method_selected_delivery_time, "field 'shippingMethodSelectedDeliveryTimeLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryPointListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the exception above instead of touching
    // the fields again.
    this.target = null;

    target.mTitle = null;
    target.shippingMethodSelectedLabel = null;
    target.shippingMethodSelectedDeliveryTimeLabel = null;
  }
}
