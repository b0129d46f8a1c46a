/*
 * Butter Knife binding that assigns the fragment's loader view, which is required, so binding
 * throws if it is absent. Unbind sets the field back to null and may be called only once.
 */
package es.braratra.elvatec.ui.wallet.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaravo.ecommerce.uterque.R;

public class WalletAddPhoneFragment_ViewBinding implements Unbinder {
    private WalletAddPhoneFragment target;

    public WalletAddPhoneFragment_ViewBinding(WalletAddPhoneFragment target, View source) {
        this.target = target;

        target.loader = Utils.findRequiredView(source, R.id.loading, "field 'loader'");
    }

    @Override
    public void unbind() {
        WalletAddPhoneFragment target = this.target;
        // A second unbind throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loader = null;
    }
}
