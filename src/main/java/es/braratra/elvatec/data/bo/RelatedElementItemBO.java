/*
 * Holds a product id and a colour and carries them in a Parcel. The id is written with writeValue
 * and the colour as a string, and CREATOR reads them back in the same order.
 */
package es.braratra.elvatec.data.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product that a related element points at, in the colour to show it in.
 */
public class RelatedElementItemBO implements Parcelable {

	/**
	 * Boxed so an unset id survives parceling as null rather than becoming 0.
	 */
	private Long catentryId;
	private String color;

	public RelatedElementItemBO() {
	}

	public Long getCatentryId() {
		return catentryId;
	}

	public void setCatentryId(Long catentryId) {
		this.catentryId = catentryId;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.catentryId);
		dest.writeString(this.color);
	}

	protected RelatedElementItemBO(Parcel in) {
		// Reads in the order writeToParcel writes: the id first, then the colour.
		this.catentryId = (Long) in.readValue(Long.class.getClassLoader());
		this.color = in.readString();
	}

	public static final Creator<RelatedElementItemBO> CREATOR = new Creator<RelatedElementItemBO>() {
		@Override
		public RelatedElementItemBO createFromParcel(Parcel source) {
			return new RelatedElementItemBO(source);
		}

		@Override
		public RelatedElementItemBO[] newArray(int size) {
			return new RelatedElementItemBO[size];
		}
	};
}
