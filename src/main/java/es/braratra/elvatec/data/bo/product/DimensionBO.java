/*
 * Holds one measure of a size as id, name and value strings, and parcels them in that order so a
 * size can carry its measures between Android components.
 */
package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One measure of a size (name and value as shown).
 */
public class DimensionBO implements Parcelable {

	private String id;
	private String name;
	/**
	 * Text as shown, not parsed into a number.
	 */
	private String value;

	public DimensionBO() {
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The constructor reads id, name and value in this same order; reordering either side
		// swaps fields silently.
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.value);
	}

	protected DimensionBO(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.value = in.readString();
	}

	public static final Creator<DimensionBO> CREATOR = new Creator<DimensionBO>() {
		@Override
		public DimensionBO createFromParcel(Parcel source) {
			return new DimensionBO(source);
		}

		@Override
		public DimensionBO[] newArray(int size) {
			return new DimensionBO[size];
		}
	};
}
