/*
 * Looks up the toolbar title in the activity's window and assigns it to AddGiftActivity.titleView,
 * then clears that reference on unbind. The lookup is required, so a layout without the toolbar
 * title fails at bind time instead of later.
 */
package es.braratra.elvatec.ui.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaravo.ecommerce.uterque.R;

public class AddGiftActivity_ViewBinding implements Unbinder {
  private AddGiftActivity target;

  public AddGiftActivity_ViewBinding(AddGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGiftActivity_ViewBinding(AddGiftActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    AddGiftActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
