/*
 * Holds a subfamily's id, numeric code and name, each possibly null, and carries them across a
 * Parcel in the order id, code, name.
 */
package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The subfamily a product belongs to.
 */
public class SubFamilyInfoBO implements Parcelable {

	private Long subFamilyId;
	private Integer subFamilyCode;
	private String subFamilyName;

	public SubFamilyInfoBO() {
	}

	public Long getSubFamilyId() {
		return subFamilyId;
	}

	public void setSubFamilyId(Long subFamilyId) {
		this.subFamilyId = subFamilyId;
	}

	public Integer getSubFamilyCode() {
		return subFamilyCode;
	}

	public void setSubFamilyCode(Integer subFamilyCode) {
		this.subFamilyCode = subFamilyCode;
	}

	public String getSubFamilyName() {
		return subFamilyName;
	}

	public void setSubFamilyName(String subFamilyName) {
		this.subFamilyName = subFamilyName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue is used for the boxed Long and Integer because it writes a type tag and
		// accepts null, while writeLong or writeInt would unbox and throw on a null field.
		dest.writeValue(this.subFamilyId);
		dest.writeValue(this.subFamilyCode);
		dest.writeString(this.subFamilyName);
	}

	protected SubFamilyInfoBO(Parcel in) {
		// readValue returns the boxed value written, or null; each cast must match the type
		// written at the same position, or a ClassCastException follows.
		this.subFamilyId = (Long) in.readValue(Long.class.getClassLoader());
		this.subFamilyCode = (Integer) in.readValue(Integer.class.getClassLoader());
		this.subFamilyName = in.readString();
	}

	public static final Creator<SubFamilyInfoBO> CREATOR = new Creator<SubFamilyInfoBO>() {
		@Override
		public SubFamilyInfoBO createFromParcel(Parcel source) {
			return new SubFamilyInfoBO(source);
		}

		@Override
		public SubFamilyInfoBO[] newArray(int size) {
			return new SubFamilyInfoBO[size];
		}
	};
}
