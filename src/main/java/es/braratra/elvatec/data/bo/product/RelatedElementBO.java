/*
 * Groups related items under one relation type: specific items tied to a colour, and default items
 * for any colour. filterSpecificItemsByColor picks the specific items for a colour, and
 * hasSpecificItemsForColorOrDefaultItems uses it to tell whether there is anything to show,
 * falling back on the default items. writeToParcel and the Parcel constructor carry the three
 * fields in the same order.
 */
package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;
import es.braratra.elvatec.data.bo.RelatedElementItemBO;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of related products (a look, "it may interest you"...): items for given colours and default items for the rest.
 */
public class RelatedElementBO implements Parcelable {

	private String relType;
	private List<RelatedElementSpecificItemBO> specificItems = new ArrayList<>();
	private List<RelatedElementItemBO> defaultItems = new ArrayList<>();

	public RelatedElementBO() {
	}

	public String getRelType() {
		return relType;
	}

	public void setRelType(String relType) {
		this.relType = relType;
	}

	public List<RelatedElementSpecificItemBO> getSpecificItems() {
		return specificItems;
	}

	public void setSpecificItems(List<RelatedElementSpecificItemBO> specificItems) {
		this.specificItems = specificItems;
	}

	public List<RelatedElementItemBO> getDefaultItems() {
		return defaultItems;
	}

	public void setDefaultItems(List<RelatedElementItemBO> defaultItems) {
		this.defaultItems = defaultItems;
	}

	/**
	 * The specific items given for the colour; empty when none is.
	 */
	public List<RelatedElementSpecificItemBO> filterSpecificItemsByColor(String color) {
		// Builds a new list on each call and never returns null. A null colour or a null item list
		// gives an empty result, and every item matching the colour is kept in list order.
		List<RelatedElementSpecificItemBO> result = new ArrayList<>();
		if (specificItems != null && color != null) {
			for (RelatedElementSpecificItemBO item : specificItems) {
				if (item != null && color.equals(item.getColor())) {
					result.add(item);
				}
			}
		}
		return result;
	}

	/**
	 * True when there are items for the colour, or default items.
	 */
	public boolean hasSpecificItemsForColorOrDefaultItems(String color) {
		// A matching item counts only when its related items are non-empty. For colour "01" with
		// one matching item holding no related items, the answer falls to whether default items
		// exist.
		for (RelatedElementSpecificItemBO item : filterSpecificItemsByColor(color)) {
			if (item.getRelatedItems() != null && !item.getRelatedItems().isEmpty()) {
				return true;
			}
		}
		// Default items are reached only when no item for the colour has related items; a null
		// default list gives false.
		return defaultItems != null && !defaultItems.isEmpty();
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The constructor below reads these three fields in this same order.
		dest.writeString(this.relType);
		dest.writeTypedList(this.specificItems);
		dest.writeTypedList(this.defaultItems);
	}

	protected RelatedElementBO(Parcel in) {
		this.relType = in.readString();
		this.specificItems = in.createTypedArrayList(RelatedElementSpecificItemBO.CREATOR);
		this.defaultItems = in.createTypedArrayList(RelatedElementItemBO.CREATOR);
	}

	public static final Creator<RelatedElementBO> CREATOR = new Creator<RelatedElementBO>() {
		@Override
		public RelatedElementBO createFromParcel(Parcel source) {
			return new RelatedElementBO(source);
		}

		@Override
		public RelatedElementBO[] newArray(int size) {
			return new RelatedElementBO[size];
		}
	};
}
