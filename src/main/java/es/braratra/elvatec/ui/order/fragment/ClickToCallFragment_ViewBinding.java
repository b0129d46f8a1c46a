/*
 * Connects ClickToCallFragment to its layout with Butter Knife. The constructor assigns five
 * required views and wires three optional buttons to the fragment's click handlers. unbind
 * reverses all of this, so the fragment holds no views after its view is destroyed.
 */
package es.braratra.elvatec.ui.order.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.base.BaseFragment_ViewBinding;
import es.braratra.elvatec.ui.widget.input.PhoneInputView;
import es.braratra.elvatec.ui.widget.input.TextInputView;

public class ClickToCallFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ClickToCallFragment target;

  /**
   * Keeps the button only so unbind can detach its listener. It stays null when the layout has no
   * such button.
   */
  private View view2131430450;

  private View view2131430449;

  private View view2131430452;

  public ClickToCallFragment_ViewBinding(final ClickToCallFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws when the view is missing or has the wrong type; the quoted field name shows up in
    // that error.
    target.mNameInput = Utils.findRequiredViewAsType(source, R.id.to_call__input__name, "field 'mNameInput'", TextInputView.class);
    target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.to_call__input__phone1, "field 'mPhoneInput'", PhoneInputView.class);
    target.mEmailInput = Utils.findRequiredViewAsType(source, R.id.to_call__input__email, "field 'mEmailInput'", TextInputView.class);
    target.mTlfNum = Utils.findRequiredViewAsType(source, R.id.to_call__label__tlf_num, "field 'mTlfNum'", TextView.class);
    target.mTextMainInfo = Utils.findRequiredViewAsType(source, R.id.to_call__label__info, "field 'mTextMainInfo'", TextView.class);
    // Uses a plain findViewById, so a layout without this button is accepted and the matching
    // @Optional handler is never wired.
    view = source.findViewById(R.id.to_call__btn__rgpd);
    if (view != null) {
      view2131430450 = view;
      // The debouncing listener drops rapid repeated taps, which keeps a double tap from, for
      // example, sending two callback requests.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCallRgpd();
        }
      });
    }
    view = source.findViewById(R.id.to_call__btn__call_support);
    if (view != null) {
      view2131430449 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCallSupport();
        }
      });
    }
    view = source.findViewById(R.id.to_call__btn__send);
    if (view != null) {
      view2131430452 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSend();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ClickToCallFragment target = this.target;
    // A second unbind call fails here, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameInput = null;
    target.mPhoneInput = null;
    target.mEmailInput = null;
    target.mTlfNum = null;
    target.mTextMainInfo = null;

    // Removing the listener drops the anonymous class's reference to the fragment before the
    // button reference is cleared.
    if (view2131430450 != null) {
      view2131430450.setOnClickListener(null);
      view2131430450 = null;
    }
    if (view2131430449 != null) {
      view2131430449.setOnClickListener(null);
      view2131430449 = null;
    }
    if (view2131430452 != null) {
      view2131430452.setOnClickListener(null);
      view2131430452 = null;
    }

    // The parent clears its own bindings last, after this level is done.
    super.unbind();
  }
}
