/*
 * Holds the unit a product is sold by as a numeric type and a description, and parcels both so the
 * unit can move between Android components.
 */
package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The unit a product is sold by; type 0 means none.
 */
public class MeasurementUnitBO implements Parcelable {

	/**
	 * A primitive int, so an instance built with the empty constructor starts at 0, the "none"
	 * value.
	 */
	private int type;
	private String description;

	public MeasurementUnitBO() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Read back by the constructor in the same order, type first.
		dest.writeInt(this.type);
		dest.writeString(this.description);
	}

	protected MeasurementUnitBO(Parcel in) {
		this.type = in.readInt();
		this.description = in.readString();
	}

	public static final Creator<MeasurementUnitBO> CREATOR = new Creator<MeasurementUnitBO>() {
		@Override
		public MeasurementUnitBO createFromParcel(Parcel source) {
			return new MeasurementUnitBO(source);
		}

		@Override
		public MeasurementUnitBO[] newArray(int size) {
			return new MeasurementUnitBO[size];
		}
	};
}
