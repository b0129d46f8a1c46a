/*
 * Models a product attribute or a catalogue filter value, orders instances by value and then id,
 * and hands equality to a pluggable AttributeEqualsLogic. The whole object is parcelled, including
 * its parent filter and its equality logic. The default logic is used whenever none is set.
 * hashCode depends only on the lowercased value, so attributes with different ids but the same
 * value in any case hash alike.
 */
package es.braratra.elvatec.data.bo;

import es.braratra.elvatec.constants.enums.SizeType;

import android.os.Parcel;
import android.os.Parcelable;
import es.braratra.elvatec.data.bo.contract.AttributeEqualsLogic;
import es.braratra.elvatec.data.bo.logic.DefaultAttributeEqualsLogic;
import java.util.ArrayList;
import java.util.List;

/**
 * An attribute of a product or a value of a catalogue filter (colour group, size, price range...). A filter value points at its filter in groupFilter. Equality is decided by an AttributeEqualsLogic.
 */
public class AttributeBO implements Parcelable, Comparable<AttributeBO> {

	private String id;
	/**
	 * The name is untyped and goes through Parcel.writeValue, so it may only hold a type that
	 * Parcel can write.
	 */
	private Object name;
	private String value;
	private String type;
	private String property;
	private String productValue;
	private String productType;
	private String shortDescription;
	private String imageCode;
	private List<String> ids = new ArrayList<>();
	/**
	 * The filter this value belongs to. It is parcelled nested inside this object, so a chain of
	 * group filters is written and read recursively.
	 */
	private AttributeBO groupFilter;
	private Float minValue;
	private Float maxValue;
	private SizeType sizeType;
	/**
	 * Starts as the default logic. The AttributeEqualsLogic constructor and the parcel constructor
	 * can replace it.
	 */
	private AttributeEqualsLogic equalsLogic = new DefaultAttributeEqualsLogic();

	public AttributeBO() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Object getName() {
		return name;
	}

	public void setName(Object name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/** A product attribute that names one of its customizable areas (the CMS areas are matched on its value). */
	public boolean isCustomizableArea() {
		return "CUSTOMIZABLE_AREA".equals(type);
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setProductValue(String productValue) {
		this.productValue = productValue;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getImageCode() {
		return imageCode;
	}

	public List<String> getIds() {
		return ids;
	}

	public AttributeBO getGroupFilter() {
		return groupFilter;
	}

	public void setGroupFilter(AttributeBO groupFilter) {
		this.groupFilter = groupFilter;
	}

	public Float getMinValue() {
		return minValue;
	}

	public void setMinValue(Float minValue) {
		this.minValue = minValue;
	}

	public Float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Float maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * The size family of a size attribute (null when it has none).
	 */
	public SizeType getSizeType() {
		return sizeType;
	}

	public void setSizeType(SizeType sizeType) {
		this.sizeType = sizeType;
	}

	public AttributeBO(AttributeEqualsLogic equalsLogic) {
		// A null logic falls back to the default, so this constructor never leaves equals without
		// a strategy.
		this.equalsLogic = equalsLogic != null ? equalsLogic : new DefaultAttributeEqualsLogic();
	}

	/**
	 * Keeps the default equality logic from the field initializer.
	 */
	public AttributeBO(String id, String value) {
		this.id = id;
		this.value = value;
	}

	/**
	 * Attributes come as filters with children in a few group filters; this one has none.
	 */
	public boolean hasSubcategories() {
		return false;
	}

	/**
	 * Orders by value (ignoring case), then by id; null values first.
	 */
	@Override
	public int compareTo(AttributeBO other) {
		// A null other is compared as if its value and id were both null, so any attribute with a
		// value sorts after it. Example: values "l" and "M" give a negative result because case is
		// ignored, so "l" comes first. With equal values such as "38" and "38", ids "12" and "5"
		// compare as text, so "12" comes first.
		int byValue = compareNullable(value, other != null ? other.value : null);
		if (byValue != 0) {
			return byValue;
		}
		return compareNullable(id, other != null ? other.id : null);
	}

	/**
	 * Null sorts before any non-null string; two non-null strings compare without regard to case.
	 */
	private static int compareNullable(String a, String b) {
		if (a == null) {
			return b == null ? 0 : -1;
		}
		if (b == null) {
			return 1;
		}
		return a.compareToIgnoreCase(b);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof AttributeBO)) return false;
		// The parcel constructor reads the logic back with readValue, which can yield null. A
		// fresh default is used here instead of failing.
		AttributeEqualsLogic logic = equalsLogic != null ? equalsLogic : new DefaultAttributeEqualsLogic();
		return logic.equals(this, (AttributeBO) o);
	}

	@Override
	public int hashCode() {
		// Uses only the lowercased value, so "M" and "m" hash alike. A null value hashes to 0.
		return value != null ? value.toLowerCase().hashCode() : 0;
	}

	@Override
	public String toString() {
		// Falls back to the name, which prints as "null" when both value and name are null.
		return value != null ? value : String.valueOf(name);
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeValue(this.name);
		dest.writeString(this.value);
		dest.writeString(this.type);
		dest.writeString(this.property);
		dest.writeString(this.productValue);
		dest.writeString(this.productType);
		dest.writeString(this.shortDescription);
		dest.writeString(this.imageCode);
		dest.writeStringList(this.ids);
		dest.writeParcelable(this.groupFilter, flags);
		dest.writeValue(this.minValue);
		dest.writeValue(this.maxValue);
		dest.writeValue(this.sizeType);
		dest.writeValue(this.equalsLogic);
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them, ending with the equality
	 * logic. Any change to one side must be mirrored in the other.
	 */
	protected AttributeBO(Parcel in) {
		this.id = in.readString();
		this.name = in.readValue(getClass().getClassLoader());
		this.value = in.readString();
		this.type = in.readString();
		this.property = in.readString();
		this.productValue = in.readString();
		this.productType = in.readString();
		this.shortDescription = in.readString();
		this.imageCode = in.readString();
		this.ids = in.createStringArrayList();
		this.groupFilter = in.readParcelable(AttributeBO.class.getClassLoader());
		this.minValue = (Float) in.readValue(Float.class.getClassLoader());
		this.maxValue = (Float) in.readValue(Float.class.getClassLoader());
		this.sizeType = (SizeType) in.readValue(SizeType.class.getClassLoader());
		this.equalsLogic = (AttributeEqualsLogic) in.readValue(getClass().getClassLoader());
	}

	public static final Creator<AttributeBO> CREATOR = new Creator<AttributeBO>() {
		@Override
		public AttributeBO createFromParcel(Parcel source) {
			return new AttributeBO(source);
		}

		@Override
		public AttributeBO[] newArray(int size) {
			return new AttributeBO[size];
		}
	};
}
