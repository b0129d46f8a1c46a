/*
 * Holds one way a card payment can be split, with its id, display name and number of instalments.
 * It is carried in a Parcel as id, then name, then instalments.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A way to split a payment (instalments...) that a card offers.
 */
public class PaymentModeBO implements Parcelable {

	private String id;
	private String name;
	/**
	 * An Integer, so an instalment count that was never set stays null rather than 0.
	 */
	private Integer installments;

	public PaymentModeBO() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getInstallments() {
		return installments;
	}

	public void setInstallments(Integer installments) {
		this.installments = installments;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeValue lets a null instalment count cross the Parcel; in the constructor, readValue
	 * gives back that null or the Integer.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeValue(this.installments);
	}

	protected PaymentModeBO(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.installments = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	/**
	 * readParcelable, as PaymentAffinityBO uses it, finds this CREATOR to rebuild a nested mode.
	 */
	public static final Creator<PaymentModeBO> CREATOR = new Creator<PaymentModeBO>() {
		@Override
		public PaymentModeBO createFromParcel(Parcel source) {
			return new PaymentModeBO(source);
		}

		@Override
		public PaymentModeBO[] newArray(int size) {
			return new PaymentModeBO[size];
		}
	};
}
