/*
 * Holds one care instruction (id, name, description and icon key) and moves it between Android
 * components through a Parcel, writing and reading the four strings in the same fixed order.
 */
package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One care instruction of a product (washing, ironing...), with the icon that shows it.
 */
public class CareBO implements Parcelable {

	private String id;
	private String name;
	private String description;
	/**
	 * Kept as given; this class does not turn it into a picture.
	 */
	private String icon;

	public CareBO() {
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order id, name, description, icon must match the constructor's reads; a new field
		// has to go at the same position in both.
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.description);
		dest.writeString(this.icon);
	}

	protected CareBO(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.description = in.readString();
		this.icon = in.readString();
	}

	public static final Creator<CareBO> CREATOR = new Creator<CareBO>() {
		@Override
		public CareBO createFromParcel(Parcel source) {
			return new CareBO(source);
		}

		@Override
		public CareBO[] newArray(int size) {
			return new CareBO[size];
		}
	};
}
