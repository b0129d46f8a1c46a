/*
 * Describes a product carousel: mapping code sets the source type and id, the display flags, the
 * view style and a product cap, and the product list is held through setProductList. The
 * isCarouselType methods read the stored source type case-insensitively, so callers can choose how
 * to load products without comparing raw strings. Because "default" counts as a category and the
 * other constants are distinct strings, at most one of these methods is true for a given source
 * type.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

/**
 * A carousel of products. Its source type says where the products come from: the products of a
 * category (sourceId is the category id; also the "default"), a list of product ids (sourceId is
 * "id1, id2, ..."), the products of a bundle (sourceId is the bundle id) or the products the user
 * has seen last.
 */
public class CMSWidgetProductCarouselBO extends CMSBaseWidgetCarouselBO {

    /**
     * Treated as a category source by isCarouselTypeCategory, so a carousel with no explicit type
     * loads from a category.
     */
    public static final String SOURCE_TYPE_DEFAULT = "default";
    public static final String SOURCE_TYPE_CATEGORY = "category";
    public static final String SOURCE_TYPE_PRODUCT_LIST = "productList";
    public static final String SOURCE_TYPE_BUNDLE = "bundle";
    public static final String SOURCE_TYPE_LAST_SEEN = "lastSeen";

    /**
     * How each product is drawn: its main image, its silhouette image, or both side by side.
     */
    public enum ViewStyle {
        GRID_IMAGE,
        SILHOUETTE_IMAGE,
        DOUBLE_IMAGE;

        /**
         * "silhouette" and "double" in any case give those styles; anything else gives
         * GRID_IMAGE.
         */
        public static ViewStyle getViewStyle(String value) {
            // A null value fails both equalsIgnoreCase checks and falls through to GRID_IMAGE, as
            // does an unknown word.
            if ("silhouette".equalsIgnoreCase(value)) {
                return SILHOUETTE_IMAGE;
            } else if ("double".equalsIgnoreCase(value)) {
                return DOUBLE_IMAGE;
            }
            return GRID_IMAGE;
        }
    }

    private String mSourceId;
    /**
     * Starts as "default", so isCarouselTypeCategory is true until setSourceType changes it.
     */
    private String mSourceType = SOURCE_TYPE_DEFAULT;
    private String mInternalType;
    private boolean mShowTitle;
    private boolean mDisplayProductNames;
    private boolean mDisplayProductPrices;
    private boolean mDisplayProductAddToCart;
    private ViewStyle mViewStyle = ViewStyle.GRID_IMAGE;
    /**
     * Zero unless set; this class applies no cap by itself.
     */
    private int mMaxProducts;
    /**
     * Null until setProductList is called.
     */
    private List<CMSProductBO> mProductList;
    private String mTitle;
    private String mDescription;

    /**
     * Package-private constructor: instances come from code in this package, which passes type, id
     * and name on to CMSWidgetBO.
     */
    CMSWidgetProductCarouselBO(String type, String id, String name) {
        super(type, id, name);
    }

    /**
     * Returned as stored; a product-list id string is not split here.
     */
    public String getSourceId() {
        return mSourceId;
    }

    public void setSourceId(String sourceId) {
        mSourceId = sourceId;
    }

    /**
     * Stored unchanged and has no getter. A null or unknown type makes every isCarouselType method
     * return false, because equalsIgnoreCase(null) is false.
     */
    public void setSourceType(String sourceType) {
        mSourceType = sourceType;
    }

    public String getInternalType() {
        return mInternalType;
    }

    public void setInternalType(String internalType) {
        mInternalType = internalType;
    }

    public boolean isShowTitle() {
        return mShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        mShowTitle = showTitle;
    }

    public boolean isDisplayProductNames() {
        return mDisplayProductNames;
    }

    public void setDisplayProductNames(boolean displayProductNames) {
        mDisplayProductNames = displayProductNames;
    }

    public boolean isDisplayProductPrices() {
        return mDisplayProductPrices;
    }

    public void setDisplayProductPrices(boolean displayProductPrices) {
        mDisplayProductPrices = displayProductPrices;
    }

    public boolean isDisplayProductAddToCart() {
        return mDisplayProductAddToCart;
    }

    public void setDisplayProductAddToCart(boolean displayProductAddToCart) {
        mDisplayProductAddToCart = displayProductAddToCart;
    }

    public ViewStyle getViewStyle() {
        return mViewStyle;
    }

    public void setViewStyle(ViewStyle viewStyle) {
        mViewStyle = viewStyle;
    }

    public int getMaxProducts() {
        return mMaxProducts;
    }

    public void setMaxProducts(int maxProducts) {
        mMaxProducts = maxProducts;
    }

    public List<CMSProductBO> getProductList() {
        return mProductList;
    }

    public void setProductList(List<CMSProductBO> productList) {
        mProductList = productList;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public boolean isCarouselTypeCategory() {
        // Example: "Category" or "DEFAULT" gives true here, while "bundle" gives false here and
        // true in isCarouselTypeBundle.
        return SOURCE_TYPE_CATEGORY.equalsIgnoreCase(mSourceType) || SOURCE_TYPE_DEFAULT.equalsIgnoreCase(mSourceType);
    }

    public boolean isCarouselTypeProductList() {
        return SOURCE_TYPE_PRODUCT_LIST.equalsIgnoreCase(mSourceType);
    }

    public boolean isCarouselTypeBundle() {
        return SOURCE_TYPE_BUNDLE.equalsIgnoreCase(mSourceType);
    }

    public boolean isCarouselTypeLastSeen() {
        return SOURCE_TYPE_LAST_SEEN.equalsIgnoreCase(mSourceType);
    }
}
