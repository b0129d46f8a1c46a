/*
 * Connects a ConfirmPasswordFragment to its inflated layout: the constructor looks up the password
 * input and loading view and sends debounced taps on the continue button to continueWithPassword.
 * unbind clears the fields and the listener and then hands off to the base binding, so it may run
 * only once per binding.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.base.BaseFragment_ViewBinding;
import es.braratra.elvatec.ui.widget.input.TextInputView;

public final class ConfirmPasswordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ConfirmPasswordFragment target;

  private View view7f0b0441;

  public ConfirmPasswordFragment_ViewBinding(final ConfirmPasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.confirm_password__input__password, "field 'passwordInput'", TextInputView.class);
    // The loading view's id comes from a different R class than the other ids, so that view must
    // exist in the layout under that package's id or the required lookup throws.
    target.loadingView = Utils.findRequiredView(source, com.quaravo.ecommerce.uterque.R.id.loading, "field 'loadingView'");
    view = Utils.findRequiredView(source, R.id.confirm_password__btn__continue, "method 'continueWithPassword'");
    view7f0b0441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueWithPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmPasswordFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordInput = null;
    target.loadingView = null;

    view7f0b0441.setOnClickListener(null);
    view7f0b0441 = null;

    // The base binding is released last, after this class has cleared its own fields and listener.
    super.unbind();
  }
}
