/*
 * Plain data holder describing where a CMS widget's link leads: a type from the TYPE constants
 * plus whichever fields that type needs, such as a category or product id, a URL, HTML, a path, a
 * source or a section from the SECTION constants. Both constructors record the widget type; every
 * other field starts null or false and is filled through setters, which store any value without
 * checking it against the constants.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

/**
 * This entity contains all info associated with a link. This object is associated
 * with the widget we are using, to identify the section where is being navigated.
 */
public class CMSLinkBO {

    /**
     * Values expected in mType; the category constructor sets TYPE_CATEGORY, and every other type
     * comes in through setType.
     */
    public static final String TYPE_ADD_PRODUCT_TO_CART = "addProductToShopCart";
    public static final String TYPE_CATEGORY = "categoryLink";
    public static final String TYPE_PRODUCT = "productLink";
    public static final String TYPE_EXTERNAL = "externalLink";
    public static final String TYPE_VIDEO = "videoLink";
    public static final String TYPE_HTML = "htmlLink";
    public static final String TYPE_APP_LINK = "appSectionLink";
    public static final String TYPE_REMOVE_ALL_RECENT = "removeAllRecent";
    public static final String TYPE_MENU = "menuLink";

    /**
     * Values expected in mSection; nothing in this class checks that a section is set only
     * together with a particular type.
     */
    public static final String SECTION_PRODUCT_AUGMENTED_REALITY = "augmentedReality";
    public static final String SECTION_PRODUCT_SCAN = "productScan";
    public static final String SECTION_PRODUCT_SEARCH = "productSearch";
    public static final String SECTION_PRODUCT_GIFT_CARD = "giftCard";
    public static final String SECTION_MY_ACCOUNT = "myAccount";
    public static final String SECTION_MY_PROFILE = "myProfile";
    public static final String SECTION_MY_ADDRESSES = "myAddresses";
    public static final String SECTION_MY_ORDERS = "myOrders";
    public static final String SECTION_NEWSLETTER_SUBSRIBE = "newsletterSubscribe";
    public static final String SECTION_NEWSLETTER_UNSUBSRIBE = "newsletterUnsubscribe";
    public static final String SECTION_STORE_LOCATOR = "storeLocator";
    public static final String SECTION_WALLET = "wallet";

    /**
     * Ids are kept as strings, so a numeric category id is converted when the category constructor
     * runs.
     */
    private String mType;
    private String mCategoryId;
    private String mProductId;
    private String mUrl;
    private boolean mHasNavigation;
    private String mPath;
    private String mHtml;
    private String mTitle;
    private String widgetType;
    private String mSrc;
    private String mSection;
    private String widgetContainerId;

    /**
     * Creates a link associated with the widget identified by widgetType
     */
    public CMSLinkBO(String widgetType) {
        // Leaves the type, ids and every other field null and navigation false until setters are
        // called.
        this.widgetType = widgetType;
    }

    /**
     * Creates a category link from a {@link CMSCategoryBO}
     */
    public CMSLinkBO(CMSCategoryBO category, String widgetType) {
        // The type is fixed to category here whatever widgetType holds; widgetType is only stored.
        mType = CMSLinkBO.TYPE_CATEGORY;
        Long categoryLongId = category.getId();
        // The category must not be null, since getId is called on it unconditionally; a category
        // without an id leaves mCategoryId null, so the link has a category type but no target id.
        if (categoryLongId != null) {
            mCategoryId = String.valueOf(categoryLongId);
        }
        this.widgetType = widgetType;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Returns whatever setHasNavigation last stored, or false when it was never called.
     */
    public boolean isHasNavigation() {
        return mHasNavigation;
    }

    public void setHasNavigation(boolean hasNavigation) {
        mHasNavigation = hasNavigation;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getHtml() {
        return mHtml;
    }

    public void setHtml(String html) {
        mHtml = html;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSection() {
        return mSection;
    }

    public void setSection(String section) {
        mSection = section;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setSrc(String mSrc) {
        this.mSrc = mSrc;
    }

    /**
     * widgetContainerId is filled only through this setter; both constructors leave it null.
     */
    public String getWidgetContainerId() { return widgetContainerId; }

    public void setWidgetContainerId(String widgetContainerId) { this.widgetContainerId = widgetContainerId; }

    public String getWidgetType() {
        return widgetType;
    }

    /**
     * Overwrites the widget type given to the constructor.
     */
    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }
}
