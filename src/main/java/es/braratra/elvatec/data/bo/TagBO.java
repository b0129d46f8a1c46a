/*
 * Holds a product tag's id, name, category and attachments and can travel inside an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A tag of a product (new, online only...): its category and the attachments that describe it.
 */
public class TagBO implements Parcelable {

	private Long id;
	private String name;
	private TagCategoryBO category;
	private List<AttachmentBO> attachments = new ArrayList<>();

	public TagBO() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TagCategoryBO getCategory() {
		return category;
	}

	public void setCategory(TagCategoryBO category) {
		this.category = category;
	}

	public List<AttachmentBO> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<AttachmentBO> attachments) {
		this.attachments = attachments;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue is used rather than writeLong so that a null id survives the trip. The four
		// writes must stay in the order the Parcel constructor reads them.
		dest.writeValue(this.id);
		dest.writeString(this.name);
		// The category is written as a nested Parcelable, so TagCategoryBO's own writeToParcel
		// runs here with the same flags.
		dest.writeParcelable(this.category, flags);
		// Each attachment is written by its own writeToParcel. A null list is written as a marker
		// and read back as null.
		dest.writeTypedList(this.attachments);
	}

	protected TagBO(Parcel in) {
		// The cast holds because writeValue stored either a Long or null.
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.name = in.readString();
		this.category = in.readParcelable(TagCategoryBO.class.getClassLoader());
		// This replaces the empty default list with one built through AttachmentBO.CREATOR.
		this.attachments = in.createTypedArrayList(AttachmentBO.CREATOR);
	}

	/**
	 * The Android framework looks up this field to rebuild tags from a Parcel. newArray serves
	 * reads of typed arrays.
	 */
	public static final Creator<TagBO> CREATOR = new Creator<TagBO>() {
		@Override
		public TagBO createFromParcel(Parcel source) {
			return new TagBO(source);
		}

		@Override
		public TagBO[] newArray(int size) {
			return new TagBO[size];
		}
	};
}
