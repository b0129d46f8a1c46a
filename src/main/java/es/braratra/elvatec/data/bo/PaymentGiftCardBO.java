/*
 * Adds four things to the base payment data: the gift card number, its pin, the amount charged to
 * it and the cart adjustment it causes. The amount and the adjustment have no setters here; they
 * are filled when the object is read from a Parcel. The Parcel holds the base fields first, then
 * these four in a fixed order.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gift card payment: the card, its pin, the amount taken from it (cents) and the adjustment it makes to the cart.
 */
public class PaymentGiftCardBO extends PaymentDataBO implements Parcelable {

	private String number;
	private String cvv2;
	/**
	 * Amount in cents, held as a Long so that it can be null. For example, 2500 stands for 25.00
	 * in a currency with two decimals.
	 */
	private Long cardAmount;
	private AdjustmentCartBO adjustment;

	public PaymentGiftCardBO() {
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	public Long getCardAmount() {
		return cardAmount;
	}

	public AdjustmentCartBO getAdjustment() {
		return adjustment;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeValue keeps a null amount and writeParcelable a null adjustment. The constructor below
	 * reads all four after super(in), in this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.number);
		dest.writeString(this.cvv2);
		dest.writeValue(this.cardAmount);
		dest.writeParcelable(this.adjustment, flags);
	}

	protected PaymentGiftCardBO(Parcel in) {
		super(in);
		this.number = in.readString();
		this.cvv2 = in.readString();
		this.cardAmount = (Long) in.readValue(Long.class.getClassLoader());
		this.adjustment = in.readParcelable(AdjustmentCartBO.class.getClassLoader());
	}

	public static final Creator<PaymentGiftCardBO> CREATOR = new Creator<PaymentGiftCardBO>() {
		@Override
		public PaymentGiftCardBO createFromParcel(Parcel source) {
			return new PaymentGiftCardBO(source);
		}

		@Override
		public PaymentGiftCardBO[] newArray(int size) {
			return new PaymentGiftCardBO[size];
		}
	};
}
