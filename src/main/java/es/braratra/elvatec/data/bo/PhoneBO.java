/*
 * Keeps a phone as a separate country prefix and subscriber number, and joins them on demand in
 * getCompletePhone; id and type are only carried along. An instance can be built empty, from a
 * prefix and a number, or from a Parcel whose reads mirror writeToParcel field for field.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone number: country prefix and subscriber number.
 */
public class PhoneBO implements Parcelable {

	private String id;
	private String type;
	private String countryCode;
	private String subscriberNumber;

	public PhoneBO() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getSubscriberNumber() {
		return subscriberNumber;
	}

	public void setSubscriberNumber(String subscriberNumber) {
		this.subscriberNumber = subscriberNumber;
	}

	public PhoneBO(String countryCode, String subscriberNumber) {
		this.countryCode = countryCode;
		this.subscriberNumber = subscriberNumber;
	}

	/**
	 * Prefix and number together ("+34600000000"); the number alone without a prefix.
	 */
	public String getCompletePhone() {
		// A null number counts as empty, so the result never contains the text "null". With both
		// fields null the method returns an empty string.
		String number = subscriberNumber != null ? subscriberNumber : "";
		// With no prefix, or an empty one, no plus sign is added: a null countryCode and
		// "600000000" give "600000000".
		if (countryCode == null || countryCode.isEmpty()) {
			return number;
		}
		// The plus sign is added only when it is missing, so "34" and "+34" both give "+34"
		// followed by the number.
		return (countryCode.startsWith("+") ? countryCode : "+" + countryCode) + number;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.type);
		dest.writeString(this.countryCode);
		dest.writeString(this.subscriberNumber);
	}

	/**
	 * Reads the four strings in the order writeToParcel wrote them. Changing one side without the
	 * other shifts every field, and since all four are strings nothing fails.
	 */
	protected PhoneBO(Parcel in) {
		this.id = in.readString();
		this.type = in.readString();
		this.countryCode = in.readString();
		this.subscriberNumber = in.readString();
	}

	public static final Creator<PhoneBO> CREATOR = new Creator<PhoneBO>() {
		@Override
		public PhoneBO createFromParcel(Parcel source) {
			return new PhoneBO(source);
		}

		@Override
		public PhoneBO[] newArray(int size) {
			return new PhoneBO[size];
		}
	};
}
