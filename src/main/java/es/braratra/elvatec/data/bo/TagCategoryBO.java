/*
 * Holds a tag category's id, identifier and name and flattens them into an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the three fields in the same order, and
 * CREATOR links that constructor to the framework.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The category a product tag belongs to ("NUEVO", ...).
 */
public class TagCategoryBO implements Parcelable {

	private Long id;
	private String identifier;
	private String name;

	public TagCategoryBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue keeps a null id. Identifier and name follow as strings, in the order the
		// constructor reads them.
		dest.writeValue(this.id);
		dest.writeString(this.identifier);
		dest.writeString(this.name);
	}

	protected TagCategoryBO(Parcel in) {
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.identifier = in.readString();
		this.name = in.readString();
	}

	/**
	 * TagBO reads nested categories through this class's class loader, and that lookup finds this
	 * field.
	 */
	public static final Creator<TagCategoryBO> CREATOR = new Creator<TagCategoryBO>() {
		@Override
		public TagCategoryBO createFromParcel(Parcel source) {
			return new TagCategoryBO(source);
		}

		@Override
		public TagCategoryBO[] newArray(int size) {
			return new TagCategoryBO[size];
		}
	};
}
