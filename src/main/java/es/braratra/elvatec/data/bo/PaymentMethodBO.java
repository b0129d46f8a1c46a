/*
 * Describes a payment method offered by a store or used for an order: code, kind, type, display
 * name, image, card holder, saved-card id, trusted address and store ids, and the methods grouped
 * under it. Its PaymentMethod code is the type when there is one, and otherwise the kind. In a
 * Parcel the grouped methods are written as a typed list of this same class, so a whole tree of
 * methods is written and read back in one call.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;
import es.braratra.elvatec.data.bo.contract.PaymentMethod;
import java.util.ArrayList;
import java.util.List;

/**
 * A payment method the store offers (or that paid an order): kind ("credit_card", "giftcard"...), type (the card brand), name shown, and the methods grouped under it.
 */
public class PaymentMethodBO implements Parcelable, PaymentMethod {

	private Integer code;
	private String kind;
	private String type;
	private String name;
	private String cardHolder;
	private String image;
	/**
	 * Starts empty, but the setter or a Parcel that carried null can leave it null.
	 */
	private List<PaymentMethodBO> groupedMethods = new ArrayList<>();
	private List<Long> trustedAddresses;
	private List<Long> trustedPhysicalStores;
	private String cardGuid;

	public PaymentMethodBO() {
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public List<PaymentMethodBO> getGroupedMethods() {
		return groupedMethods;
	}

	public void setGroupedMethods(List<PaymentMethodBO> groupedMethods) {
		this.groupedMethods = groupedMethods;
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

	/** A card the user saved: its id on the server. */
	public String getCardGuid() {
		return cardGuid;
	}

	public void setCardGuid(String cardGuid) {
		this.cardGuid = cardGuid;
	}

	/**
	 * Type wins over kind. Example: kind "credit_card" with type "VISA" gives "VISA"; kind
	 * "giftcard" with no type gives "giftcard"; both null gives null.
	 */
	@Override
	public String getPaymentMethodCode() {
		return type != null ? type : kind;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeValue keeps a null code and null id lists. writeTypedList writes each grouped method
	 * through its own writeToParcel, which recurses into that method's groups, and it writes a
	 * null list as -1.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.code);
		dest.writeString(this.kind);
		dest.writeString(this.type);
		dest.writeString(this.name);
		dest.writeString(this.cardHolder);
		dest.writeString(this.image);
		dest.writeTypedList(this.groupedMethods);
		dest.writeValue(this.trustedAddresses);
		dest.writeValue(this.trustedPhysicalStores);
		dest.writeString(this.cardGuid);
	}

	/**
	 * Reads in the same order as writeToParcel. createTypedArrayList rebuilds the grouped methods
	 * through CREATOR and returns null where a null list was written, which replaces the empty
	 * list set by the field initializer.
	 */
	protected PaymentMethodBO(Parcel in) {
		this.code = (Integer) in.readValue(Integer.class.getClassLoader());
		this.kind = in.readString();
		this.type = in.readString();
		this.name = in.readString();
		this.cardHolder = in.readString();
		this.image = in.readString();
		this.groupedMethods = in.createTypedArrayList(PaymentMethodBO.CREATOR);
		this.trustedAddresses = (List<Long>) in.readValue(getClass().getClassLoader());
		this.trustedPhysicalStores = (List<Long>) in.readValue(getClass().getClassLoader());
		this.cardGuid = in.readString();
	}

	public static final Creator<PaymentMethodBO> CREATOR = new Creator<PaymentMethodBO>() {
		@Override
		public PaymentMethodBO createFromParcel(Parcel source) {
			return new PaymentMethodBO(source);
		}

		@Override
		public PaymentMethodBO[] newArray(int size) {
			return new PaymentMethodBO[size];
		}
	};
}
