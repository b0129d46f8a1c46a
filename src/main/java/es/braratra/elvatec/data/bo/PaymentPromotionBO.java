/*
 * Shows a promotion code among an order's payments by adding to the base payment data the code and
 * the amount it takes off, kept as text. In its Parcel form the base fields come first, followed
 * by amount and code.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A promotion code applied to the order, shown among the payments with the amount it takes off (cents, as text).
 */
public class PaymentPromotionBO extends PaymentDataBO implements Parcelable {

	private String amount;
	private String code;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public PaymentPromotionBO() {
	}

	/**
	 * Sets only amount and code; every base payment field stays null, and the government-id flag
	 * stays false.
	 */
	public PaymentPromotionBO(String amount, String code) {
		this.amount = amount;
		this.code = code;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.amount);
		dest.writeString(this.code);
	}

	/**
	 * super(in) reads the base fields, then amount and code follow in the order writeToParcel
	 * wrote them.
	 */
	protected PaymentPromotionBO(Parcel in) {
		super(in);
		this.amount = in.readString();
		this.code = in.readString();
	}

	public static final Creator<PaymentPromotionBO> CREATOR = new Creator<PaymentPromotionBO>() {
		@Override
		public PaymentPromotionBO createFromParcel(Parcel source) {
			return new PaymentPromotionBO(source);
		}

		@Override
		public PaymentPromotionBO[] newArray(int size) {
			return new PaymentPromotionBO[size];
		}
	};
}
