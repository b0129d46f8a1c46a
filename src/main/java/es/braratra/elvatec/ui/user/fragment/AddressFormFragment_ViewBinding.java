/*
 * Extends the base address binding with the zipcode lookup view. The base constructor binds the
 * shared fields first, then this one looks up the lookup view and wires its click to
 * zipcodeLookup. unbind clears its own field and listener before calling the base unbind.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.elvatec.R;

public class AddressFormFragment_ViewBinding extends AddressFormBaseFragment_ViewBinding {
  /**
   * Kept apart from the base's private target, so each unbind checks and clears its own copy.
   */
  private AddressFormFragment target;

  private View view2131362150;

  public AddressFormFragment_ViewBinding(final AddressFormFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Optional lookup: when the view is absent, zipcodeLookup stays null and no listener is set.
    view = source.findViewById(R.id.address_zipcode_lookup);
    target.zipcodeLookup = Utils.castView(view, R.id.address_zipcode_lookup, "field 'zipcodeLookup'", TextView.class);
    if (view != null) {
      view2131362150 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.zipcodeLookup();
        }
      });
    }
  }

  @Override
  public void unbind() {
    AddressFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zipcodeLookup = null;

    if (view2131362150 != null) {
      view2131362150.setOnClickListener(null);
      view2131362150 = null;
    }

    super.unbind();
  }
}
