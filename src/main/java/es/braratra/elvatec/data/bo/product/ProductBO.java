/*
 * Models a catalogue product and answers what screens ask of it: which colour is current, which
 * image to show, which reference, share url and flags apply. Most answers come from the
 * ProductDetailBO and fall back to fields of the product itself; a missing detail yields null or
 * false rather than an exception. As an XMediaProduct it supplies the XMedia list, default set,
 * image type, fallback image and current colour that the shared XMedia lookups use. The full
 * state, detail included, crosses Android components through a Parcel whose write and read orders
 * must stay identical.
 */
package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;
import es.braratra.elvatec.constants.enums.ProductType;
import es.braratra.elvatec.data.bo.AttributeBO;
import es.braratra.elvatec.data.bo.contract.XMediaProduct;
import java.util.ArrayList;
import java.util.List;

/**
 * A product of the catalogue: its detail (colours, sizes, prices, XMedia), its attributes and where it sits in the catalogue. ProductBundleBO extends it with the products a bundle is made of.
 */
public class ProductBO implements Parcelable, XMediaProduct {

	/** The kind of the clothing products. */
	public static final String KIND_CLOTHING = "Wear";
	/** The kind of the footwear products. */
	public static final String KIND_FOOTWEAR = "Shoes";

	private Long id;
	private String name;
	private String nameEn;
	/**
	 * The type key as raw text; getProductType prefers it to the key of the enum in type.
	 */
	private String productType;
	/**
	 * Enum form of the type; used only when productType is null, and parcelled by constant name.
	 */
	private ProductType type;
	private boolean hasAtLeast1SizeWithStock;
	private String kind;
	/**
	 * Source of most derived values below: reference, colours, XMedia, prices and composition.
	 * Without it those methods return null or false.
	 */
	private ProductDetailBO productDetail;
	private List<AttributeBO> attributes = new ArrayList<>();
	private ImageBO image;
	/**
	 * An own reference that overrides the detail reference in getProductReference.
	 */
	private String productReference;
	private String defaultColorId;
	/**
	 * The user's choice; it outranks defaultColorId when the current colour is resolved.
	 */
	private String colorIdSelected;
	private String section;
	private String sectionName;
	private String sectionNameEN;
	private String family;
	private String familyName;
	private String familyNameEn;
	private String subFamily;
	private String subFamilyName;
	private String subFamilyNameEN;
	private String season;
	private String availabilityDate;
	private String startDate;
	private Boolean onSpecial;
	/**
	 * Boxed: null means isSales leaves the answer to the detail.
	 */
	private Boolean sales;
	private boolean isCustomizable;
	private boolean isBackSoon;

	public ProductBO() {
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

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public ProductType getType() {
		return type;
	}

	public void setType(ProductType type) {
		this.type = type;
	}

	public void setHasAtLeast1SizeWithStock(boolean hasAtLeast1SizeWithStock) {
		this.hasAtLeast1SizeWithStock = hasAtLeast1SizeWithStock;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public ProductDetailBO getProductDetail() {
		return productDetail;
	}

	public void setProductDetail(ProductDetailBO productDetail) {
		this.productDetail = productDetail;
	}

	public List<AttributeBO> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<AttributeBO> attributes) {
		this.attributes = attributes;
	}

	public ImageBO getImage() {
		return image;
	}

	public void setImage(ImageBO image) {
		this.image = image;
	}

	public void setProductReference(String productReference) {
		this.productReference = productReference;
	}

	public String getDefaultColorId() {
		return defaultColorId;
	}

	public void setDefaultColorId(String defaultColorId) {
		this.defaultColorId = defaultColorId;
	}

	public String getColorIdSelected() {
		return colorIdSelected;
	}

	public void setColorIdSelected(String colorIdSelected) {
		this.colorIdSelected = colorIdSelected;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getSectionNameEN() {
		return sectionNameEN;
	}

	public void setSectionNameEN(String sectionNameEN) {
		this.sectionNameEN = sectionNameEN;
	}

	public String getFamily() {
		return family;
	}

	public void setFamily(String family) {
		this.family = family;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getFamilyNameEn() {
		return familyNameEn;
	}

	public void setFamilyNameEn(String familyNameEn) {
		this.familyNameEn = familyNameEn;
	}

	public String getSubFamily() {
		return subFamily;
	}

	public void setSubFamily(String subFamily) {
		this.subFamily = subFamily;
	}

	public String getSubFamilyName() {
		return subFamilyName;
	}

	public void setSubFamilyName(String subFamilyName) {
		this.subFamilyName = subFamilyName;
	}

	public String getSubFamilyNameEN() {
		return subFamilyNameEN;
	}

	public void setSubFamilyNameEN(String subFamilyNameEN) {
		this.subFamilyNameEN = subFamilyNameEN;
	}

	public String getSeason() {
		return season;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public String getAvailabilityDate() {
		return availabilityDate;
	}

	public void setAvailabilityDate(String availabilityDate) {
		this.availabilityDate = availabilityDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public Boolean getOnSpecial() {
		return onSpecial;
	}

	public void setOnSpecial(Boolean onSpecial) {
		this.onSpecial = onSpecial;
	}

	public void setSales(Boolean sales) {
		this.sales = sales;
	}

	public boolean isCustomizable() {
		return isCustomizable;
	}

	public void setCustomizable(boolean isCustomizable) {
		this.isCustomizable = isCustomizable;
	}

	public boolean isBackSoon() {
		return isBackSoon;
	}

	public void setBackSoon(boolean isBackSoon) {
		this.isBackSoon = isBackSoon;
	}

	/**
	 * The product's type key ("ProductBean", "BundleBean"): the one given as text, else the key
	 * of its type.
	 */
	public String getProductType() {
		// Text wins; with neither set the result is null.
		if (productType != null) {
			return productType;
		}
		return type != null ? type.getKey() : null;
	}

	/**
	 * The reference of the detail ("C" + model, quality, colour, "-" + season); null without
	 * detail.
	 */
	@Override
	public String getReference() {
		// Detail required: without it every reference method below, except getProductReference
		// with an own reference, yields null.
		return productDetail != null ? productDetail.getReference() : null;
	}

	/**
	 * Both this and getProductDetailReference return exactly getReference().
	 */
	public String getDetailReference() {
		return getReference();
	}

	public String getProductDetailReference() {
		return getReference();
	}

	public String getDisplayReference() {
		return productDetail != null ? productDetail.getDisplayReference() : null;
	}

	/**
	 * The name the detail gives (its description); the product name when the detail has none.
	 */
	public String getDetailName() {
		// Example: with no description and name "Shirt" the result is "Shirt"; a detail
		// description, even an empty one, wins over the name.
		return productDetail != null && productDetail.getDescription() != null ? productDetail.getDescription() : name;
	}

	/**
	 * The bundle's own reference when it has one, else the detail reference.
	 */
	public String getProductReference() {
		// Null only when both the own reference and the detail reference are null.
		return productReference != null ? productReference : getReference();
	}

	/**
	 * The model part of the reference, before the first "-".
	 */
	public String getMocaText() {
		String reference = getReference();
		if (reference == null || reference.isEmpty()) {
			return null;
		}
		// Example: "C04141250-P1" gives "C04141250"; a reference without "-" is returned whole,
		// and an empty one gives null.
		int hyphen = reference.indexOf('-');
		return hyphen >= 0 ? reference.substring(0, hyphen) : reference;
	}

	@Override
	public List<XMediaInfoBO> getXMedias() {
		// Feeds XMediaProduct.getXMediaInfo, which returns null when this is null or empty.
		return productDetail != null ? productDetail.getXmedia() : null;
	}

	@Override
	public Integer getOwnDefaultSet() {
		// Checked first by XMediaProduct.getDefaultSet; only when this is null do the store's
		// default set, then the first item's set, then 0 apply.
		return productDetail != null ? productDetail.getXmediaDefaultSet() : null;
	}

	@Override
	public String getDefaultImageType() {
		return productDetail != null ? productDetail.getDefaultImageType() : null;
	}

	/**
	 * The colour chosen by the user, else the product's default colour, else the first colour.
	 */
	@Override
	public String getCurrentColorId() {
		// A selected id is returned even if no colour has it; getCurrentColor then falls back to
		// the first colour.
		if (colorIdSelected != null) {
			return colorIdSelected;
		}
		if (defaultColorId != null) {
			return defaultColorId;
		}
		List<ColorBO> colors = getColors();
		// Null when the detail, its colour list or the first entry is missing.
		return colors != null && !colors.isEmpty() && colors.get(0) != null ? colors.get(0).getId() : null;
	}

	/**
	 * The colour whose id is the current colour id; the first colour when none matches.
	 */
	public ColorBO getCurrentColor() {
		List<ColorBO> colors = getColors();
		if (colors == null || colors.isEmpty()) {
			return null;
		}
		String currentColorId = getCurrentColorId();
		if (currentColorId != null) {
			for (ColorBO color : colors) {
				if (color != null && currentColorId.equals(color.getId())) {
					return color;
				}
			}
		}
		// Reached when the id is null or matches no colour, so an id matching nothing still yields
		// a colour as long as the list is not empty.
		return colors.get(0);
	}

	public String getCurrentColorName() {
		ColorBO color = getCurrentColor();
		return color != null ? color.getName() : null;
	}

	public List<ColorBO> getColors() {
		return productDetail != null ? productDetail.getColors() : null;
	}

	public boolean hasColors() {
		return productDetail != null && productDetail.hasColours();
	}

	public boolean hasMoreThanOneColor() {
		return productDetail != null && productDetail.hasSeveralColours();
	}

	/**
	 * True when the first colour has at least one size.
	 */
	public boolean hasSize() {
		List<ColorBO> colors = getColors();
		// Only the first colour is checked; a product whose other colours have sizes but whose
		// first has none gives false.
		return colors != null && !colors.isEmpty() && colors.get(0) != null
				&& colors.get(0).getSizes() != null && !colors.get(0).getSizes().isEmpty();
	}

	/**
	 * The colour that holds a size with this sku, null when none does.
	 */
	public ColorBO getColorBySku(Long sku) {
		List<ColorBO> colors = getColors();
		if (sku != null && colors != null) {
			for (ColorBO color : colors) {
				// Each colour runs its own sku search; the first colour in list order that matches
				// wins.
				if (color != null && color.getSizeBySku(sku) != null) {
					return color;
				}
			}
		}
		// Also null for a null sku, since the loop is then skipped.
		return null;
	}

	/**
	 * The image of the product when it has one, else the image of the current colour.
	 */
	@Override
	public ImageBO getValidImage() {
		// The product image is used only with a non-empty originalUrl; an image with a null or ""
		// original url falls through to the colour.
		if (image != null && image.getOriginalUrl() != null && !image.getOriginalUrl().isEmpty()) {
			return image;
		}
		ColorBO color = getCurrentColor();
		if (color != null && color.getImage() != null) {
			return color.getImage();
		}
		// Last resort: may be null, or the product image without an original url.
		return image;
	}

	/**
	 * True when the first colour of the detail has an image with at least one photo type.
	 */
	public boolean hasPhotoType() {
		List<ColorBO> colors = getColors();
		if (colors == null || colors.isEmpty() || colors.get(0) == null) {
			return false;
		}
		ImageBO colorImage = colors.get(0).getImage();
		// Looks at the first colour only, not the current one.
		return colorImage != null && colorImage.getType() != null && !colorImage.getType().isEmpty();
	}

	/**
	 * The sales flag of the product, else the one of its detail.
	 */
	public Boolean isSales() {
		if (sales != null) {
			return sales;
		}
		// Example: sales false returns false without asking the detail; sales null with no detail
		// returns null.
		return productDetail != null ? productDetail.isSales() : null;
	}

	public boolean hasDimensions() {
		return productDetail != null && productDetail.getDimensions() != null && !productDetail.getDimensions().isEmpty();
	}

	/**
	 * Clothing ("Wear") products have the clothing size guide.
	 */
	public boolean isClothing() {
		// equalsIgnoreCase accepts "wear" or "WEAR" too, and a null kind gives false instead of
		// throwing.
		return KIND_CLOTHING.equalsIgnoreCase(kind);
	}

	/**
	 * Footwear ("Shoes") products have the footwear size guide.
	 */
	public boolean isFootwear() {
		return KIND_FOOTWEAR.equalsIgnoreCase(kind);
	}

	/**
	 * True when the product is sold below an earlier price.
	 */
	public boolean hasMinOldPrice() {
		// A null old price or one of 0 gives false; only a positive value counts.
		return productDetail != null && productDetail.getMinOldPrice() != null && productDetail.getMinOldPrice() > 0f;
	}

	/**
	 * True when the detail holds care, composition, or (a cosmetic's or jewel's) ingredients or warnings.
	 */
	public boolean hasCareAndComposition() {
		// Each list must be non-empty to count, but a composition detail counts as soon as it is
		// non-null, even with no parts.
		return productDetail != null && ((productDetail.getCare() != null && !productDetail.getCare().isEmpty())
				|| (productDetail.getIngredients() != null && !productDetail.getIngredients().isEmpty())
				|| (productDetail.getWarnings() != null && !productDetail.getWarnings().isEmpty())
				|| (productDetail.getCompositionData() != null && !productDetail.getCompositionData().isEmpty())
				|| (productDetail.getCompositionByZone() != null && !productDetail.getCompositionByZone().isEmpty())
				|| productDetail.getCompositionDetail() != null);
	}

	/**
	 * "https://<host>/<country>/<name as slug>-p<model>.html", with the current colour as a
	 * parameter; null without a store.
	 */
	public String getProductShareUrl(es.braratra.elvatec.data.bo.StoreBO store) {
		if (store == null) {
			return null;
		}
		String host = store.getHostName() != null ? store.getHostName() : "";
		if (!host.startsWith("http")) {
			host = "https://" + host;
		}
		StringBuilder url = new StringBuilder(host);
		if (store.getCountryCode() != null) {
			// The root locale keeps the lowercasing independent of the device language.
			url.append('/').append(store.getCountryCode().toLowerCase(java.util.Locale.ROOT));
		}
		// Example: name " Basic T-Shirt " is trimmed and lowercased to "basic t-shirt", every run
		// of other characters becomes one "-" giving "basic-t-shirt", then a leading or trailing
		// "-" is dropped.
		String slug = getName() != null ? getName().trim().toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "") : "";
		String moca = getMocaText();
		// The model part loses every non-digit, so "C04141250" becomes "04141250"; without a
		// reference the product id is used instead.
		url.append('/').append(slug).append("-p").append(moca != null ? moca.replaceAll("[^0-9]", "") : String.valueOf(getId())).append(".html");
		String colorId = getCurrentColorId();
		if (colorId != null) {
			// Added only when a current colour exists; v1 carries the product id.
			url.append("?v1=").append(getId()).append("&colorId=").append(colorId);
		}
		return url.toString();
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue keeps a null id distinct from 0; onSpecial and sales below are written the
		// same way for the same reason.
		dest.writeValue(this.id);
		dest.writeString(this.name);
		dest.writeString(this.nameEn);
		dest.writeString(this.productType);
		// The enum goes by constant name, null as a null string; the constructor turns it back
		// with valueOf, so renaming a constant breaks reading a parcel written with the old name.
		dest.writeString(this.type == null ? null : this.type.name());
		// Booleans travel as one byte, 1 or 0.
		dest.writeByte(this.hasAtLeast1SizeWithStock ? (byte) 1 : (byte) 0);
		dest.writeString(this.kind);
		// Nested objects write their own class name here, hence the matching class loaders in the
		// constructor.
		dest.writeParcelable(this.productDetail, flags);
		dest.writeTypedList(this.attributes);
		dest.writeParcelable(this.image, flags);
		dest.writeString(this.productReference);
		dest.writeString(this.defaultColorId);
		dest.writeString(this.colorIdSelected);
		dest.writeString(this.section);
		dest.writeString(this.sectionName);
		dest.writeString(this.sectionNameEN);
		dest.writeString(this.family);
		dest.writeString(this.familyName);
		dest.writeString(this.familyNameEn);
		dest.writeString(this.subFamily);
		dest.writeString(this.subFamilyName);
		dest.writeString(this.subFamilyNameEN);
		dest.writeString(this.season);
		dest.writeString(this.availabilityDate);
		dest.writeString(this.startDate);
		dest.writeValue(this.onSpecial);
		dest.writeValue(this.sales);
		dest.writeByte(this.isCustomizable ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isBackSoon ? (byte) 1 : (byte) 0);
	}

	protected ProductBO(Parcel in) {
		// Every read below must follow the write order above exactly; one missing or extra read
		// shifts all later fields.
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.name = in.readString();
		this.nameEn = in.readString();
		this.productType = in.readString();
		String typeName = in.readString();
		// valueOf throws IllegalArgumentException for a name with no matching constant.
		this.type = typeName == null ? null : ProductType.valueOf(typeName);
		this.hasAtLeast1SizeWithStock = in.readByte() != 0;
		this.kind = in.readString();
		this.productDetail = in.readParcelable(ProductDetailBO.class.getClassLoader());
		// Relies on AttributeBO.CREATOR, matching writeTypedList above; a null list comes back
		// null.
		this.attributes = in.createTypedArrayList(AttributeBO.CREATOR);
		this.image = in.readParcelable(ImageBO.class.getClassLoader());
		this.productReference = in.readString();
		this.defaultColorId = in.readString();
		this.colorIdSelected = in.readString();
		this.section = in.readString();
		this.sectionName = in.readString();
		this.sectionNameEN = in.readString();
		this.family = in.readString();
		this.familyName = in.readString();
		this.familyNameEn = in.readString();
		this.subFamily = in.readString();
		this.subFamilyName = in.readString();
		this.subFamilyNameEN = in.readString();
		this.season = in.readString();
		this.availabilityDate = in.readString();
		this.startDate = in.readString();
		this.onSpecial = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.sales = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.isCustomizable = in.readByte() != 0;
		this.isBackSoon = in.readByte() != 0;
	}

	public static final Creator<ProductBO> CREATOR = new Creator<ProductBO>() {
		@Override
		public ProductBO createFromParcel(Parcel source) {
			return new ProductBO(source);
		}

		@Override
		public ProductBO[] newArray(int size) {
			return new ProductBO[size];
		}
	};
}
