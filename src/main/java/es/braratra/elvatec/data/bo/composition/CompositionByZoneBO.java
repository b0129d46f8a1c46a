/*
 * Groups the CompositionDataBO parts of one named zone of a product and sends the whole tree
 * through a Parcel, each part using its own parcel form.
 */
package es.braratra.elvatec.data.bo.composition;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * The composition of one zone of a product, part by part.
 */
public class CompositionByZoneBO implements Parcelable {

	private String zoneName;
	private List<CompositionDataBO> parts = new ArrayList<>();

	public CompositionByZoneBO() {
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public List<CompositionDataBO> getParts() {
		return parts;
	}

	public void setParts(List<CompositionDataBO> parts) {
		this.parts = parts;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.zoneName);
		// writeTypedList writes each part with its own writeToParcel; a null list is written as a
		// marker and comes back null, not as the empty default.
		dest.writeTypedList(this.parts);
	}

	protected CompositionByZoneBO(Parcel in) {
		this.zoneName = in.readString();
		// Must follow the read of zoneName, mirroring the write order.
		this.parts = in.createTypedArrayList(CompositionDataBO.CREATOR);
	}

	public static final Creator<CompositionByZoneBO> CREATOR = new Creator<CompositionByZoneBO>() {
		@Override
		public CompositionByZoneBO createFromParcel(Parcel source) {
			return new CompositionByZoneBO(source);
		}

		@Override
		public CompositionByZoneBO[] newArray(int size) {
			return new CompositionByZoneBO[size];
		}
	};
}
