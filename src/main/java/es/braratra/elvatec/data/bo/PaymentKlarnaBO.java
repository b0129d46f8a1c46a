/*
 * Adds to the base payment data the authorization token Klarna returned. In its Parcel form the
 * base fields come first, written by the superclass, followed by the token as one string.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Klarna payment, with the token Klarna authorised.
 */
public class PaymentKlarnaBO extends PaymentDataBO implements Parcelable {

	private String authorizationToken;

	public PaymentKlarnaBO() {
	}

	public String getAuthorizationToken() {
		return authorizationToken;
	}

	public void setAuthorizationToken(String authorizationToken) {
		this.authorizationToken = authorizationToken;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.authorizationToken);
	}

	/**
	 * super(in) must run first to consume the base fields, which leaves the token as the next
	 * string in the Parcel.
	 */
	protected PaymentKlarnaBO(Parcel in) {
		super(in);
		this.authorizationToken = in.readString();
	}

	public static final Creator<PaymentKlarnaBO> CREATOR = new Creator<PaymentKlarnaBO>() {
		@Override
		public PaymentKlarnaBO createFromParcel(Parcel source) {
			return new PaymentKlarnaBO(source);
		}

		@Override
		public PaymentKlarnaBO[] newArray(int size) {
			return new PaymentKlarnaBO[size];
		}
	};
}
