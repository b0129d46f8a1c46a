/*
 * Holds one colour code with its list of related items and lets them travel through an Android
 * Parcel. writeToParcel writes the colour, then the typed list. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;
import es.braratra.elvatec.data.bo.RelatedElementItemBO;
import java.util.ArrayList;
import java.util.List;

/**
 * The related items that a related element gives for one colour of the product.
 */
public class RelatedElementSpecificItemBO implements Parcelable {

	private String color;
	/**
	 * Starts as an empty list, not null, but setRelatedItems can replace it with null; the
	 * typed-list write and read then carry null through.
	 */
	private List<RelatedElementItemBO> relatedItems = new ArrayList<>();

	public RelatedElementSpecificItemBO() {
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public List<RelatedElementItemBO> getRelatedItems() {
		return relatedItems;
	}

	public void setRelatedItems(List<RelatedElementItemBO> relatedItems) {
		this.relatedItems = relatedItems;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.color);
		dest.writeTypedList(this.relatedItems);
	}

	/**
	 * Reads must keep the order of writeToParcel; a field added to one method needs the same
	 * position in the other.
	 */
	protected RelatedElementSpecificItemBO(Parcel in) {
		this.color = in.readString();
		this.relatedItems = in.createTypedArrayList(RelatedElementItemBO.CREATOR);
	}

	public static final Creator<RelatedElementSpecificItemBO> CREATOR = new Creator<RelatedElementSpecificItemBO>() {
		@Override
		public RelatedElementSpecificItemBO createFromParcel(Parcel source) {
			return new RelatedElementSpecificItemBO(source);
		}

		@Override
		public RelatedElementSpecificItemBO[] newArray(int size) {
			return new RelatedElementSpecificItemBO[size];
		}
	};
}
