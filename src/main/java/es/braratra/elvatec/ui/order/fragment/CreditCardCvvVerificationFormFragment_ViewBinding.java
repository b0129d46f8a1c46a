/*
 * Connects CreditCardCvvVerificationFormFragment to its layout on top of the parent binding. It
 * assigns three required input views and an optional card icon, and wires an optional accept
 * button to clickOnCardSave. unbind clears all of these and detaches the listener before the
 * parent clears its own.
 */
package es.braratra.elvatec.ui.order.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.widget.input.TextInputView;

public class CreditCardCvvVerificationFormFragment_ViewBinding extends AddCardBaseFragment_ViewBinding {
  private CreditCardCvvVerificationFormFragment target;

  /**
   * Kept so unbind can remove the accept button's listener; it stays null when the layout lacks
   * the button.
   */
  private View view2131430841;

  public CreditCardCvvVerificationFormFragment_ViewBinding(final CreditCardCvvVerificationFormFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cardCodeInputView = Utils.findRequiredViewAsType(source, R.id.verification_cvv_card_code, "field 'cardCodeInputView'", TextInputView.class);
    target.cardHolderInputView = Utils.findRequiredViewAsType(source, R.id.verification_cvv_card_holder, "field 'cardHolderInputView'", TextInputView.class);
    target.cardNumberInputView = Utils.findRequiredViewAsType(source, R.id.add_card_card_number, "field 'cardNumberInputView'", TextInputView.class);
    // Leaves cardIcon null when the layout has no icon, which is why the fragment checks it before
    // loading an image.
    target.cardIcon = Utils.findOptionalViewAsType(source, R.id.add_card_card_type_icon, "field 'cardIcon'", ImageView.class);
    view = source.findViewById(R.id.verification_cvv_accept);
    if (view != null) {
      view2131430841 = view;
      // Rapid repeated taps are dropped, so a double tap does not save twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickOnCardSave();
        }
      });
    }
  }

  @Override
  public void unbind() {
    CreditCardCvvVerificationFormFragment target = this.target;
    // Throws on a second call, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardCodeInputView = null;
    target.cardHolderInputView = null;
    target.cardNumberInputView = null;
    target.cardIcon = null;

    if (view2131430841 != null) {
      view2131430841.setOnClickListener(null);
      view2131430841 = null;
    }

    super.unbind();
  }
}
