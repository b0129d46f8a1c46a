/*
 * Holds one payment of an order: its code, kind and type, its title, description and image, and
 * lists of trusted address and physical store ids. Each kind of payment subclasses it and extends
 * the Parcel format. Subclasses call super.writeToParcel before writing their own fields and
 * super(in) before reading them, so these base fields always come first in the Parcel. It answers
 * the PaymentMethod contract with its payment code.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;
import es.braratra.elvatec.data.bo.contract.PaymentMethod;
import java.util.List;

/**
 * One way the user pays an order with (a card, a gift card, Klarna...): what the backend needs to charge it and what is shown for it. Each kind of payment extends it.
 */
public class PaymentDataBO implements Parcelable, PaymentMethod {

	private String paymentCode;
	private String paymentMethodKind;
	private String paymentMethodType;
	private String title;
	private String description;
	private String image;
	/**
	 * Ids held as Long values; each list stays null until one is set.
	 */
	private List<Long> trustedAddresses;
	private List<Long> trustedPhysicalStores;
	/** Whether the payment asks for the holder's government id. */
	private boolean governmentIdMandatory;
	/** The payment token Google Pay gave for a Google Pay payment. */
	private String googlePayToken;

	public PaymentDataBO() {
	}

	public String getPaymentCode() {
		return paymentCode;
	}

	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}

	public String getPaymentMethodKind() {
		return paymentMethodKind;
	}

	public void setPaymentMethodKind(String paymentMethodKind) {
		this.paymentMethodKind = paymentMethodKind;
	}

	public String getPaymentMethodType() {
		return paymentMethodType;
	}

	public void setPaymentMethodType(String paymentMethodType) {
		this.paymentMethodType = paymentMethodType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public List<Long> getTrustedAddresses() {
		return trustedAddresses;
	}

	public void setTrustedAddresses(List<Long> trustedAddresses) {
		this.trustedAddresses = trustedAddresses;
	}

	public List<Long> getTrustedPhysicalStores() {
		return trustedPhysicalStores;
	}

	public void setTrustedPhysicalStores(List<Long> trustedPhysicalStores) {
		this.trustedPhysicalStores = trustedPhysicalStores;
	}

	public boolean isGovernmentIdMandatory() {
		return governmentIdMandatory;
	}

	public String getGooglePayToken() {
		return googlePayToken;
	}

	public void setGooglePayToken(String googlePayToken) {
		this.googlePayToken = googlePayToken;
	}

	/**
	 * For the PaymentMethod contract, the code of a payment is its payment code, not its kind or
	 * type.
	 */
	@Override
	public String getPaymentMethodCode() {
		return paymentCode;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The lists go with writeValue, which writes either a null or a list of Longs, so readValue
	 * can rebuild either one. Subclasses rely on these fields and their order staying as they are.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.paymentCode);
		dest.writeString(this.paymentMethodKind);
		dest.writeString(this.paymentMethodType);
		dest.writeString(this.title);
		dest.writeString(this.description);
		dest.writeString(this.image);
		dest.writeValue(this.trustedAddresses);
		dest.writeValue(this.trustedPhysicalStores);
		dest.writeString(this.googlePayToken);
	}

	/**
	 * Reads in write order. The lists come back as built by readValue and cast unchecked, using
	 * the class loader of the runtime class, which for a subclass reading through super(in) is the
	 * subclass's loader.
	 */
	protected PaymentDataBO(Parcel in) {
		this.paymentCode = in.readString();
		this.paymentMethodKind = in.readString();
		this.paymentMethodType = in.readString();
		this.title = in.readString();
		this.description = in.readString();
		this.image = in.readString();
		this.trustedAddresses = (List<Long>) in.readValue(getClass().getClassLoader());
		this.trustedPhysicalStores = (List<Long>) in.readValue(getClass().getClassLoader());
		this.googlePayToken = in.readString();
	}

	/**
	 * This CREATOR always builds a base PaymentDataBO; each subclass declares its own so that its
	 * extra fields are read too.
	 */
	public static final Creator<PaymentDataBO> CREATOR = new Creator<PaymentDataBO>() {
		@Override
		public PaymentDataBO createFromParcel(Parcel source) {
			return new PaymentDataBO(source);
		}

		@Override
		public PaymentDataBO[] newArray(int size) {
			return new PaymentDataBO[size];
		}
	};
}
