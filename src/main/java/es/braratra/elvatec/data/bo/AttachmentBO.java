package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file or flag attached to a category or a tag: name and type say what it is (SHOW_IMG, HIDE_BUBBLE, a filter dimension...), path and timestamp where its picture is.
 */
public class AttachmentBO implements Parcelable {

	private String id;
	private String name;
	private String type;
	private String path;
	private String timestamp;
	private String codes;

	public AttachmentBO() {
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getCodes() {
		return codes;
	}

	public void setCodes(String codes) {
		this.codes = codes;
	}

	/**
	 * A "DIVIDER" attachment marks a category shown as a spacer in the menu.
	 */
	public boolean isDivider() {
		return "DIVIDER".equalsIgnoreCase(type) || "DIVIDER".equalsIgnoreCase(name);
	}

	/**
	 * A "DIVIDER2" attachment marks the subcategory whose children are listed under a gender.
	 */
	public boolean isDivider2() {
		return "DIVIDER2".equalsIgnoreCase(type) || "DIVIDER2".equalsIgnoreCase(name);
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.type);
		dest.writeString(this.path);
		dest.writeString(this.timestamp);
		dest.writeString(this.codes);
	}

	protected AttachmentBO(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.type = in.readString();
		this.path = in.readString();
		this.timestamp = in.readString();
		this.codes = in.readString();
	}

	public static final Creator<AttachmentBO> CREATOR = new Creator<AttachmentBO>() {
		@Override
		public AttachmentBO createFromParcel(Parcel source) {
			return new AttachmentBO(source);
		}

		@Override
		public AttachmentBO[] newArray(int size) {
			return new AttachmentBO[size];
		}
	};
}
