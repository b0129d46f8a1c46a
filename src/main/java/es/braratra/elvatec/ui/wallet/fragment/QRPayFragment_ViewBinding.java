/*
 * Butter Knife binding for QRPayFragment: it fills the fragment's view fields from the inflated
 * view and sets them back to null on unbind.
 */
package es.braratra.elvatec.ui.wallet.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import es.braratra.elvatec.R;

public class QRPayFragment_ViewBinding implements Unbinder {
	private QRPayFragment target;

	public QRPayFragment_ViewBinding(QRPayFragment target, View source) {
		this.target = target;

		// A required lookup throws at bind time if the id is missing or the view has the wrong
		// type.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.qr_pay_viewpager, "field 'viewPager'", ViewPager.class);
		target.indicatorView = Utils.findRequiredViewAsType(source, R.id.qr_pay_indicator, "field 'indicatorView'", TabLayout.class);
		target.qrImageView = Utils.findRequiredViewAsType(source, R.id.qr_pay_code, "field 'qrImageView'", ImageView.class);
		// Optional lookup: legalAdviceLabel may be null, which setLegalQrText checks before use.
		target.legalAdviceLabel = Utils.findOptionalViewAsType(source, R.id.qr_pay__label__legal_advice, "field 'legalAdviceLabel'", TextView.class);
		target.loader = Utils.findRequiredView(source, com.quaravo.ecommerce.uterque.R.id.loading, "field 'loader'");
	}

	@Override
	public void unbind() {
		QRPayFragment target = this.target;
		// Unbind works once; a second call throws because target has already been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.indicatorView = null;
		target.qrImageView = null;
		target.legalAdviceLabel = null;
		target.loader = null;
	}
}
