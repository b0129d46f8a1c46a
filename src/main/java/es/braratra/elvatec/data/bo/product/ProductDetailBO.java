/*
 * Holds one product's detail data: descriptions, colours with their sizes, composition and care
 * lists, media, price figures and links to related products. Android can pass it between
 * components as a Parcelable. Price bounds exist in two forms that never touch each other. The
 * plain getters return values stored through the setters. The find methods work them out on each
 * call from the first colour's sizes. The list getters for related products and media create and
 * keep an empty list on first use, so callers of those two never get null. Most other getters
 * return the stored field as it is, including null.
 */
package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import es.braratra.elvatec.data.bo.composition.CompositionBO;
import es.braratra.elvatec.data.bo.composition.CompositionByZoneBO;
import es.braratra.elvatec.data.bo.composition.CompositionDataBO;
import es.braratra.elvatec.data.bo.composition.CompositionDetailBO;
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class ProductDetailBO implements Parcelable
{
	private MeasurementUnitBO measurementUnitBO;
	private String description;
	private String longDescription;
	private String reference;
	private String displayReference;
	private boolean isSales;
	private String capacity;
	private int pack;
	private List<SizeDimensionBO> dimensions;
	/**
	 * Gson reads the JSON key "colors" into this list. Every size lookup and price scan in this
	 * class goes through it.
	 */
	@SerializedName("colors")
	private List<ColorBO> colors;
	private List<CompositionDataBO> compositionData;
	private List<CompositionByZoneBO> compositionByZone;
	private List<CareBO> care;
	private List<XMediaInfoBO> xmedia;
	private Integer xmediaDefaultSet;
	/**
	 * These four stored bounds are only set by the setters, the copy constructor or the parcel
	 * constructor. findMinPrice and its siblings compute their results separately and do not write
	 * them back here.
	 */
	private Float minPrice;
	private Float maxPrice;
	private Float minOldPrice;
	private Float maxOldPrice;
	private Integer percentDiscount;
	private String defaultImageType;
	private List<ProductBundleBO> relatedProducts;
	private List<RelatedElementBO> relatedElements;
	private List<CompositionBO> mIngredients;
	private List<CompositionBO> mWarnings;
	private int mPao;
	private String joinLife;
	private boolean relatedLoaded;
	private String additionalInfo;
	private FamilyInfoBO familyInfoBO;
	private SubFamilyInfoBO subFamilyInfoBO;
	private CompositionDetailBO compositionDetail;

	public MeasurementUnitBO getMeasurementUnitBO() {
		return measurementUnitBO;
	}

	public int getPack() {
		return pack;
	}

	public void setPack(int pack) {
		this.pack = pack;
	}

	public void setMeasurementUnitBO(MeasurementUnitBO measurementUnitBO) {
		this.measurementUnitBO = measurementUnitBO;
	}

	public String getJoinLife() {
		return joinLife;
	}

	public void setJoinLife(String joinLife) {
		this.joinLife = joinLife;
	}

	public List<RelatedElementBO> getRelatedElements() {
		return relatedElements;
	}

	public void setRelatedElements(List<RelatedElementBO> relatedElements) {
		this.relatedElements = relatedElements;
	}

	/**
	 * Returns false when there are no related elements. Otherwise returns true as soon as one
	 * element has a non-null relType other than the excluded one and also has items for the colour
	 * or default items. An element with a null relType never counts.
	 */
	public boolean hasRelatedProductFor(String relTypeExcluded, String color){
		return relatedElements == null ? false : CollectionsKt.any(relatedElements, bo -> {
			String relType = bo.getRelType();
			return relType != null && !relType.equals(relTypeExcluded) && bo.hasSpecificItemsForColorOrDefaultItems(color);
		});
	}

	/**
	 * Creates and keeps an empty list on first call, so later calls and callers that add to it
	 * share the same instance.
	 */
	public List<ProductBundleBO> getRelatedProducts() {
		if (relatedProducts == null) {
			relatedProducts = new ArrayList<>();
		}
		return relatedProducts;
	}

	/**
	 * A null argument is ignored, so this setter cannot clear the list back to null.
	 */
	public void setRelatedProducts(List<ProductBundleBO> relatedProducts) {
		if (relatedProducts != null) {
			this.relatedProducts = relatedProducts;
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

    public String getDisplayReference() {
        return displayReference;
    }

    public void setDisplayReference(String displayReference) {
        this.displayReference = displayReference;
    }

    public boolean isSales() {
		return isSales;
	}

	public void setSales(boolean isSales) {
		this.isSales = isSales;
	}

	public List<SizeDimensionBO> getDimensions() {
		return dimensions;
	}

	public void setDimensions(List<SizeDimensionBO> dimensions) {
		this.dimensions = dimensions;
	}

	public List<ColorBO> getColors() {
		return colors;
	}

	public void setColors(List<ColorBO> colors) {
		this.colors = colors;
	}

	public List<CompositionBO> getIngredients() {
		return mIngredients;
	}

	public void setIngredients(List<CompositionBO> ingredients) {
		this.mIngredients = ingredients;
	}

	public List<CompositionBO> getWarnings() {
		return mWarnings;
	}

	public void setWarnings(List<CompositionBO> warnings) {
		this.mWarnings = warnings;
	}

	public int getPao() {
		return mPao;
	}

	public void setPao(int pao) {
		this.mPao = pao;
	}

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	/**
	 * Scans only the sizes of the first colour and keeps the smallest converted price. Sizes that
	 * are null or have no price are skipped. Prices "12.5", null and "9.99" give 9.99. Returns
	 * null when there are no colours, the first colour has no sizes, or no size has a price.
	 */
	public Float findMinPrice()
	{
		Float minPrice = null;
		if(hasColoursAndSizes()){
			for (SizeBO size : colors.get(0).getSizes()) {

				// Float.valueOf turns the size price into a Float, and a null price is treated as
				// missing rather than zero.
				Float tempPrice = size != null && size.getPrice() != null ? Float.valueOf(size.getPrice()) : null;

				if (tempPrice != null && (minPrice == null || minPrice > tempPrice)) {
					minPrice = tempPrice;
				}
			}
		}
		return minPrice;
	}

	/**
	 * Mirrors findMinPrice but keeps the largest price: for "12.5", null and "9.99" it returns
	 * 12.5. It is null in the same empty cases.
	 */
	public Float findMaxPrice()
	{
		Float maxPrice = null;
		if(hasColoursAndSizes()){
			for (SizeBO size : colors.get(0).getSizes()) {

				Float tempPrice = size != null && size.getPrice() != null ? Float.valueOf(size.getPrice()) : null;

				// The <= comparison lets a later equal price replace the current one, which leaves
				// the returned value unchanged.
				if (tempPrice != null && (maxPrice == null || maxPrice <= tempPrice)) {
					maxPrice = tempPrice;
				}
			}
		}
		return maxPrice;
	}

	public Integer getPercentDiscount() {
		return percentDiscount;
	}

	public void setPercentDiscount(Integer percentDiscount) {
		this.percentDiscount = percentDiscount;
	}

	public void setMinPrice(Float minPrice)
	{
		this.minPrice = minPrice;
	}

	public void setMaxPrice(Float maxPrice)
	{
		this.maxPrice = maxPrice;
	}

	public void setMaxOldPrice(Float maxOldPrice)
	{
		this.maxOldPrice = maxOldPrice;
	}

	public Float getMinPrice()
	{
		return minPrice;
	}

	public Float getMaxPrice()
	{
		return maxPrice;
	}

	public Float getMaxOldPrice()
	{
		return maxOldPrice;
	}

	/**
	 * Smallest old price among the first colour's sizes. Sizes whose old price is null or empty
	 * text are skipped, so a size with no old price does not pull the minimum down to zero.
	 * Returns null if no size has one.
	 */
	public Float findMinOldPrice()
	{
		Float mMinOldPrice = null;
		if(hasColoursAndSizes()){
			for (SizeBO size : colors.get(0).getSizes()) {

				// Float.valueOf parses the old-price text and throws NumberFormatException on text
				// that is not a number.
				Float tempPrice = size != null && !TextUtils.isEmpty(size.getOldPrice()) ? Float.valueOf(size.getOldPrice()) : null;

				if (tempPrice != null && (mMinOldPrice == null || mMinOldPrice > tempPrice)) {
					mMinOldPrice = tempPrice;
				}
			}
		}

		return mMinOldPrice;
	}

	/**
	 * Largest old price among the first colour's sizes, with the same skipping rules as
	 * findMinOldPrice. The guard below is the same check hasColoursAndSizes makes, written out in
	 * place.
	 */
	public Float findMaxOldPrice()
	{
		Float mMaxOldPrice = null;

		if(CollectionExtensions.isNotEmpty(colors)&&CollectionExtensions.isNotEmpty(colors.get(0).getSizes())){
			for (SizeBO size : colors.get(0).getSizes()) {

				Float tempPrice = size != null && !TextUtils.isEmpty(size.getOldPrice()) ? Float.valueOf(size.getOldPrice()) : null;

				if (tempPrice != null && (mMaxOldPrice == null || mMaxOldPrice <= tempPrice)) {
					mMaxOldPrice = tempPrice;
				}
			}
		}

		return mMaxOldPrice;
	}

	public void setMinOldPrice(Float minOldPrice)
	{
		this.minOldPrice = minOldPrice;
	}

	public Float getMinOldPrice()
	{
		return minOldPrice;
	}

	public List<CompositionDataBO> getCompositionData()
	{
		return compositionData;
	}

	public void setCompositionData(List<CompositionDataBO> composition)
	{
		this.compositionData = composition;
	}

	public List<CompositionByZoneBO> getCompositionByZone()
	{
		return compositionByZone;
	}

	public void setCompositionByZone(List<CompositionByZoneBO> compositionByZone)
	{
		this.compositionByZone = compositionByZone;
	}

	public List<CareBO> getCare()
	{
		return care;
	}

	public void setCare(List<CareBO> care)
	{
		this.care = care;
	}

	public Integer getXmediaDefaultSet()
	{
		return xmediaDefaultSet;
	}

	public void setXmediaDefaultSet(Integer xmediaDefaultSet)
	{
		this.xmediaDefaultSet = xmediaDefaultSet;
	}

	/**
	 * Like getRelatedProducts, this replaces a null list with a stored empty one. A later
	 * setXmedia(null) makes the next call create a fresh list.
	 */
	public List<XMediaInfoBO> getXmedia()
	{
		if (xmedia == null) {
			xmedia = new ArrayList<>();
		}
		return xmedia;
	}

	public void setXmedia(List<XMediaInfoBO> xmedia)
	{
		this.xmedia = xmedia;
	}

	public String getDefaultImageType()
	{
		return defaultImageType;
	}

	public void setDefaultImageType(String defaultImageType)
	{
		this.defaultImageType = defaultImageType;
	}

	/**
	 * True only when the colour list exists and holds two or more entries.
	 */
	public boolean hasSeveralColours()
	{
		return CollectionExtensions.hasAtLeast(colors,2);
	}

	public boolean hasColours()
	{
		return CollectionExtensions.isNotEmpty(getColors());
	}

	/**
	 * Asks each colour in list order for the SKU and returns the first size found. Returns null
	 * when there are no colours or no colour has that SKU.
	 */
	public SizeBO getSizeBySku(long sku)
	{
		if (hasColours())
		{
			for (ColorBO colorBO : colors)
			{
				SizeBO size = colorBO.getSizeBySku(sku);
				if (size != null)
				{
					return size;
				}
			}
		}

		return null;
	}

	public boolean isRelatedLoaded()
	{
		return relatedLoaded;
	}

	public void setRelatedLoaded(boolean relatedLoaded)
	{
		this.relatedLoaded = relatedLoaded;
	}

	public void setSubFamilyInfo(SubFamilyInfoBO subFamilyInfoBO)
	{
		this.subFamilyInfoBO = subFamilyInfoBO;
	}

	public SubFamilyInfoBO getSubFamilyInfo()
	{
		return this.subFamilyInfoBO;
	}

	public FamilyInfoBO getFamilyInfoBO() {
		return familyInfoBO;
	}

	public void setFamilyInfoBO(FamilyInfoBO familyInfoBO) {
		this.familyInfoBO = familyInfoBO;
	}

	public String getAdditionalInfo()
	{
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo)
	{
		this.additionalInfo = additionalInfo;
	}

	public CompositionDetailBO getCompositionDetail()
	{
		return compositionDetail;
	}

	public void setCompositionDetail(CompositionDetailBO compositionDetail)
	{
		this.compositionDetail = compositionDetail;
	}

	public ProductDetailBO()
	{
	}

	/**
	 * Copies field by field, so the lists and nested objects are shared with the source, not
	 * duplicated. Changing a list through one object is seen through the other.
	 */
	public ProductDetailBO(ProductDetailBO productDetailBO)
	{
		this.description = productDetailBO.description;
		this.longDescription = productDetailBO.longDescription;
		this.reference = productDetailBO.reference;
        this.displayReference = productDetailBO.displayReference;
		this.compositionData = productDetailBO.compositionData;
		// Reads through the getter, which returns the field unchanged, so the result is the same
		// as a direct field copy.
		this.compositionByZone = productDetailBO.getCompositionByZone();
		this.care = productDetailBO.care;
		this.xmedia = productDetailBO.xmedia;
		this.xmediaDefaultSet = productDetailBO.xmediaDefaultSet;
		this.colors = productDetailBO.colors;
		this.minPrice = productDetailBO.minPrice;
		this.maxPrice = productDetailBO.maxPrice;
		this.minOldPrice = productDetailBO.minOldPrice;
		this.maxOldPrice = productDetailBO.maxOldPrice;
		this.percentDiscount = productDetailBO.percentDiscount;
		this.isSales = productDetailBO.isSales;
		this.mIngredients = productDetailBO.mIngredients;
		this.mWarnings = productDetailBO.mWarnings;
		this.mPao = productDetailBO.mPao;
		this.pack = productDetailBO.pack;
		this.relatedProducts = productDetailBO.relatedProducts;
		this.relatedElements = productDetailBO.relatedElements;
		this.defaultImageType = productDetailBO.defaultImageType;
		this.dimensions = productDetailBO.dimensions;
		this.joinLife = productDetailBO.joinLife;
		this.relatedLoaded = productDetailBO.relatedLoaded;
		this.additionalInfo = productDetailBO.additionalInfo;
		this.familyInfoBO = productDetailBO.familyInfoBO;
		this.subFamilyInfoBO = productDetailBO.subFamilyInfoBO;
		this.measurementUnitBO = productDetailBO.measurementUnitBO;
		this.capacity = productDetailBO.capacity;
		this.compositionDetail = productDetailBO.compositionDetail;
	}

	/**
	 * No file descriptors are written, so there are no special contents to report.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Only the fields below are written. xmedia, xmediaDefaultSet, pack, measurementUnitBO,
	 * familyInfoBO, subFamilyInfoBO, capacity and compositionDetail are not, so an object rebuilt
	 * from the parcel has them null or zero. The write order must match the read order in the
	 * Parcel constructor exactly.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.description);
		dest.writeString(this.longDescription);
		dest.writeString(this.reference);
        dest.writeString(this.displayReference);
        dest.writeTypedList(this.compositionData);
		dest.writeTypedList(this.compositionByZone);
		dest.writeTypedList(this.care);
		dest.writeTypedList(this.colors);
		// writeValue is used for the boxed numbers so that null survives the round trip. A
		// primitive write could not carry null.
		dest.writeValue(this.minPrice);
		dest.writeValue(this.maxPrice);
		dest.writeValue(this.minOldPrice);
		dest.writeValue(this.maxOldPrice);
		dest.writeValue(this.percentDiscount);
		dest.writeString(this.defaultImageType);
		dest.writeTypedList(this.relatedProducts);
		dest.writeTypedList(this.relatedElements);
		dest.writeTypedList(this.dimensions);
		// Booleans go out as one byte, 1 or 0, and are read back as "not 0".
		dest.writeByte(this.isSales ? (byte) 1 : (byte) 0);
		dest.writeTypedList(mIngredients);
		dest.writeTypedList(mWarnings);
		dest.writeInt(mPao);
		dest.writeString(joinLife);
		dest.writeByte(relatedLoaded ? (byte) 1 : (byte) 0);
		dest.writeString(additionalInfo);
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them. Adding, removing or reordering a
	 * field on one side only shifts every later read onto the wrong data.
	 */
	protected ProductDetailBO(Parcel in)
	{
		this.description = in.readString();
		this.longDescription = in.readString();
		this.reference = in.readString();
        this.displayReference = in.readString();
		// A list written as null by writeTypedList comes back as null here, not as an empty list.
		this.compositionData = in.createTypedArrayList(CompositionDataBO.CREATOR);
		this.compositionByZone = in.createTypedArrayList(CompositionByZoneBO.CREATOR);
		this.care = in.createTypedArrayList(CareBO.CREATOR);
		this.colors = in.createTypedArrayList(ColorBO.CREATOR);
		this.minPrice = (Float) in.readValue(Float.class.getClassLoader());
		this.maxPrice = (Float) in.readValue(Float.class.getClassLoader());
		this.minOldPrice = (Float) in.readValue(Float.class.getClassLoader());
		this.maxOldPrice = (Float) in.readValue(Float.class.getClassLoader());
		this.percentDiscount = (Integer) in.readValue(Integer.class.getClassLoader());
		this.defaultImageType = in.readString();
		this.relatedProducts = in.createTypedArrayList(ProductBundleBO.CREATOR);
		this.relatedElements = in.createTypedArrayList(RelatedElementBO.CREATOR);
		this.dimensions = in.createTypedArrayList(SizeDimensionBO.CREATOR);
		this.isSales = in.readByte() != 0;
		this.mIngredients = in.createTypedArrayList(CompositionBO.CREATOR);
		this.mWarnings = in.createTypedArrayList(CompositionBO.CREATOR);
		this.mPao = in.readInt();
		this.joinLife = in.readString();
		this.relatedLoaded = in.readByte() != 0;
		this.additionalInfo = in.readString();
	}

	/**
	 * True when there is at least one colour and the first colour has at least one size. Colours
	 * after the first are not examined.
	 */
	private boolean hasColoursAndSizes()
	{
		return CollectionExtensions.isNotEmpty(colors) && CollectionExtensions.isNotEmpty(colors.get(0).getSizes());
	}

	/**
	 * Android calls this to rebuild objects from a parcel through the protected constructor, and
	 * to allocate typed arrays.
	 */
	public static final Creator<ProductDetailBO> CREATOR = new Creator<ProductDetailBO>()
	{
		@Override
		public ProductDetailBO createFromParcel(Parcel source)
		{
			return new ProductDetailBO(source);
		}

		@Override
		public ProductDetailBO[] newArray(int size)
		{
			return new ProductDetailBO[size];
		}
	};
}
