/*
 * Butter Knife binding for WalletAddTicketFragment. It binds the base fields through its
 * superclass, assigns view fields, and attaches debounced click listeners to the app-features
 * label, the passbook label and the close button when each is present. Unbind clears the fields,
 * detaches those listeners and then calls the superclass.
 */
package es.braratra.elvatec.ui.wallet.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.braratra.android.project.common.android.widget.IndiTextView;
import es.braratra.elvatec.R;
import es.braratra.elvatec.ui.base.BaseFragment_ViewBinding;

public class WalletAddTicketFragment_ViewBinding extends BaseFragment_ViewBinding {
	private WalletAddTicketFragment target;

	private View appFeaturesClickView;
	private View downloadPassbookClickView;
	private View closeClickView;

	public WalletAddTicketFragment_ViewBinding(final WalletAddTicketFragment target, View source) {
		// The superclass binds its own fields first, from the same source view.
		super(target, source);

		this.target = target;

		// name and mail are optional and may be null; info, loader and qr below are required and
		// throw if absent.
		target.name = Utils.findOptionalViewAsType(source, R.id.text_user_name, "field 'name'", TextView.class);
		target.mail = Utils.findOptionalViewAsType(source, R.id.text_user_mail, "field 'mail'", TextView.class);
		target.info = Utils.findRequiredViewAsType(source, R.id.text_title_show, "field 'info'", TextView.class);
		target.loader = Utils.findRequiredView(source, com.quaravo.ecommerce.uterque.R.id.loading, "field 'loader'");
		target.qr = Utils.findRequiredViewAsType(source, R.id.imageView_qr, "field 'qr'", ImageView.class);
		target.qrLegalAdviceLabel = Utils.findOptionalViewAsType(source, R.id.wallet_ticket__label__legal_advice, "field 'qrLegalAdviceLabel'", TextView.class);

		// findViewById may return null, and castView accepts it, so appFeaturesLabel can be null.
		// A listener is attached only when the view exists.
		View appFeaturesView = source.findViewById(R.id.wallet_ticket__label__app_features);
		target.appFeaturesLabel = Utils.castView(appFeaturesView, R.id.wallet_ticket__label__app_features, "field 'appFeaturesLabel'", TextView.class);
		if (appFeaturesView != null) {
			appFeaturesClickView = appFeaturesView;
			// Butter Knife's debouncing listener filters out rapid repeated taps before they reach
			// the fragment.
			appFeaturesClickView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onAppFeaturesClick();
				}
			});
		}

		// Handled the same way as the app-features label: the field may be null, and the listener
		// is attached only when the view exists.
		View downloadPassbookView = source.findViewById(R.id.wallet_ticket__label__download_passbook);
		target.downloadPassbookLabel = Utils.castView(downloadPassbookView, R.id.wallet_ticket__label__download_passbook, "field 'downloadPassbookLabel'", IndiTextView.class);
		if (downloadPassbookView != null) {
			downloadPassbookClickView = downloadPassbookView;
			downloadPassbookClickView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onDownloadPassbookClick();
				}
			});
		}


		// The close button has no field on the fragment; only its view is kept, so its listener
		// can be removed on unbind.
		View view = source.findViewById(R.id.add_ticket__btn__close);
		if (view != null) {
			closeClickView = view;
			closeClickView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onCloseClick();
				}
			});
		}
	}

	@Override
	public void unbind() {
		WalletAddTicketFragment target = this.target;
		// Unbind works once; a repeat call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.name = null;
		target.mail = null;
		target.info = null;
		target.loader = null;
		target.qr = null;
		target.qrLegalAdviceLabel = null;
		target.appFeaturesLabel = null;
		target.downloadPassbookLabel = null;

		// Each listener is detached so the view no longer refers to the fragment through it.
		if (appFeaturesClickView != null) {
			appFeaturesClickView.setOnClickListener(null);
			appFeaturesClickView = null;
		}

		if (downloadPassbookClickView != null) {
			downloadPassbookClickView.setOnClickListener(null);
			downloadPassbookClickView = null;
		}

		if (closeClickView != null) {
			closeClickView.setOnClickListener(null);
			closeClickView = null;
		}

		// The superclass unbinds last, after this class's own fields and listeners are cleared.
		super.unbind();
	}
}
