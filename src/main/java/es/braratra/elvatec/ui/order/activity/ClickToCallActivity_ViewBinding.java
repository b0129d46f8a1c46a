/*
 * Looks up the toolbar title for ClickToCallActivity optionally, so mTitle stays null instead of
 * throwing when the layout lacks it. unbind clears the field and throws if it is called a second
 * time.
 */
package es.braratra.elvatec.ui.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaravo.ecommerce.uterque.R;

public class ClickToCallActivity_ViewBinding implements Unbinder {
  private ClickToCallActivity target;

  public ClickToCallActivity_ViewBinding(ClickToCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClickToCallActivity_ViewBinding(ClickToCallActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ClickToCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
