package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One size of a colour: its sku, prices (in cents, as text) and stock flags. A size sold under more than one sku (size types) lists the other skus as associated sizes.
 */
public class SizeBO implements Parcelable {

	private Long sku;
	private String name;
	private String price;
	private String oldPrice;
	private String mastersSizeId;
	private String partnumber;
	private String sizeType;
	private String description;
	private String equivalence;
	private boolean hasStock;
	private boolean lowStock;
	private boolean isBackSoon;
	private boolean isComingSoon;
	private boolean isUnknownStock;
	private Integer position;
	private boolean isInternational;
	private List<AssociatedSize> associatedSizes = new ArrayList<>();
	private Map<Long, Long> bundleSizeSkus = new HashMap<>();

	public SizeBO() {
	}

	public Long getSku() {
		return sku;
	}

	public void setSku(Long sku) {
		this.sku = sku;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getMastersSizeId() {
		return mastersSizeId;
	}

	public void setMastersSizeId(String mastersSizeId) {
		this.mastersSizeId = mastersSizeId;
	}

	public String getPartnumber() {
		return partnumber;
	}

	public void setPartnumber(String partnumber) {
		this.partnumber = partnumber;
	}

	public String getSizeType() {
		return sizeType;
	}

	public void setSizeType(String sizeType) {
		this.sizeType = sizeType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The size in another sizing system (e.g. the dimensions of a filling), when the catalogue gives one. */
	public String getEquivalence() {
		return equivalence;
	}

	public void setEquivalence(String equivalence) {
		this.equivalence = equivalence;
	}

	public boolean getHasStock() {
		return hasStock;
	}

	public void setHasStock(boolean hasStock) {
		this.hasStock = hasStock;
	}

	public boolean isLowStock() {
		return lowStock;
	}

	public void setLowStock(boolean lowStock) {
		this.lowStock = lowStock;
	}

	public boolean isBackSoon() {
		return isBackSoon;
	}

	public void setBackSoon(boolean isBackSoon) {
		this.isBackSoon = isBackSoon;
	}

	public boolean isComingSoon() {
		return isComingSoon;
	}

	public void setComingSoon(boolean isComingSoon) {
		this.isComingSoon = isComingSoon;
	}

	public boolean isUnknownStock() {
		return isUnknownStock;
	}

	public void setUnknownStock(boolean isUnknownStock) {
		this.isUnknownStock = isUnknownStock;
	}

	public List<AssociatedSize> getAssociatedSizes() {
		return associatedSizes;
	}

	public void setAssociatedSizes(List<AssociatedSize> associatedSizes) {
		this.associatedSizes = associatedSizes;
	}

	/**
	 * The price in currency units (the cents of price over 100); null when price is not a number.
	 */
	public Float getFormattedPrice() {
		return inCurrencyUnits(price);
	}

	/**
	 * The old price in currency units, as getFormattedPrice.
	 */
	public Float getFormattedOldPrice() {
		return inCurrencyUnits(oldPrice);
	}

	private static Float inCurrencyUnits(String cents) {
		if (cents == null) {
			return null;
		}
		try {
			return Float.parseFloat(cents.trim()) / 100f;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * The order of the size among the colour's sizes; null when the server gives none.
	 */
	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	/**
	 * True for a size of an international size chart, shown only where the store allows it.
	 */
	public boolean isInternational() {
		return isInternational;
	}

	public void setInternational(boolean international) {
		isInternational = international;
	}

	public boolean hasStock() {
		return hasStock;
	}

	public boolean hasLowStock() {
		return lowStock;
	}

	/**
	 * True when the size is also sold under other skus (other size types).
	 */
	public boolean hasOtherSizeTypes() {
		return associatedSizes != null && !associatedSizes.isEmpty();
	}

	public boolean hasSku(long wantedSku) {
		if (sku != null && sku == wantedSku) {
			return true;
		}
		return getAssociatedSkus().contains(wantedSku);
	}

	/**
	 * The skus of the associated sizes, in their order, nulls left out.
	 */
	public List<Long> getAssociatedSkus() {
		List<Long> skus = new ArrayList<>();
		if (associatedSizes != null) {
			for (AssociatedSize associated : associatedSizes) {
				if (associated != null && associated.getSku() != null) {
					skus.add(associated.getSku());
				}
			}
		}
		return skus;
	}

	/**
	 * This size and each associated one as sizes of their own, one for each size type; the
	 * associated ones keep this size's name, prices and master size.
	 */
	public List<SizeBO> getAssociatedAsListOfSizeTypes() {
		List<SizeBO> result = new ArrayList<>();
		result.add(this);
		if (associatedSizes != null) {
			for (AssociatedSize associated : associatedSizes) {
				if (associated == null) {
					continue;
				}
				SizeBO size = new SizeBO();
				size.sku = associated.getSku();
				size.name = name;
				size.price = price;
				size.oldPrice = oldPrice;
				size.mastersSizeId = mastersSizeId;
				size.partnumber = partnumber;
				size.description = description;
				size.equivalence = equivalence;
				size.sizeType = associated.getSizeType();
				size.hasStock = associated.hasStock();
				size.lowStock = associated.hasLowStock();
				size.isBackSoon = associated.isBackSoon();
				size.isComingSoon = associated.isComingSoon();
				result.add(size);
			}
		}
		return result;
	}

	/**
	 * Makes the associated size with the given sku the main one: the two swap sku, size type and
	 * stock flags. Nothing changes when no associated size has that sku.
	 */
	public void switchOutOfStockSku(Long newSku) {
		if (newSku == null || associatedSizes == null) {
			return;
		}
		for (AssociatedSize associated : associatedSizes) {
			if (associated != null && newSku.equals(associated.getSku())) {
				Long oldSku = sku;
				String oldSizeType = sizeType;
				boolean oldHasStock = hasStock;
				boolean oldLowStock = lowStock;
				boolean oldBackSoon = isBackSoon;
				boolean oldComingSoon = isComingSoon;
				sku = associated.getSku();
				sizeType = associated.getSizeType();
				hasStock = associated.hasStock();
				lowStock = associated.hasLowStock();
				isBackSoon = associated.isBackSoon();
				isComingSoon = associated.isComingSoon();
				associated.setSku(oldSku);
				associated.setSizeType(oldSizeType);
				associated.setHasStock(oldHasStock);
				associated.setLowStock(oldLowStock);
				associated.setBackSoon(oldBackSoon);
				associated.setComingSoon(oldComingSoon);
				return;
			}
		}
	}

	/**
	 * For a size of a bundle set: the sku of this size in the child product with the given id,
	 * null when the child has none.
	 */
	public Long getBundleSizeSku(Long productId) {
		return productId == null || bundleSizeSkus == null ? null : bundleSizeSkus.get(productId);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof SizeBO)) return false;
		SizeBO other = (SizeBO) o;
		return sku != null ? sku.equals(other.sku) : other.sku == null && name != null && name.equals(other.name);
	}

	@Override
	public int hashCode() {
		return sku != null ? sku.hashCode() : (name != null ? name.hashCode() : 0);
	}

	/**
	 * Another sku under which the same size is sold (another size type), with its own stock flags.
	 */
	public static class AssociatedSize implements Parcelable {
		private Long sku;
		private String sizeType;
		private boolean hasStock;
		private boolean lowStock;
		private boolean backSoon;
		private boolean comingSoon;

		public AssociatedSize() {
		}

		public AssociatedSize(Long sku, String sizeType) {
			this.sku = sku;
			this.sizeType = sizeType;
		}

		public Long getSku() {
			return sku;
		}

		public void setSku(Long sku) {
			this.sku = sku;
		}

		public String getSizeType() {
			return sizeType;
		}

		public void setSizeType(String sizeType) {
			this.sizeType = sizeType;
		}

		public boolean hasStock() {
			return hasStock;
		}

		public void setHasStock(boolean hasStock) {
			this.hasStock = hasStock;
		}

		public boolean hasLowStock() {
			return lowStock;
		}

		public void setLowStock(boolean lowStock) {
			this.lowStock = lowStock;
		}

		public boolean isBackSoon() {
			return backSoon;
		}

		public void setBackSoon(boolean backSoon) {
			this.backSoon = backSoon;
		}

		public boolean isComingSoon() {
			return comingSoon;
		}

		public void setComingSoon(boolean comingSoon) {
			this.comingSoon = comingSoon;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeValue(sku);
			dest.writeString(sizeType);
			dest.writeByte(hasStock ? (byte) 1 : (byte) 0);
			dest.writeByte(lowStock ? (byte) 1 : (byte) 0);
			dest.writeByte(backSoon ? (byte) 1 : (byte) 0);
			dest.writeByte(comingSoon ? (byte) 1 : (byte) 0);
		}

		protected AssociatedSize(Parcel in) {
			sku = (Long) in.readValue(Long.class.getClassLoader());
			sizeType = in.readString();
			hasStock = in.readByte() != 0;
			lowStock = in.readByte() != 0;
			backSoon = in.readByte() != 0;
			comingSoon = in.readByte() != 0;
		}

		public static final Creator<AssociatedSize> CREATOR = new Creator<AssociatedSize>() {
			@Override
			public AssociatedSize createFromParcel(Parcel source) {
				return new AssociatedSize(source);
			}

			@Override
			public AssociatedSize[] newArray(int size) {
				return new AssociatedSize[size];
			}
		};
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.sku);
		dest.writeString(this.name);
		dest.writeString(this.price);
		dest.writeString(this.oldPrice);
		dest.writeString(this.mastersSizeId);
		dest.writeString(this.partnumber);
		dest.writeString(this.sizeType);
		dest.writeString(this.description);
		dest.writeString(this.equivalence);
		dest.writeByte(this.hasStock ? (byte) 1 : (byte) 0);
		dest.writeByte(this.lowStock ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isBackSoon ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isComingSoon ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isUnknownStock ? (byte) 1 : (byte) 0);
		dest.writeTypedList(this.associatedSizes);
		dest.writeValue(this.bundleSizeSkus);
		dest.writeValue(this.position);
		dest.writeByte(this.isInternational ? (byte) 1 : (byte) 0);
	}

	protected SizeBO(Parcel in) {
		this.sku = (Long) in.readValue(Long.class.getClassLoader());
		this.name = in.readString();
		this.price = in.readString();
		this.oldPrice = in.readString();
		this.mastersSizeId = in.readString();
		this.partnumber = in.readString();
		this.sizeType = in.readString();
		this.description = in.readString();
		this.equivalence = in.readString();
		this.hasStock = in.readByte() != 0;
		this.lowStock = in.readByte() != 0;
		this.isBackSoon = in.readByte() != 0;
		this.isComingSoon = in.readByte() != 0;
		this.isUnknownStock = in.readByte() != 0;
		this.associatedSizes = in.createTypedArrayList(AssociatedSize.CREATOR);
		this.bundleSizeSkus = (Map<Long,Long>) in.readValue(getClass().getClassLoader());
		this.position = (Integer) in.readValue(Integer.class.getClassLoader());
		this.isInternational = in.readByte() != 0;
	}

	public static final Creator<SizeBO> CREATOR = new Creator<SizeBO>() {
		@Override
		public SizeBO createFromParcel(Parcel source) {
			return new SizeBO(source);
		}

		@Override
		public SizeBO[] newArray(int size) {
			return new SizeBO[size];
		}
	};
}
