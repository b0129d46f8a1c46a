/*
 * Adds two things to the base payment data: the saved affinity card's id and the payment mode
 * chosen for it. In a Parcel the base fields come first, written by the superclass, then these
 * two, and they are read back in the same order.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment with the brand's affinity card, in one of the payment modes it offers.
 */
public class PaymentAffinityBO extends PaymentDataBO implements Parcelable {

	private String cardGuid;
	private PaymentModeBO paymentMode;

	public PaymentAffinityBO() {
	}

	public String getCardGuid() {
		return cardGuid;
	}

	public void setCardGuid(String cardGuid) {
		this.cardGuid = cardGuid;
	}

	public PaymentModeBO getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(PaymentModeBO paymentMode) {
		this.paymentMode = paymentMode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * super.writeToParcel must come first, because the Parcel constructor calls super(in) before
	 * it reads cardGuid and paymentMode. writeParcelable also records a null mode, which
	 * readParcelable returns as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.cardGuid);
		dest.writeParcelable(this.paymentMode, flags);
	}

	protected PaymentAffinityBO(Parcel in) {
		super(in);
		this.cardGuid = in.readString();
		// The class loader of PaymentModeBO is passed so that the nested mode can be rebuilt
		// through its own CREATOR.
		this.paymentMode = in.readParcelable(PaymentModeBO.class.getClassLoader());
	}

	public static final Creator<PaymentAffinityBO> CREATOR = new Creator<PaymentAffinityBO>() {
		@Override
		public PaymentAffinityBO createFromParcel(Parcel source) {
			return new PaymentAffinityBO(source);
		}

		@Override
		public PaymentAffinityBO[] newArray(int size) {
			return new PaymentAffinityBO[size];
		}
	};
}
