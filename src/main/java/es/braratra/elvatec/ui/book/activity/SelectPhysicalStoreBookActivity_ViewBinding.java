/*
 * Binds the activity's toolbar title TextView to its title field, and clears it again on unbind.
 * The one-argument constructor looks the view up in the window's decor view, so it must run only
 * after the activity's content view has been set.
 */
package es.braratra.elvatec.ui.book.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaravo.ecommerce.uterque.R;

public class SelectPhysicalStoreBookActivity_ViewBinding implements Unbinder {
  private SelectPhysicalStoreBookActivity target;

  public SelectPhysicalStoreBookActivity_ViewBinding(SelectPhysicalStoreBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectPhysicalStoreBookActivity_ViewBinding(SelectPhysicalStoreBookActivity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectPhysicalStoreBookActivity target = this.target;
    // Because target is set to null just below, a second unbind call throws here, so each binding
    // instance can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
