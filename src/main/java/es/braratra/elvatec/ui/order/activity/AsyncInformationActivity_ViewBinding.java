/*
 * Wires the toolbar title, method image and description views of AsyncInformationActivity from the
 * activity window, and attaches a click listener to the accept button that calls onAcceptClick.
 * All four lookups are required, so a layout missing any of these ids throws during binding.
 * unbind clears the view fields and detaches the listener. The button is kept in a field only so
 * that it can be detached then.
 */
package es.braratra.elvatec.ui.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaravo.ecommerce.uterque.R;

public class AsyncInformationActivity_ViewBinding implements Unbinder {
  private AsyncInformationActivity target;

  private View view7f0b07f7;

  public AsyncInformationActivity_ViewBinding(AsyncInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AsyncInformationActivity_ViewBinding(final AsyncInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.methodImage = Utils.findRequiredViewAsType(source, es.braratra.elvatec.R.id.async_info__image__method, "field 'methodImage'", SimpleDraweeView.class);
    target.methodDescription = Utils.findRequiredViewAsType(source, es.braratra.elvatec.R.id.async_info__label__description, "field 'methodDescription'", TextView.class);
    view = Utils.findRequiredView(source, es.braratra.elvatec.R.id.information_accept, "method 'onAcceptClick'");
    view7f0b07f7 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread after the previous click, so a quick double tap calls onAcceptClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  public void unbind() {
    AsyncInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.methodImage = null;
    target.methodDescription = null;

    // The listener is removed before the reference is dropped, so that the button no longer points
    // back into the activity after unbinding.
    view7f0b07f7.setOnClickListener(null);
    view7f0b07f7 = null;
  }
}
