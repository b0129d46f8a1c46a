/*
 * Pairs a size name with its list of dimensions and makes both parcelable. The name is written
 * first, then the list as a typed list, and the Parcel constructor rebuilds the items through
 * DimensionBO's CREATOR in that same order.
 */
package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * The measures of one size.
 */
public class SizeDimensionBO implements Parcelable {

	private String sizeName;
	/**
	 * Empty by default, so a new instance gives an empty list rather than null until a setter says
	 * otherwise.
	 */
	private List<DimensionBO> dimensions = new ArrayList<>();

	public SizeDimensionBO() {
	}

	public String getSizeName() {
		return sizeName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public List<DimensionBO> getDimensions() {
		return dimensions;
	}

	public void setDimensions(List<DimensionBO> dimensions) {
		this.dimensions = dimensions;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.sizeName);
		dest.writeTypedList(this.dimensions);
	}

	/**
	 * Keep these reads in the order of writeToParcel, or fields are read from the wrong bytes.
	 */
	protected SizeDimensionBO(Parcel in) {
		this.sizeName = in.readString();
		this.dimensions = in.createTypedArrayList(DimensionBO.CREATOR);
	}

	public static final Creator<SizeDimensionBO> CREATOR = new Creator<SizeDimensionBO>() {
		@Override
		public SizeDimensionBO createFromParcel(Parcel source) {
			return new SizeDimensionBO(source);
		}

		@Override
		public SizeDimensionBO[] newArray(int size) {
			return new SizeDimensionBO[size];
		}
	};
}
