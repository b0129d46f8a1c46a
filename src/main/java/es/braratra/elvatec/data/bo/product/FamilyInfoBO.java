/*
 * Holds the id, code and name of a product's family and parcels them so the three can move between
 * Android components.
 */
package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The family a product belongs to.
 */
public class FamilyInfoBO implements Parcelable {

	/**
	 * Boxed, so a missing id stays null instead of becoming 0.
	 */
	private Long familyId;
	private Integer familyCode;
	private String familyName;

	public FamilyInfoBO() {
	}

	public Long getFamilyId() {
		return familyId;
	}

	public void setFamilyId(Long familyId) {
		this.familyId = familyId;
	}

	public Integer getFamilyCode() {
		return familyCode;
	}

	public void setFamilyCode(Integer familyCode) {
		this.familyCode = familyCode;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue stores the boxed id and code with a type tag, null included; writeLong or
		// writeInt could not carry a null.
		dest.writeValue(this.familyId);
		dest.writeValue(this.familyCode);
		dest.writeString(this.familyName);
	}

	protected FamilyInfoBO(Parcel in) {
		// readValue gives back what writeValue stored, cast to its boxed type; the order id, code,
		// name matches the writes.
		this.familyId = (Long) in.readValue(Long.class.getClassLoader());
		this.familyCode = (Integer) in.readValue(Integer.class.getClassLoader());
		this.familyName = in.readString();
	}

	public static final Creator<FamilyInfoBO> CREATOR = new Creator<FamilyInfoBO>() {
		@Override
		public FamilyInfoBO createFromParcel(Parcel source) {
			return new FamilyInfoBO(source);
		}

		@Override
		public FamilyInfoBO[] newArray(int size) {
			return new FamilyInfoBO[size];
		}
	};
}
