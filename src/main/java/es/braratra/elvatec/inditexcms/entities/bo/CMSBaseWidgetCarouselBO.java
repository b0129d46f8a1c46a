package es.braratra.elvatec.inditexcms.entities.bo;

import java.util.List;

/**
 * Common settings of the carousels: how many columns and rows are shown, whether it scrolls freely
 * or page by page, the spacing and the pager indicator.
 */
public abstract class CMSBaseWidgetCarouselBO extends CMSWidgetBO {

    /**
     * How a carousel scrolls: element by element (FREE) or one page at a time (PAGER).
     */
    public enum ScrollMode {
        FREE,
        PAGER;

        /**
         * "pager" in any case gives PAGER; anything else, null included, gives FREE.
         */
        public static ScrollMode getScrollMode(String value) {
            return "pager".equalsIgnoreCase(value) ? PAGER : FREE;
        }
    }

    /**
     * The pager indicator: circles, boxes or a "position/total" text.
     */
    public enum PagerStyle {
        CIRCLE,
        BOX,
        TEXT;

        /**
         * "box" and "text" in any case give BOX and TEXT; anything else gives CIRCLE.
         */
        public static PagerStyle getPagerStyle(String value) {
            if ("box".equalsIgnoreCase(value)) {
                return BOX;
            } else if ("text".equalsIgnoreCase(value)) {
                return TEXT;
            }
            return CIRCLE;
        }
    }

    private boolean mAllowSlider;
    private boolean mDisplayComponentArrows;
    private boolean mDisplayComponentPager;
    private double mNumberOfColumns;
    private int mNumberOfRows;
    private String mSpaceBetweenElements;
    private ScrollMode mScrollMode = ScrollMode.FREE;
    private PagerStyle mPagerStyle = PagerStyle.CIRCLE;
    private String mInitialOffset;
    private String mViewAllCategoryId;

    CMSBaseWidgetCarouselBO(String type, String id, String name) {
        super(type, id, name);
    }

    public boolean getAllowSlider() {
        return mAllowSlider;
    }

    public void setAllowSlider(boolean allowSlider) {
        mAllowSlider = allowSlider;
    }

    public void setDisplayComponentArrows(boolean displayComponentArrows) {
        mDisplayComponentArrows = displayComponentArrows;
    }

    public void setDisplayComponentPager(boolean displayComponentPager) {
        mDisplayComponentPager = displayComponentPager;
    }

    public double getNumberOfColumns() {
        return mNumberOfColumns;
    }

    public void setNumberOfColumns(double numberOfColumns) {
        mNumberOfColumns = numberOfColumns;
    }

    public int getNumberOfRows() {
        return mNumberOfRows;
    }

    public void setNumberOfRows(int numberOfRows) {
        mNumberOfRows = numberOfRows;
    }

    public String getSpaceBetweenElements() {
        return mSpaceBetweenElements;
    }

    public void setSpaceBetweenElements(String spaceBetweenElements) {
        mSpaceBetweenElements = spaceBetweenElements;
    }

    public ScrollMode getScrollMode() {
        return mScrollMode;
    }

    public void setScrollMode(ScrollMode scrollMode) {
        mScrollMode = scrollMode;
    }

    public PagerStyle getPagerStyle() {
        return mPagerStyle;
    }

    public void setPagerStyle(PagerStyle pagerStyle) {
        mPagerStyle = pagerStyle;
    }

    public String getInitialOffset() {
        return mInitialOffset;
    }

    public void setInitialOffset(String initialOffset) {
        mInitialOffset = initialOffset;
    }

    public String getViewAllCategoryId() {
        return mViewAllCategoryId;
    }

    public void setViewAllCategoryId(String viewAllCategoryId) {
        mViewAllCategoryId = viewAllCategoryId;
    }

    @Override
    public CMSLinkBO getLink() {
        return null;
    }

    @Override
    public List<CMSWidgetBO> getChildrenWidgets() {
        return null;
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets) {
        // a carousel shows data, not child widgets
    }

    @Override
    public boolean isContainerWidget() {
        return false;
    }
}
