/*
 * Base type for the widget tree built from CMS data. Each widget has a type string, an id, a name,
 * shared style objects and optional buttons. Subclasses decide whether the widget has a link and
 * children. createWidgetBO maps a type string to the matching subclass. getSafeId fills in a
 * generated id when none is given, drawing on a class-wide counter. Equality and hashing use only
 * the concrete class and the id, so ids are what distinguish widgets in collections.
 */
package es.braratra.elvatec.inditexcms.entities.bo;

import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

public abstract class CMSWidgetBO {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_BUTTON = "button";
    public static final String TYPE_FLEX = "flex";
    public static final String TYPE_SLICE = "slice";
    public static final String TYPE_STACKED = "stacked";
    public static final String TYPE_HORIZONTAL_RULE = "horizontal-rule";
    public static final String TYPE_IMAGE_SLIDER = "slider";
    public static final String TYPE_CATEGORY_TREE = "categoryTree";
    public static final String TYPE_CATEGORY_TREE_HEADER = "categoryTreeHeader";
    public static final String TYPE_CATEGORY_TREE_ITEM = "categoryTreeItem";
    public static final String TYPE_CATEGORY_SLIDER = "category-slider";
    public static final String TYPE_PRODUCT_CAROUSEL = "productCarousel";
    public static final String TYPE_UNDEFINED = "undefined";

    /**
     * Counter shared by all widgets and incremented by every getSafeId call that receives an empty
     * id; nothing shown resets it.
     */
    private static int sLastIdGenerated = 0;

    private CMSStyleBO mStyles;
    private CMSFlexStyleBO mFlexStyle;

    private String mId;
    private String mName;
    private String mType;

    private List<CMSButtonBO> mButtons;
    private String mPagerTintColor;
    private boolean isLayoutModeVerticalSlider;
    private boolean isNecessaryReloadWidget = false;
    private String alternativeText;
    private String parentWidgetId;

    /**
     * Package-private, so only subclasses in this package can construct widgets; outside code goes
     * through createWidgetBO.
     */
    CMSWidgetBO(String type, String id, String name) {
        this.mType = type;
        this.mId = id;
        this.mName = name;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public List<CMSButtonBO> getButtons() {
        return mButtons;
    }

    public void setButtons(List<CMSButtonBO> buttons) {
        this.mButtons = buttons;
    }

    public abstract CMSLinkBO getLink();

    public abstract List<CMSWidgetBO> getChildrenWidgets();

    public abstract void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets);

    public abstract boolean isContainerWidget();

    public CMSFlexStyleBO getFlexStyle() {
        return mFlexStyle;
    }

    public void setFlexStyle(CMSFlexStyleBO flexStyle) {
        this.mFlexStyle = flexStyle;
    }

    public CMSStyleBO getStyles() {
        return mStyles;
    }

    public void setStyles(CMSStyleBO styles) {
        this.mStyles = styles;
    }

    public String getPagerTintColor() {
        return mPagerTintColor;
    }

    public void setPagerTintColor(String value) {
        this.mPagerTintColor = value;
    }

    public boolean isLayoutModeVerticalSlider() {
        return isLayoutModeVerticalSlider;
    }

    public void setLayoutModeVerticalSlider(boolean layoutModeVerticalSlider) {
        isLayoutModeVerticalSlider = layoutModeVerticalSlider;
    }

    public boolean isNecessaryReloadWidget() {
        return isNecessaryReloadWidget;
    }

    public void setNecessaryReloadWidget(boolean necessaryReloadWidget) {
        isNecessaryReloadWidget = necessaryReloadWidget;
    }

    public String getAlternativeText() {
        return alternativeText;
    }

    public void setAlternativeText(String alternativeText) {
        this.alternativeText = alternativeText;
    }

    /**
     * Always generates a new id, even when the type is unknown and the result is null, so each
     * call advances the counter.
     */
    public static CMSWidgetBO createWidgetBO(String type, String name) {
        return createWidgetBO(type, getSafeId(null), name);
    }

    /**
     * Returns null for any type not listed here, including "undefined", "categoryTree" header/item
     * types and "stacked"-like strings not in the switch. A null type throws NullPointerException,
     * because switching on a null String does. An empty id is replaced by a generated one before
     * the widget is built.
     */
    public static CMSWidgetBO createWidgetBO(String type, String id, String name) {
        CMSWidgetBO result = null;
        final String safeId = getSafeId(id);

        switch (type) {
            case TYPE_TEXT:
                result = new CMSWidgetTextBO(TYPE_TEXT, safeId, name);
                break;
            case TYPE_IMAGE:
                result = new CMSWidgetImageBO(TYPE_IMAGE, safeId, name);
                break;
            case TYPE_VIDEO:
                result = new CMSWidgetVideoBO(TYPE_VIDEO, safeId, name);
                break;
            case TYPE_CATEGORY_TREE:
                result = new CMSWidgetCategoryTreeBO(TYPE_CATEGORY_TREE, safeId, name);
                break;
            case TYPE_IMAGE_SLIDER:
                result = new CMSWidgetImageSliderBO(TYPE_IMAGE_SLIDER, safeId, name);
                break;
            case TYPE_SLICE:
                result = new CMSWidgetSliceBO(TYPE_SLICE, safeId, name);
                break;
            case TYPE_BUTTON:
                result = new CMSWidgetButtonBO(TYPE_BUTTON, safeId, name);
                break;
            case TYPE_HORIZONTAL_RULE:
                result = new CMSWidgetHorizontalRuleBO(TYPE_HORIZONTAL_RULE, safeId, name);
                break;
            case TYPE_PRODUCT_CAROUSEL:
                result = new CMSWidgetProductCarouselBO(TYPE_PRODUCT_CAROUSEL, safeId, name);
                break;
            case TYPE_CATEGORY_SLIDER:
                result = new CMSWidgetViewsCarouselBO(TYPE_CATEGORY_SLIDER, safeId, name);
                break;
            case TYPE_FLEX:
                result = new CMSWidgetFlexBO(TYPE_FLEX, safeId, name);
                break;
            case TYPE_STACKED:
                result = new CMSWidgetStackedBO(TYPE_STACKED, safeId, name);
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Null or empty ids become "INTERNAL-ID-n". The counter is pre-incremented, so the first
     * generated id is "INTERNAL-ID-1", then "INTERNAL-ID-2", and so on. Any non-empty id is
     * returned unchanged.
     */
    public static String getSafeId(String id) {
        return TextUtils.isEmpty(id) ? String.format("INTERNAL-ID-%s", ++sLastIdGenerated) : id;
    }

    /**
     * True only for a container whose children list exists and has no entries. A leaf widget, or a
     * container whose list is null, is not considered empty.
     */
    public boolean isEmpty() {
        return isContainerWidget() && getChildrenWidgets() != null && getChildrenWidgets().isEmpty();
    }

    public String getParentWidgetId() {
        return parentWidgetId;
    }

    public void setParentWidgetId(String parentWidgetId) {
        this.parentWidgetId = parentWidgetId;
    }

    /**
     * Two widgets are equal when they have the same concrete class and the same id, regardless of
     * name, styles or children, and two null ids count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CMSWidgetBO that = (CMSWidgetBO) o;
        return Objects.equals(mId, that.mId);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals, so changing the id of a widget already in a hash
        // set or map leaves it in the wrong bucket.
        return Objects.hash(mId);
    }
}
