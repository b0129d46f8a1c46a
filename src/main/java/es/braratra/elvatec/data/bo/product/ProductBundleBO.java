/*
 * Holds one catalogue entry on top of ProductBO: child products in productBundles, an inner
 * productBO, bundle and related colours, tags, related categories, per-colour recommendation lists
 * and many display flags. The query methods read these fields, plus the inherited colours and
 * product detail, to decide whether the entry is a bundle, which colour, product, category or id
 * applies, and whether a size filter finds stock. The object travels through an Android Parcel, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. copy
 * relies on that round trip, then sets several fields straight from the source, among them the
 * ones this class never writes.
 */
package es.braratra.elvatec.data.bo.product;

import android.os.Parcel;
import android.os.Parcelable;
import es.braratra.elvatec.constants.enums.ProductType;
import es.braratra.elvatec.data.bo.CategoryBO;
import es.braratra.elvatec.data.bo.StoreBO;
import es.braratra.elvatec.data.bo.TagBO;
import es.braratra.elvatec.data.dto.object.EbTaggingDTO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A product as the catalogue lists it. A bundle (a set, a look) holds the products it is made of in productBundles, and productBO is the single product behind a bundle item.
 */
public class ProductBundleBO extends ProductBO implements Parcelable, Cloneable {

	private Long categoryId;
	/**
	 * Child products of a bundle. The list starts empty, but the setter or a parcel that held a
	 * null list can leave it null, which is why every reader below checks for null.
	 */
	private List<ProductBundleBO> productBundles = new ArrayList<>();
	private ProductBO productBO;
	/**
	 * Read by getCurrentBundleColor and hasMoreThanOneBundleColor, which fall back differently
	 * when it is empty.
	 */
	private List<ColorBO> bundleColors = new ArrayList<>();
	private List<ColorBO> colorsForRelatedProducts = new ArrayList<>();
	private List<TagBO> tags = new ArrayList<>();
	/**
	 * Not written to the parcel; copy gives the copy a new list holding the same category objects.
	 */
	private List<CategoryBO> relatedCategories = new ArrayList<>();
	private String bundleType;
	private String gridElemType;
	private String relationType;
	private String uid;
	private String imageUrl;
	private String imageStyle;
	private String style;
	private String pathSelf;
	private String mocacoText;
	private String trendyLabel;
	private String onlyOnlineLabel;
	private String micrositeProcedenceName;
	private String selectedReferenceText;
	/**
	 * Plain int, so an entry never given a position reads 0.
	 */
	private int gridPosition;
	private boolean isStockLoaded;
	private boolean isDetailLoaded;
	private boolean isFullWidth;
	private boolean isImageDouble;
	private boolean isQuadruple;
	private boolean isActiveDouble;
	private boolean isBundleCarrousel;
	private boolean isTrendy;
	private boolean isOnlyOnline;
	private boolean isMultisizeSetBundle;
	private boolean isTriman;
	private boolean isMocaco;
	private boolean isEmptyField5;
	private boolean isGiftCard;
	private boolean isRelatedProduct;
	private boolean hasDeleteProductOfBundle;
	/**
	 * Not written to the parcel; copy hands the copy this same object.
	 */
	private EbTaggingDTO ebTaggingDTO;
	/**
	 * Recommendation lists keyed by colour id. Not written to the parcel: copy passes on a new map
	 * over the same lists, or null when the source's map is null, so the map itself may be null.
	 */
	private Map<String, List<ProductBundleBO>> meccanoRelatedProducts = new HashMap<>();

	public ProductBundleBO() {
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public List<ProductBundleBO> getProductBundles() {
		return productBundles;
	}

	public void setProductBundles(List<ProductBundleBO> productBundles) {
		this.productBundles = productBundles;
	}

	public ProductBO getProductBO() {
		return productBO;
	}

	public void setProductBO(ProductBO productBO) {
		this.productBO = productBO;
	}

	public List<ColorBO> getBundleColors() {
		return bundleColors;
	}

	public void setBundleColors(List<ColorBO> bundleColors) {
		this.bundleColors = bundleColors;
	}

	public List<ColorBO> getColorsForRelatedProducts() {
		return colorsForRelatedProducts;
	}

	public List<TagBO> getTags() {
		return tags;
	}

	public void setTags(List<TagBO> tags) {
		this.tags = tags;
	}

	public List<CategoryBO> getRelatedCategories() {
		return relatedCategories;
	}

	public void setRelatedCategories(List<CategoryBO> relatedCategories) {
		this.relatedCategories = relatedCategories;
	}

	public String getBundleType() {
		return bundleType;
	}

	public void setBundleType(String bundleType) {
		this.bundleType = bundleType;
	}

	public String getGridElemType() {
		return gridElemType;
	}

	public void setGridElemType(String gridElemType) {
		this.gridElemType = gridElemType;
	}

	public String getRelationType() {
		return relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageStyle() {
		return imageStyle;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getPathSelf() {
		return pathSelf;
	}

	public void setPathSelf(String pathSelf) {
		this.pathSelf = pathSelf;
	}

	public String getMocacoText() {
		return mocacoText;
	}

	public String getTrendyLabel() {
		return trendyLabel;
	}

	public String getOnlyOnlineLabel() {
		return onlyOnlineLabel;
	}

	public String getMicrositeProcedenceName() {
		return micrositeProcedenceName;
	}

	public void setMicrositeProcedenceName(String micrositeProcedenceName) {
		this.micrositeProcedenceName = micrositeProcedenceName;
	}

	public String getSelectedReferenceText() {
		return selectedReferenceText;
	}

	public int getGridPosition() {
		return gridPosition;
	}

	public void setGridPosition(int gridPosition) {
		this.gridPosition = gridPosition;
	}

	public boolean isStockLoaded() {
		return isStockLoaded;
	}

	public void setStockLoaded(boolean isStockLoaded) {
		this.isStockLoaded = isStockLoaded;
	}

	public boolean isDetailLoaded() {
		return isDetailLoaded;
	}

	public void setDetailLoaded(boolean isDetailLoaded) {
		this.isDetailLoaded = isDetailLoaded;
	}

	public boolean isFullWidth() {
		return isFullWidth;
	}

	public void setFullWidth(boolean isFullWidth) {
		this.isFullWidth = isFullWidth;
	}

	public boolean isImageDouble() {
		return isImageDouble;
	}

	public boolean isQuadruple() {
		return isQuadruple;
	}

	public void setQuadruple(boolean isQuadruple) {
		this.isQuadruple = isQuadruple;
	}

	public boolean isActiveDouble() {
		return isActiveDouble;
	}

	public boolean isBundleCarrousel() {
		return isBundleCarrousel;
	}

	public boolean isTrendy() {
		return isTrendy;
	}

	public boolean isOnlyOnline() {
		return isOnlyOnline;
	}

	public boolean isMultisizeSetBundle() {
		return isMultisizeSetBundle;
	}

	public boolean isTriman() {
		return isTriman;
	}

	public boolean isMocaco() {
		return isMocaco;
	}

	public boolean isEmptyField5() {
		return isEmptyField5;
	}

	public boolean isGiftCard() {
		return isGiftCard;
	}

	public boolean isRelatedProduct() {
		return isRelatedProduct;
	}

	/**
	 * Whether this grid entry is the auto-scrolling banner header rather than a product.
	 */
	public boolean isAutoScrollBanner() {
		// Fixed at false here; no field of this class feeds it.
		return false;
	}

	public boolean hasDeleteProductOfBundle() {
		return hasDeleteProductOfBundle;
	}

	public void setHasDeleteProductOfBundle(boolean hasDeleteProductOfBundle) {
		this.hasDeleteProductOfBundle = hasDeleteProductOfBundle;
	}

	public EbTaggingDTO getEbTaggingDTO() {
		return ebTaggingDTO;
	}

	public void setEbTaggingDTO(EbTaggingDTO ebTaggingDTO) {
		this.ebTaggingDTO = ebTaggingDTO;
	}

	public Map<String, List<ProductBundleBO>> getMeccanoRelatedProducts() {
		return meccanoRelatedProducts;
	}

	/**
	 * A bundle is a product of type "BundleBean" or one made of other products.
	 */
	public boolean isBundle() {
		// Any one of three tests is enough: the inherited type is BUNDLE, the product type string
		// equals "BundleBean" ignoring case, or bundleType holds at least one character. An empty
		// bundleType counts the same as null.
		return getType() == ProductType.BUNDLE || "BundleBean".equalsIgnoreCase(getProductType()) || (bundleType != null && !bundleType.isEmpty());
	}

	/**
	 * The colours of the product (those of its detail).
	 */
	public List<ColorBO> getProductColors() {
		return getColors();
	}

	/**
	 * See ProductDetailBO.hasRelatedProductFor; false without detail.
	 */
	public boolean hasRelatedProductFor(String relTypeExcluded, String color) {
		return getProductDetail() != null && getProductDetail().hasRelatedProductFor(relTypeExcluded, color);
	}

	public boolean isBundleOnSales(String priceOfBundle) {
		// Looks only at the argument, never at this object: "9.99 - 19.99" gives true, while
		// "19.99" or null gives false.
		return priceOfBundle != null && priceOfBundle.contains("-");
	}

	/**
	 * The id of the single product behind this item: the inner product's id, else this id.
	 */
	public Long getRealProductId() {
		// Prefers the inner product's id when both it and its id exist: inner id 5 and own id 9
		// give 5; a null inner product or inner id gives 9.
		return productBO != null && productBO.getId() != null ? productBO.getId() : getId();
	}

	public Long getInnerIdOrId() {
		// Returns the same value as getRealProductId.
		return getRealProductId();
	}

	public boolean isRelatedLoaded() {
		return getProductDetail() != null && getProductDetail().isRelatedLoaded();
	}

	public boolean hasSeveralProductBundles() {
		// Exactly one of this and hasNoBundleOrOneAtMost is true for any list; a null list makes
		// this one false.
		return productBundles != null && productBundles.size() > 1;
	}

	public boolean hasNoBundleOrOneAtMost() {
		return productBundles == null || productBundles.size() <= 1;
	}

	/**
	 * True when the bundle colours, or else the child products, offer more than one colour.
	 */
	public boolean hasMoreThanOneBundleColor() {
		// Bundle colours are checked first. With one colour or none, the answer falls to the child
		// count, so two children give true even with a single bundle colour.
		if (bundleColors != null && bundleColors.size() > 1) {
			return true;
		}
		return productBundles != null && productBundles.size() > 1;
	}

	/**
	 * True when the first colour of the set has more than one size.
	 */
	public boolean hasMoreThanOneBundleSize() {
		// Uses the inherited current colour; a null colour, a null size list or a single size all
		// give false.
		ColorBO color = getCurrentColor();
		return color != null && color.getSizes() != null && color.getSizes().size() > 1;
	}

	/**
	 * The bundle colour chosen (by colour id), else the first bundle colour.
	 */
	public ColorBO getCurrentBundleColor() {
		if (bundleColors == null || bundleColors.isEmpty()) {
			return null;
		}
		// Matches by id against the inherited current colour id. With colours "1" and "2", a
		// current id "2" returns the second colour, while "3" or a null id returns the first.
		String currentColorId = getCurrentColorId();
		for (ColorBO color : bundleColors) {
			if (color != null && currentColorId != null && currentColorId.equals(color.getId())) {
				return color;
			}
		}
		return bundleColors.get(0);
	}

	/**
	 * This product when it has the sku, else the child product that has it; null when none does.
	 */
	public ProductBundleBO getProductBySku(Long sku) {
		// A null sku returns at once, without searching this product or its children.
		if (sku == null) {
			return null;
		}
		// This product is checked before any child, so it wins when it and a child both hold the
		// sku.
		if (getColorBySku(sku) != null) {
			return this;
		}
		if (productBundles != null) {
			// Children are searched in list order and the first match wins; grandchildren are not
			// searched.
			for (ProductBundleBO child : productBundles) {
				if (child != null && child.getColorBySku(sku) != null) {
					return child;
				}
			}
		}
		return null;
	}

	/**
	 * True when any size of the first colour whose master size id is among the given ones has
	 * stock. An empty filter lets every product through.
	 */
	public boolean hasStockInAnyOfTheFilteringSizes(List<String> filteringSizes) {
		// A null or empty filter means no size filter, so the product passes whatever its stock.
		if (filteringSizes == null || filteringSizes.isEmpty()) {
			return true;
		}
		List<ColorBO> colors = getColors();
		if (colors != null) {
			// subList over 0..min(1, size) limits the scan to the first colour. An empty colour
			// list gives an empty sublist, so the method ends with false.
			for (ColorBO color : colors.subList(0, Math.min(1, colors.size()))) {
				if (color == null || color.getSizes() == null) {
					continue;
				}
				for (SizeBO size : color.getSizes()) {
					// A size must both have stock and have its master size id in the filter. With
					// filter ["38","40"], size 38 out of stock and size 40 in stock, the result is
					// true.
					if (size != null && size.hasStock() && filteringSizes.contains(size.getMastersSizeId())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Double images apply only where the store has them enabled.
	 */
	public boolean isDoubleImageActive(StoreBO store) {
		// A null store gives false, whatever this product holds.
		return store != null && store.isDoubleImageActive();
	}

	/**
	 * The id of the first category the product is related to; null when it has none.
	 */
	public Long getFirstRelatedCategory() {
		if (relatedCategories != null) {
			for (CategoryBO category : relatedCategories) {
				// Skips null categories and those with a null id, so the id of the first usable
				// category comes back.
				if (category != null && category.getId() != null) {
					return category.getId();
				}
			}
		}
		return null;
	}

	/**
	 * The products that the recommendation engine related to this one, for one colour.
	 */
	public List<ProductBundleBO> getMeccanoRelatedProducts(String colorId) {
		// A null map, a null colour id or a colour with no entry all give null, never an empty
		// list, so callers must check for null.
		return meccanoRelatedProducts != null && colorId != null ? meccanoRelatedProducts.get(colorId) : null;
	}

	public void setMeccanoRelatedProducts(String colorId, List<ProductBundleBO> products) {
		// The map can be null after copy, so it is rebuilt before the put; a second put for the
		// same colour replaces the earlier list.
		if (meccanoRelatedProducts == null) {
			meccanoRelatedProducts = new HashMap<>();
		}
		meccanoRelatedProducts.put(colorId, products);
	}

	/**
	 * A copy that can be changed (default colour, relation type) without touching the source; its
	 * lists are new lists over the same elements.
	 */
	public static ProductBundleBO copy(ProductBundleBO source) {
		// The parcel comes from Android's pool, and the finally block recycles it even when
		// writing or reading throws.
		Parcel parcel = Parcel.obtain();
		try {
			source.writeToParcel(parcel, 0);
			// Rewinds to the start so reading begins at the first value written, not after the
			// last.
			parcel.setDataPosition(0);
			ProductBundleBO copy = CREATOR.createFromParcel(parcel);
			// These lines take fields straight from the source. productDetail and productBO become
			// the very same objects, and productBO replaces the one just rebuilt from the parcel.
			// relatedCategories and meccanoRelatedProducts, which writeToParcel skips, get new
			// containers over the same elements.
			copy.setProductDetail(source.getProductDetail());
			copy.setProductBO(source.productBO);
			copy.setEbTaggingDTO(source.ebTaggingDTO);
			copy.setRelatedCategories(source.relatedCategories != null ? new ArrayList<>(source.relatedCategories) : null);
			copy.meccanoRelatedProducts = source.meccanoRelatedProducts != null ? new HashMap<>(source.meccanoRelatedProducts) : null;
			return copy;
		} finally {
			parcel.recycle();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The superclass part goes first, and the Parcel constructor reads it first through
		// super(in), so the order of the fields after it must match theirs line for line.
		super.writeToParcel(dest, flags);
		// writeValue keeps a null Long, which readValue then returns as null.
		dest.writeValue(this.categoryId);
		// Typed lists keep null apart from empty: a null list is written so that
		// createTypedArrayList returns null.
		dest.writeTypedList(this.productBundles);
		dest.writeParcelable(this.productBO, flags);
		dest.writeTypedList(this.bundleColors);
		dest.writeTypedList(this.colorsForRelatedProducts);
		dest.writeTypedList(this.tags);
		dest.writeString(this.bundleType);
		dest.writeString(this.gridElemType);
		dest.writeString(this.relationType);
		dest.writeString(this.uid);
		dest.writeString(this.imageUrl);
		dest.writeString(this.imageStyle);
		dest.writeString(this.style);
		dest.writeString(this.pathSelf);
		dest.writeString(this.mocacoText);
		dest.writeString(this.trendyLabel);
		dest.writeString(this.onlyOnlineLabel);
		dest.writeString(this.micrositeProcedenceName);
		dest.writeString(this.selectedReferenceText);
		dest.writeInt(this.gridPosition);
		// Each boolean takes one byte, 1 or 0; the reader treats any nonzero byte as true.
		dest.writeByte(this.isStockLoaded ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isDetailLoaded ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isFullWidth ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isImageDouble ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isQuadruple ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isActiveDouble ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isBundleCarrousel ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isTrendy ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isOnlyOnline ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isMultisizeSetBundle ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isTriman ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isMocaco ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isEmptyField5 ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isGiftCard ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isRelatedProduct ? (byte) 1 : (byte) 0);
		dest.writeByte(this.hasDeleteProductOfBundle ? (byte) 1 : (byte) 0);
	}

	protected ProductBundleBO(Parcel in) {
		super(in);
		// Reads in exactly the order writeToParcel writes; adding a field means adding it at the
		// same place in both.
		this.categoryId = (Long) in.readValue(Long.class.getClassLoader());
		// The nested children are rebuilt through this class's own CREATOR, so each child is
		// parcelled the same way as its parent.
		this.productBundles = in.createTypedArrayList(ProductBundleBO.CREATOR);
		this.productBO = in.readParcelable(ProductBO.class.getClassLoader());
		this.bundleColors = in.createTypedArrayList(ColorBO.CREATOR);
		this.colorsForRelatedProducts = in.createTypedArrayList(ColorBO.CREATOR);
		this.tags = in.createTypedArrayList(TagBO.CREATOR);
		this.bundleType = in.readString();
		this.gridElemType = in.readString();
		this.relationType = in.readString();
		this.uid = in.readString();
		this.imageUrl = in.readString();
		this.imageStyle = in.readString();
		this.style = in.readString();
		this.pathSelf = in.readString();
		this.mocacoText = in.readString();
		this.trendyLabel = in.readString();
		this.onlyOnlineLabel = in.readString();
		this.micrositeProcedenceName = in.readString();
		this.selectedReferenceText = in.readString();
		this.gridPosition = in.readInt();
		this.isStockLoaded = in.readByte() != 0;
		this.isDetailLoaded = in.readByte() != 0;
		this.isFullWidth = in.readByte() != 0;
		this.isImageDouble = in.readByte() != 0;
		this.isQuadruple = in.readByte() != 0;
		this.isActiveDouble = in.readByte() != 0;
		this.isBundleCarrousel = in.readByte() != 0;
		this.isTrendy = in.readByte() != 0;
		this.isOnlyOnline = in.readByte() != 0;
		this.isMultisizeSetBundle = in.readByte() != 0;
		this.isTriman = in.readByte() != 0;
		this.isMocaco = in.readByte() != 0;
		this.isEmptyField5 = in.readByte() != 0;
		this.isGiftCard = in.readByte() != 0;
		this.isRelatedProduct = in.readByte() != 0;
		this.hasDeleteProductOfBundle = in.readByte() != 0;
	}

	/**
	 * Used by copy and by createTypedArrayList, both here for child products and wherever a list
	 * of these is read from a parcel.
	 */
	public static final Creator<ProductBundleBO> CREATOR = new Creator<ProductBundleBO>() {
		@Override
		public ProductBundleBO createFromParcel(Parcel source) {
			return new ProductBundleBO(source);
		}

		@Override
		public ProductBundleBO[] newArray(int size) {
			return new ProductBundleBO[size];
		}
	};

    /** A shallow copy: the copy shares the original's colors, sizes and media. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
