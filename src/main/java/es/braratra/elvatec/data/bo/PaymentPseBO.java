/*
 * Adds to the fields of PaymentDataBO the bank, person type, payer name, document and phone data a
 * PSE payment needs, each set through a plain setter. It can be passed between Android components
 * as a Parcel. Writing and reading follow one fixed order: the base class's fields first through
 * super, then the seven fields of this class. The two sides must therefore change together.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A PSE bank transfer payment (Colombia): bank, payer and document data.
 */
public class PaymentPseBO extends PaymentDataBO implements Parcelable {

	/**
	 * Boxed so it can stay null when no bank is chosen. It is therefore written with writeValue,
	 * which records the type and nullness, rather than with writeLong.
	 */
	private Long bankId;
	private String personType;
	private String name;
	private String documentISOCode;
	private String documentNumber;
	private String prefixPhoneNumber;
	private String phoneNumber;

	public PaymentPseBO() {
	}

	public Long getBankId() {
		return bankId;
	}

	public void setBankId(Long bankId) {
		this.bankId = bankId;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDocumentISOCode() {
		return documentISOCode;
	}

	public void setDocumentISOCode(String documentISOCode) {
		this.documentISOCode = documentISOCode;
	}

	public String getDocumentNumber() {
		return documentNumber;
	}

	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	public String getPrefixPhoneNumber() {
		return prefixPhoneNumber;
	}

	public void setPrefixPhoneNumber(String prefixPhoneNumber) {
		this.prefixPhoneNumber = prefixPhoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base class writes first, and the Parcel constructor calls super(in) before its own
		// reads, so both field sequences line up.
		super.writeToParcel(dest, flags);
		dest.writeValue(this.bankId);
		dest.writeString(this.personType);
		dest.writeString(this.name);
		dest.writeString(this.documentISOCode);
		dest.writeString(this.documentNumber);
		dest.writeString(this.prefixPhoneNumber);
		dest.writeString(this.phoneNumber);
	}

	protected PaymentPseBO(Parcel in) {
		super(in);
		// readValue gives back null when null was written, so an unset bank survives the round
		// trip.
		this.bankId = (Long) in.readValue(Long.class.getClassLoader());
		this.personType = in.readString();
		this.name = in.readString();
		this.documentISOCode = in.readString();
		this.documentNumber = in.readString();
		this.prefixPhoneNumber = in.readString();
		this.phoneNumber = in.readString();
	}

	/**
	 * The framework looks up this public static field to rebuild instances. It goes through the
	 * protected Parcel constructor.
	 */
	public static final Creator<PaymentPseBO> CREATOR = new Creator<PaymentPseBO>() {
		@Override
		public PaymentPseBO createFromParcel(Parcel source) {
			return new PaymentPseBO(source);
		}

		@Override
		public PaymentPseBO[] newArray(int size) {
			return new PaymentPseBO[size];
		}
	};
}
