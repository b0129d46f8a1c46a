/*
 * Adds the card fields of a card payment to the base payment data: holder, number, expiry month
 * and year, security code, saved-card id, whether to save the card, and the holder's government
 * id. All values except the save flag are kept as text. The object crosses components as a Parcel
 * that holds the base fields first and then these fields in a fixed order.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A credit or debit card payment: the card data typed or saved.
 */
public class PaymentCardBO extends PaymentDataBO implements Parcelable {

	private String cardHolder;
	private String number;
	private String expirationMonth;
	private String expirationYear;
	private String cvv2;
	private String cardGuid;
	private boolean saveCard;
	/** The holder's government id, for payments that ask for it. */
	private String governmentId;

	public PaymentCardBO() {
	}

	public String getGovernmentId() {
		return governmentId;
	}

	public void setGovernmentId(String governmentId) {
		this.governmentId = governmentId;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getExpirationMonth() {
		return expirationMonth;
	}

	public void setExpirationMonth(String expirationMonth) {
		this.expirationMonth = expirationMonth;
	}

	public String getExpirationYear() {
		return expirationYear;
	}

	public void setExpirationYear(String expirationYear) {
		this.expirationYear = expirationYear;
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	public String getCardGuid() {
		return cardGuid;
	}

	public void setCardGuid(String cardGuid) {
		this.cardGuid = cardGuid;
	}

	/**
	 * isSaveCard and getSaveCard return the same flag under two getter names.
	 */
	public boolean isSaveCard() {
		return saveCard;
	}

	public boolean getSaveCard() {
		return saveCard;
	}

	public void setSaveCard(boolean saveCard) {
		this.saveCard = saveCard;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the base fields through super first, then the card fields. governmentId comes last,
	 * after the save-flag byte, so the Parcel constructor must read it last too.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.cardHolder);
		dest.writeString(this.number);
		dest.writeString(this.expirationMonth);
		dest.writeString(this.expirationYear);
		dest.writeString(this.cvv2);
		dest.writeString(this.cardGuid);
		dest.writeByte(this.saveCard ? (byte) 1 : (byte) 0);
		dest.writeString(this.governmentId);
	}

	/**
	 * Mirrors writeToParcel step by step: super(in) consumes the base fields, then each card field
	 * follows in the same order, and any non-zero byte reads as a true save flag.
	 */
	protected PaymentCardBO(Parcel in) {
		super(in);
		this.cardHolder = in.readString();
		this.number = in.readString();
		this.expirationMonth = in.readString();
		this.expirationYear = in.readString();
		this.cvv2 = in.readString();
		this.cardGuid = in.readString();
		this.saveCard = in.readByte() != 0;
		this.governmentId = in.readString();
	}

	public static final Creator<PaymentCardBO> CREATOR = new Creator<PaymentCardBO>() {
		@Override
		public PaymentCardBO createFromParcel(Parcel source) {
			return new PaymentCardBO(source);
		}

		@Override
		public PaymentCardBO[] newArray(int size) {
			return new PaymentCardBO[size];
		}
	};
}
