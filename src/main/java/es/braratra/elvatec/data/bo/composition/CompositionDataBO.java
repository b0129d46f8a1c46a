/*
 * Describes one part of a product with its list of CompositionBO materials, and parcels the part
 * together with that list, so CompositionByZoneBO and ColorBO lists can carry it.
 */
package es.braratra.elvatec.data.bo.composition;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * The composition of one part of a product (outer shell, lining...).
 */
public class CompositionDataBO implements Parcelable {

	private String part;
	private String description;
	/**
	 * Starts empty; after a Parcel round trip it is a new list, or null when a null list was
	 * written.
	 */
	private List<CompositionBO> composition = new ArrayList<>();

	public CompositionDataBO() {
	}

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<CompositionBO> getComposition() {
		return composition;
	}

	public void setComposition(List<CompositionBO> composition) {
		this.composition = composition;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.part);
		dest.writeString(this.description);
		// Written last, after the two strings; the constructor reads part, description and then
		// the list, and any change to one order must be matched in the other.
		dest.writeTypedList(this.composition);
	}

	protected CompositionDataBO(Parcel in) {
		this.part = in.readString();
		this.description = in.readString();
		this.composition = in.createTypedArrayList(CompositionBO.CREATOR);
	}

	public static final Creator<CompositionDataBO> CREATOR = new Creator<CompositionDataBO>() {
		@Override
		public CompositionDataBO createFromParcel(Parcel source) {
			return new CompositionDataBO(source);
		}

		@Override
		public CompositionDataBO[] newArray(int size) {
			return new CompositionDataBO[size];
		}
	};
}
