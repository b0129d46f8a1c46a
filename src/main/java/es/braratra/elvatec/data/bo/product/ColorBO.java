/*
 * Represents one colour of a product with its sizes, image, composition and, for bundles, the
 * child product; ProductBO reads these to pick the current colour and to find a size by sku.
 * Equality rests on the id alone, so lists and sets treat two colours with the same id as one. The
 * whole object, nested image, sizes, compositions and bundle product included, travels through a
 * Parcel in a fixed field order.
 */
package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;
import es.braratra.elvatec.data.bo.composition.CompositionDataBO;
import java.util.ArrayList;
import java.util.List;

/**
 * One colour of a product: its sizes and image. Bundle colours use the id of the child product they stand for.
 */
public class ColorBO implements Parcelable {

	private String id;
	private String name;
	private String defaultName;
	private String defaultColor;
	private ImageBO image;
	private List<SizeBO> sizes = new ArrayList<>();
	/**
	 * Has no default list, unlike sizes, so it is null until set or read from a Parcel.
	 */
	private List<CompositionDataBO> compositionData;
	private ProductBundleBO bundleColorProduct;

	public ColorBO() {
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

	public String getDefaultName() {
		return defaultName;
	}

	public void setDefaultName(String defaultName) {
		this.defaultName = defaultName;
	}

	public String getDefaultColor() {
		return defaultColor;
	}

	public ImageBO getImage() {
		return image;
	}

	public void setImage(ImageBO image) {
		this.image = image;
	}

	public List<SizeBO> getSizes() {
		return sizes;
	}

	public void setSizes(List<SizeBO> sizes) {
		this.sizes = sizes;
	}

	public List<CompositionDataBO> getCompositionData() {
		return compositionData;
	}

	public void setCompositionData(List<CompositionDataBO> compositionData) {
		this.compositionData = compositionData;
	}

	public ProductBundleBO getBundleColorProduct() {
		return bundleColorProduct;
	}

	/**
	 * The size whose sku, or one of whose associated skus, is the one given; null when none is.
	 */
	public SizeBO getSizeBySku(long sku) {
		// A null sizes list, or null entries in it, give null rather than an exception.
		if (sizes != null) {
			for (SizeBO size : sizes) {
				if (size != null && size.hasSku(sku)) {
					return size;
				}
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ColorBO)) return false;
		ColorBO other = (ColorBO) o;
		// Only the id counts: two colours with different names or sizes but the same id are equal,
		// and two with null ids are equal.
		return id != null ? id.equals(other.id) : other.id == null;
	}

	@Override
	public int hashCode() {
		// Uses the same id as equals, so equal colours hash alike; a null id hashes to 0.
		return id != null ? id.hashCode() : 0;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.defaultName);
		dest.writeString(this.defaultColor);
		// writeParcelable records the class name before the image, which is why the constructor
		// reads it with ImageBO's class loader.
		dest.writeParcelable(this.image, flags);
		dest.writeTypedList(this.sizes);
		dest.writeTypedList(this.compositionData);
		dest.writeParcelable(this.bundleColorProduct, flags);
	}

	protected ColorBO(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.defaultName = in.readString();
		this.defaultColor = in.readString();
		this.image = in.readParcelable(ImageBO.class.getClassLoader());
		this.sizes = in.createTypedArrayList(SizeBO.CREATOR);
		this.compositionData = in.createTypedArrayList(CompositionDataBO.CREATOR);
		this.bundleColorProduct = in.readParcelable(ProductBundleBO.class.getClassLoader());
	}

	public static final Creator<ColorBO> CREATOR = new Creator<ColorBO>() {
		@Override
		public ColorBO createFromParcel(Parcel source) {
			return new ColorBO(source);
		}

		@Override
		public ColorBO[] newArray(int size) {
			return new ColorBO[size];
		}
	};
}
