/*
 * Shows a list of CMS widgets in a RecyclerView and lets category-tree rows open and close in
 * place. Each widget's type string is mapped to a view type, and each view type is mapped to a
 * holder. Every holder receives the same internal listener. Clicks on a link to a root category
 * header with children expand that header rather than navigate, and other clicks and carousel
 * events are passed to the host's CMSHomeDataAdapterListener. Expanding and collapsing edit a copy
 * of mData, diff it against the live list with DiffUtil, then refill mData and dispatch the
 * changes, while expandedWidgetCategory tracks the one open category. Recently seen products are
 * kept apart and injected into last-seen product carousels when rows are bound or the list is
 * replaced.
 */
package es.braratra.elvatec.inditexcms.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.braratra.elvatec.inditexcms.entities.bo.CMSCategoryBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSProductBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSSliceBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetCategoryItemBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetProductCarouselBO;
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetSliceBO;
import es.braratra.elvatec.inditexcms.initializer.CMS;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSBaseHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSButtonHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSCategoryHeaderHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSCategoryItemHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSFlexBoxHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSHorizontalRuleHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSImageHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSImageSliderHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSProductCarouselBundleHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSProductCarouselHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSProductCarouselLastSeenHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSProductCarouselProductListHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSSliceHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSStackedHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSTextHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSVideoHolder;
import es.braratra.elvatec.inditexcms.ui.adapter.holders.CMSViewsCarouselHolder;
import es.braratra.elvatec.inditexcms.util.CategoryCmsUtilsKt;
import es.braratra.elvatec.inditexcms.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are mData. It holds at most one expanded category at a time, and any expanded
 * parent rows stay open while a descendant is expanded.
 */
public class CMSHomeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the row types returned by getItemViewType(CMSWidgetBO) and matched in
     * getViewHolder; an unsupported type is -1 and is filtered out in the constructor.
     */
    private static final int VIEW_TYPE_IMAGE = 100;
    private static final int VIEW_TYPE_IMAGE_SLIDER = 101;
    private static final int VIEW_TYPE_TEXT = 102;
    private static final int VIEW_TYPE_VIDEO = 103;
    private static final int VIEW_TYPE_CATEGORY_TREE_HEADER = 104;
    private static final int VIEW_TYPE_CATEGORY_TREE_ITEM = 105;
    private static final int VIEW_TYPE_BUTTON = 108;
    private static final int VIEW_TYPE_HORIZONTAL_RULE = 109;
    private static final int VIEW_TYPE_STACKED = 110;
    private static final int VIEW_TYPE_PRODUCT_CAROUSEL_CATEGORY = 111;
    private static final int VIEW_TYPE_PRODUCT_CAROUSEL_PRODUCT_LIST = 112;
    private static final int VIEW_TYPE_PRODUCT_CAROUSEL_BUNDLE = 113;
    private static final int VIEW_TYPE_PRODUCT_CAROUSEL_LAST_SEEN = 114;
    private static final int VIEW_TYPE_CAROUSEL_WITH_VIEWS = 115;
    /**
     * Flex and slice rows get this base plus their position, so a flex row at position 3 has type
     * 1003 and a slice row there has 5003; getViewHolder maps anything from 5000 up to a slice
     * holder and from 1000 up to a flex holder.
     */
    private static final int VIEW_TYPE_FLEX_BOX = 1000; //Don't put new view types after this one
    private static final int VIEW_TYPE_SLICE = 5000; //Don't put new view types after this one

    /**
     * The live row list. Expand and collapse replace its contents in place (clear then addAll), so
     * the reference itself is kept.
     */
    private List<CMSWidgetBO> mData;

    /**
     * The single listener handed to every holder this adapter creates; all callbacks except item
     * clicks are passed straight to mListener.
     */
    private final CMSBaseHolder.CMSBaseHolderListener mCMSBaseListener = new CMSBaseHolder.CMSBaseHolderListener() {
        @Override
        public void onCMSItemClick(CMSLinkBO cmsLinkBO) {
            // This is non-null only when the link points to a root category header with
            // subcategories elsewhere in the list; that header is then expanded instead of
            // navigating.
            CMSWidgetCategoryItemBO categoryToScroll = getCategoryToAutoScroll(cmsLinkBO, mData);
            boolean isNavigationAllowed = true;

            if (categoryToScroll != null) {
                isNavigationAllowed = false;
                scrollAndExpandCategory(categoryToScroll);
            }

            // Navigation is reported only when no category was expanded, a host listener exists
            // and the link is non-null.
            if (isNavigationAllowed && mListener !=null && cmsLinkBO != null) {
                mListener.onItemClick(cmsLinkBO);
            }
        }

        @Override
        public void onCarouselChangeVisiblePositions(int carouselStartPosition, int carouselEndPosition, int carouselItemsTotal, List<?> productList, String carouselItemId) {
            mListener.onCarouselChangeVisiblePositions(carouselStartPosition, carouselEndPosition, carouselItemsTotal, productList, carouselItemId);
        }

        @Override
        public void onCarouselBound(List<?> productList) {
            mListener.onCarouselBound(productList);
        }

        @Override
        public boolean onInterceptCategoryTreeHeaderClick(CMSCategoryBO target) {
            return mListener.onInterceptCategoryTreeHeaderClick(target);
        }

        @Override
        public boolean onInterceptCategoryTreeItemClick(CMSCategoryBO target) {
            return mListener.onInterceptCategoryTreeItemClick(target);
        }
    };

    /**
     * Host callbacks; set once in the constructor.
     */
    private CMSHomeDataAdapterListener mListener;
    /**
     * The width and height are passed unchanged to every holder constructor.
     */
    private final int mRecyclerWidth;
    private final int mRecyclerHeight;

    /**
     * Read by applyExpandedStyles and isExpandedCategory, set by expandItem, and cleared or moved
     * to a parent widget by collapseItem; null means nothing is expanded.
     */
    private CMSWidgetCategoryItemBO expandedWidgetCategory; /* CMS: Expanded category if it exists */
    /**
     * The adapter's own copy of recent products, pushed into last-seen carousels on every bind of
     * a container row.
     */
    private final List<CMSProductBO> recentProducts = new ArrayList<>();


    /**
     * Replaces the stored products, then walks the rows. Every row whose first inner widget is a
     * last-seen carousel gets the new list, is flagged for reload and is re-bound with
     * notifyItemChanged at its index.
     */
    public void setRecentProductList(List<CMSProductBO> productList) {
        recentProducts.clear();
        recentProducts.addAll(productList);

        // The loop walks a snapshot, and its indices match mData only as long as mData is not
        // changed during the loop.
        List<CMSWidgetBO> widgetList = new ArrayList<>(mData);
        int widgetListSize = widgetList.size();
        for (int i = 0; i < widgetListSize; i++) {
            CMSWidgetBO widgetBO = widgetList.get(i);
            // A container row is unwrapped to its first inner widget; the product list goes on
            // that inner carousel, while the reload flag is set on the outer row that is actually
            // bound.
            CMSWidgetBO cmsWidgetBO = CategoryCmsUtilsKt.getFirstWidgetFromWidgetContainer(widgetBO);
            if (cmsWidgetBO instanceof CMSWidgetProductCarouselBO &&
                    ((CMSWidgetProductCarouselBO) cmsWidgetBO).isCarouselTypeLastSeen()) {
                ((CMSWidgetProductCarouselBO) cmsWidgetBO).setProductList(productList);

                //Mark the widget so that it gets reloaded
                widgetBO.setNecessaryReloadWidget(true);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Callbacks the host implements; relocateScrollNeeded receives the position of the first row
     * inserted by an expansion.
     */
    public interface CMSHomeDataAdapterListener {
        void onItemClick(CMSLinkBO cmsLinkBO);
        void onEndOfScroll();
        void onCarouselChangeVisiblePositions(int carouselStartPosition, int carouselEndPosition, int carouselItemsTotal, List<?> productList, String carouselItemId);
        void onCarouselBound(List<?> productList);
        boolean onInterceptCategoryTreeHeaderClick(CMSCategoryBO target);
        boolean onInterceptCategoryTreeItemClick(CMSCategoryBO target);

        void relocateScrollNeeded(int position);
    }

    /*------------------------*/
    /*--- ScreenViews Check --*/
    /*------------------------*/

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only CMSBaseHolder rows are told about attach and detach; any other holder type is left
        // alone.
        if (holder instanceof CMSBaseHolder){
            ((CMSBaseHolder)holder).onHolderAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof CMSBaseHolder){
            ((CMSBaseHolder)holder).onHolderDetachedFromWindow();
        }
    }

    /**
     * If |categoryToCheck| has children and link request a specific category from this tree,
     * the item should be expanded showing always the new subcategories the link to is pointing
     */
    private CMSWidgetCategoryItemBO getCategoryToAutoScroll(CMSLinkBO cmsLinkBO, List<CMSWidgetBO> mData) {

        /* |CMS.useInternalNavigationCategories| have to be true to allow the autoscroll functionality */
        if (!CMS.useInternalNavigationCategories || cmsLinkBO == null || !"categoryLink".equals(cmsLinkBO.getType())
                || TextUtils.isEmpty(cmsLinkBO.getCategoryId()) || mData == null) return null;

        // The loop stops at the first match. A header matches when its type is
        // "categoryTreeHeader", it is not the link's own container, its category has no parent and
        // at least one subcategory, and its id as text equals the link's category id.
        CMSWidgetCategoryItemBO categoryItemToAutoScroll = null;
        // Iterates over a copy, so the list it reads cannot change while it is being scanned.
        List<CMSWidgetBO> listSafe = new ArrayList<>(mData);
        int numWidgets = listSafe.size();
        for (int i = 0; i < numWidgets && categoryItemToAutoScroll == null; i++) {
            CMSWidgetBO currentWidget = listSafe.get(i);
            currentWidget = CategoryCmsUtilsKt.getFirstWidgetFromWidgetContainer(currentWidget);
            if ("categoryTreeHeader".equals(currentWidget.getType()) && currentWidget instanceof CMSWidgetCategoryItemBO) {
                CMSWidgetCategoryItemBO categoryTreeHeaderWidget = (CMSWidgetCategoryItemBO) currentWidget;

                if (cmsLinkBO.getWidgetContainerId() != null
                        && cmsLinkBO.getWidgetContainerId().equals(categoryTreeHeaderWidget.getId())) {
                    //The link belongs to this same widget container: it is skipped
                } else {
                    /* Only parent categories with children are taken */
                    CMSCategoryBO categoryToCheck = categoryTreeHeaderWidget.getCategory();
                    if (categoryToCheck != null) {
                        // The numeric category id is turned into text to compare with the link's
                        // string id; for example, id 42 gives "42", which matches a link
                        // categoryId of "42". A null id never matches.
                        String categoryId = categoryToCheck.getId() != null ? categoryToCheck.getId().toString() : null;
                        if (categoryToCheck.getSubcategories() != null && categoryToCheck.getSubcategories().size() > 0
                                && categoryToCheck.getParentCategory() == null
                                && cmsLinkBO.getCategoryId().equals(categoryId)) {
                            categoryItemToAutoScroll = categoryTreeHeaderWidget;
                        }
                    }
                }
            }
        }

        return categoryItemToAutoScroll;
    }

    /**
     * Builds the header's child rows with CMSCategoryHeaderHolder.getNewWidgetsList and hands them
     * to expandItem, which inserts them and asks the host to relocate the scroll.
     */
    private void scrollAndExpandCategory(CMSWidgetCategoryItemBO categoryToAutoScroll) {
        if (categoryToAutoScroll != null) {
            List<CMSWidgetBO> listOfNewWidgets = CMSCategoryHeaderHolder.getNewWidgetsList(categoryToAutoScroll);
            expandItem(categoryToAutoScroll, listOfNewWidgets);
        }
    }

    /**
     * Both lists must be non-null: the first is copied with new ArrayList, and the second has
     * size() called on it. Filtering runs only here, so rows added later by expandItem are not
     * filtered.
     */
    public CMSHomeDataAdapter(List<CMSWidgetBO> mData, CMSHomeDataAdapterListener listener, int width, int height,
                              List<CMSProductBO> recentProductList) {
        this.mData = removeWidgetsNotPermitted(new ArrayList<>(mData)); /* CMS: Filtered items to remove unsupported items */

        this.mListener = listener;
        this.mRecyclerWidth = width;
        this.mRecyclerHeight = height;
        if (recentProductList.size() > 0)
            recentProducts.addAll(recentProductList);
    }

    /**
     * Remove the widgets that are not supported or are empty
     */
    private List<CMSWidgetBO> removeWidgetsNotPermitted(List<CMSWidgetBO> list) {
        List<CMSWidgetBO> listCheck = new ArrayList<>();

        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                CMSWidgetBO widget = list.get(i);
                if (getItemViewType(widget) >= 0 && !widget.isEmpty()) {
                    listCheck.add(widget);
                }
            }

            listCheck = CategoryCmsUtilsKt.filterNoHomeCmsCategories(listCheck);
        }

        return listCheck;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return getViewHolder(viewGroup, viewType, mCMSBaseListener, mRecyclerWidth, mRecyclerHeight);
    }

    /**
     * Static so it can build holders outside an adapter instance. A view type below 1000 with no
     * case returns null.
     */
    public static RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType, CMSBaseHolder.CMSBaseHolderListener cmsBaseListener, int recyclerWidth, int recyclerHeight) {
        RecyclerView.ViewHolder cmsViewHolder = null;
        switch (viewType){
            case VIEW_TYPE_IMAGE:
                cmsViewHolder = new CMSImageHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                break;
            case VIEW_TYPE_IMAGE_SLIDER:
                cmsViewHolder = new CMSImageSliderHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                break;
            case VIEW_TYPE_TEXT:
                cmsViewHolder = new CMSTextHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                break;
            case VIEW_TYPE_VIDEO:
                // CMSVideoHolder takes width and height before the listener, unlike the other
                // holders.
                cmsViewHolder = new CMSVideoHolder(viewGroup, recyclerWidth, recyclerHeight, cmsBaseListener);
                break;
            case VIEW_TYPE_CATEGORY_TREE_HEADER:
                cmsViewHolder = new CMSCategoryHeaderHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                break;
            case VIEW_TYPE_CATEGORY_TREE_ITEM:
                cmsViewHolder = new CMSCategoryItemHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                break;
            case VIEW_TYPE_BUTTON:
                cmsViewHolder = new CMSButtonHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                break;
            case VIEW_TYPE_HORIZONTAL_RULE:
                cmsViewHolder = new CMSHorizontalRuleHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                break;
            case VIEW_TYPE_STACKED:
                cmsViewHolder = new CMSStackedHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                break;
            case VIEW_TYPE_PRODUCT_CAROUSEL_CATEGORY:
                cmsViewHolder = new CMSProductCarouselHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                break;
            case VIEW_TYPE_PRODUCT_CAROUSEL_PRODUCT_LIST:
                cmsViewHolder = new CMSProductCarouselProductListHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                break;
            case VIEW_TYPE_PRODUCT_CAROUSEL_BUNDLE:
                cmsViewHolder = new CMSProductCarouselBundleHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                break;
            case VIEW_TYPE_PRODUCT_CAROUSEL_LAST_SEEN:
                cmsViewHolder = new CMSProductCarouselLastSeenHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                break;
            case VIEW_TYPE_CAROUSEL_WITH_VIEWS:
                cmsViewHolder = new CMSViewsCarouselHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                break;
            default:
                // The slice threshold is tested first because every slice type (5000 and above) is
                // also at or above the flex threshold of 1000.
                if (viewType >= VIEW_TYPE_SLICE) {
                    cmsViewHolder = new CMSSliceHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                } else if (viewType >= VIEW_TYPE_FLEX_BOX) {
                    cmsViewHolder = new CMSFlexBoxHolder(viewGroup, cmsBaseListener, recyclerWidth, recyclerHeight);
                }
                break;
        }

        return cmsViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof CMSBaseHolder){
            CMSWidgetBO cmsWidgetBO = mData.get(i);

            /* Last seen carousels show the recent products */
            if(cmsWidgetBO.isContainerWidget()) {
                // Only container rows are checked here. Their first inner widget, when it is a
                // last-seen carousel, is given the adapter's recent products before binding.
                CMSWidgetBO firstWidgetFromWidgetContainer = CategoryCmsUtilsKt.getFirstWidgetFromWidgetContainer(cmsWidgetBO);
                if(firstWidgetFromWidgetContainer instanceof CMSWidgetProductCarouselBO) {
                    final CMSWidgetProductCarouselBO cmsWidgetProductCarouselBO =
                            (CMSWidgetProductCarouselBO) firstWidgetFromWidgetContainer;
                    // Any Throwable while setting the products is logged, so the row is still
                    // bound.
                    try{
                        if(cmsWidgetProductCarouselBO.isCarouselTypeLastSeen()) {
                            cmsWidgetProductCarouselBO.setProductList(recentProducts);
                        }
                    } catch(Throwable t) {
                        LogUtils.log(t);
                    }
                }
            }

            ((CMSBaseHolder) viewHolder).bindViewHolder(cmsWidgetBO, viewHolder.itemView.getContext(), this);
        }

        // Fired every time the last row is bound, so scrolling back over it or rebinding it
        // reports the end again.
        if (i == mData.size() - 1){
            if (mListener!=null){
                mListener.onEndOfScroll();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a "flex" widget at position 7 gives 1000 + 7 = 1007. Giving each flex or
        // slice row its own type means RecyclerView only reuses a holder for the row at that same
        // position.
        int viewType = getItemViewType(mData.get(position));
        /* Offset item viewType if different handlers exist */
        return viewType == VIEW_TYPE_FLEX_BOX || viewType == VIEW_TYPE_SLICE ? viewType + position : viewType;
    }

    /**
     * Maps a widget's type string to a row type, and returns -1 for any other string. The type
     * must be non-null, because a Java switch on a null String throws.
     */
    public static int getItemViewType(CMSWidgetBO object) {
        switch (object.getType()) {
            case "image":
                return VIEW_TYPE_IMAGE;
            case "slider":
                return VIEW_TYPE_IMAGE_SLIDER;
            case "text":
                return VIEW_TYPE_TEXT;
            case "video":
                return VIEW_TYPE_VIDEO;
            case "categoryTreeHeader":
                return VIEW_TYPE_CATEGORY_TREE_HEADER;
            case "categoryTreeItem":
                return VIEW_TYPE_CATEGORY_TREE_ITEM;
            case "flex":
                return VIEW_TYPE_FLEX_BOX;
            case "button":
                return VIEW_TYPE_BUTTON;
            case "horizontal-rule":
                return VIEW_TYPE_HORIZONTAL_RULE;
            case "slice":
                // A "slice" widget is cast to CMSWidgetSliceBO; a slice whose inner slice is of
                // flex-box type is laid out with the flex holder.
                CMSSliceBO sliceBO = ((CMSWidgetSliceBO) object).getSlice();
                //Slices of flex-box type are handled as flex boxes
                return sliceBO != null && sliceBO.isFlexBoxType() ? VIEW_TYPE_FLEX_BOX : VIEW_TYPE_SLICE;
            case "stacked":
                return VIEW_TYPE_STACKED;
            case "productCarousel":
                // The checks run in order: product list, then bundle, then last seen. A carousel
                // matching none of them, or a widget of another class, becomes a category
                // carousel.
                if (object instanceof CMSWidgetProductCarouselBO){
                    if (((CMSWidgetProductCarouselBO) object).isCarouselTypeProductList())
                        return VIEW_TYPE_PRODUCT_CAROUSEL_PRODUCT_LIST;
                    if (((CMSWidgetProductCarouselBO) object).isCarouselTypeBundle())
                        return VIEW_TYPE_PRODUCT_CAROUSEL_BUNDLE;
                    if (((CMSWidgetProductCarouselBO) object).isCarouselTypeLastSeen())
                        return VIEW_TYPE_PRODUCT_CAROUSEL_LAST_SEEN;
                }

                return VIEW_TYPE_PRODUCT_CAROUSEL_CATEGORY;
            case "category-slider":
                return VIEW_TYPE_CAROUSEL_WITH_VIEWS;
        }

        // not supported View
        return -1;
    }

    @Override
    public int getItemCount() {
        return (mData != null ? mData.size() : 0);
    }

    /**
     * Returns null only when mData is null; an index outside the list throws as ArrayList does.
     */
    public CMSWidgetBO getItem(int i){
        return (mData != null ? mData.get(i) : null);
    }


    /* --- CMS: Methods for expand/collapse Category Tree items --- */

    public boolean applyExpandedStyles(CMSCategoryBO category) {
        return expandedWidgetCategory == null
                ? false
                : category.equals(expandedWidgetCategory.getCategory()) || (isCategoryChild(category.getId(), expandedWidgetCategory.getCategory()));
    }

    /**
     * Unlike applyExpandedStyles, this walks down the category's subcategories, so it is true when
     * the category is the expanded one or contains it at any depth.
     */
    public boolean isExpandedItem(CMSCategoryBO category) {
        return isExpandedCategory(category);
    }

    /**
     * This does nothing when no category is expanded, because collapseItem ignores null.
     */
    public void collapseCategories() {
        collapseItem(expandedWidgetCategory,true);
    }

    /**
     * Removes the rows between the item and its last descendant row and returns the trimmed copy,
     * or null when nothing was removed. With executeNotify false, mData is left as it is and the
     * caller must apply the returned list. For example, a header at 3 with descendants down to 7
     * loses rows 4 to 7.
     */
    public List<CMSWidgetBO> collapseItem(CMSWidgetCategoryItemBO itemToCollapse, boolean executeNotify) {
        List<CMSWidgetBO> collapsedList = null;

        if (itemToCollapse != null) {
            int indexToCollapse = getCategoryPosition(mData, itemToCollapse);

            if (indexToCollapse >= 0) {
                CMSCategoryBO currentCategory = itemToCollapse.getCategory();
                // The search starts just after the header; -1 comes back when no descendant row
                // exists or the header is the last row.
                int lastExpandedItemPosition = getCategoryChildLastPosition(currentCategory, indexToCollapse + 1);

                if (lastExpandedItemPosition > indexToCollapse) {
                    collapsedList = new ArrayList<>(mData);
                    // Clearing a subList view removes those rows from the copy, so mData is
                    // untouched until the refill below.
                    collapsedList.subList(indexToCollapse + 1, lastExpandedItemPosition + 1).clear(); //Remove items from share list
                    if (executeNotify) {
                        // The diff is computed while mData still holds the old rows. The changes
                        // are dispatched only after the refill, so the item count RecyclerView
                        // reads already matches the notifications.
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CMSHomeDiffUtil(mData, collapsedList));
                        mData.clear();                 //Clear main list
                        mData.addAll(collapsedList);   //Refill list with the contents of the share list
                        diffResult.dispatchUpdatesTo(this);
                    }
                }
            }

            /* Check to set expandedWidgetCategory */
            CMSWidgetCategoryItemBO currentExpandedItem = expandedWidgetCategory;
            // The expanded pointer is always cleared. It is moved to a parent widget only when the
            // item collapsed is the expanded one, or one of its ancestors.
            expandedWidgetCategory = null; //Clear

            if (itemToCollapse.equals(currentExpandedItem) /* Collapsing a parent item */
                    || (currentExpandedItem != null && itemToCollapse.getCategory() != null && itemToCollapse.getCategory().getId() != null
                    && isCategoryChild(itemToCollapse.getCategory().getId(), currentExpandedItem.getCategory()))) { /* Collapsing the item to a existing child item */
                // The expanded pointer moves up only if the expanded item names a parent widget,
                // and only if a row with that id is still found by getWidget.
                if (currentExpandedItem.getParentWidgetId() != null) { //Only alternative parent category items
                    CMSWidgetCategoryItemBO newExpandedItem = getWidget(currentExpandedItem.getParentWidgetId());
                    if (newExpandedItem != null) {
                        expandedWidgetCategory = newExpandedItem;
                    }
                }
            }
        }

        return collapsedList;
    }

    /**
     * Returns the first category widget, after unwrapping containers, whose id equals the given
     * id, or null.
     */
    private CMSWidgetCategoryItemBO getWidget(String widgetIdToFind) {
        CMSWidgetCategoryItemBO categoryItemFounded = null;
        List<CMSWidgetBO> listSafe = new ArrayList<>(mData);
        int size = listSafe.size();
        boolean isFoundWidget = false;
        for (int i = 0; i < size && !isFoundWidget; i++) {
            CMSWidgetBO currentWidget = listSafe.get(i);
            currentWidget = CategoryCmsUtilsKt.getFirstWidgetFromWidgetContainer(currentWidget);
            if (currentWidget instanceof CMSWidgetCategoryItemBO) {
                CMSWidgetCategoryItemBO widget = (CMSWidgetCategoryItemBO) currentWidget;
                isFoundWidget = widget.getId() != null && widget.getId().equals(widgetIdToFind);
                if (isFoundWidget) {
                    categoryItemFounded = widget;
                }
            }
        }

        return categoryItemFounded;
    }

    /**
     * Closes any unrelated open category, inserts the new child rows after itemToExpand, applies
     * the change through DiffUtil, records itemToExpand as expanded and reports the insert
     * position. Empty children, a null item or an item without a category change nothing.
     */
    public void expandItem(CMSWidgetCategoryItemBO itemToExpand, List<CMSWidgetBO> listOfNewWidgets) {
        if (listOfNewWidgets == null || listOfNewWidgets.size() <= 0 || itemToExpand == null
                || itemToExpand.getCategory() == null) {
            return; /* Nothing to expand */
        }

        List<CMSWidgetBO> collapsedList = null;
        CMSWidgetCategoryItemBO currentExpandedItem = expandedWidgetCategory;
        // Collapsing is skipped when itemToExpand's category descends from the open one, so a
        // nested subcategory opens inside its already open parent.
        if (currentExpandedItem != null && currentExpandedItem.getCategory() != null && !isCategoryChild(expandedWidgetCategory.getCategory().getId(), itemToExpand.getCategory())) {
            /* Collapse item that is not parent or child of itemToExpand */

            CMSWidgetCategoryItemBO topParentWidgetCategoryBefore = getTopParentWidgetCategory(expandedWidgetCategory);
            CMSWidgetCategoryItemBO topParentWidgetCategoryNew = getTopParentWidgetCategory(itemToExpand);
            // The whole old tree is closed when the two items have different top widgets;
            // otherwise only the old expanded item closes. For example, moving from B under A to D
            // under C closes A, while moving from B to E, also under A, closes only B.
            CMSWidgetCategoryItemBO itemToCollapse = !topParentWidgetCategoryBefore.getId().equals(topParentWidgetCategoryNew.getId())
                    ? topParentWidgetCategoryBefore
                    : expandedWidgetCategory;

            // The index is read from mData before any change, and notifyItemChanged runs before
            // the diff is applied, so it points at the old header row that needs restyling.
            int collapsedItemIndex = getCategoryPosition(mData, itemToCollapse);
            collapsedList = collapseItem(itemToCollapse,false); //Collapse item without notify the change

            // collapseItem may have moved the pointer to a parent widget; it is cleared here and
            // set to itemToExpand only if that item is found below.
            expandedWidgetCategory = null;
            if (collapsedItemIndex != -1) {
                notifyItemChanged(collapsedItemIndex);
            }
        }

        if (collapsedList == null) { //If nothing to collapse
            collapsedList = new ArrayList<>(mData); //Regenerate state from actual list
        }

        // The position is looked up in the trimmed list because rows removed above itemToExpand
        // shift it. For example, an open tree of 4 rows above it moves it up by 4.
        int expandItemIndex = getCategoryPosition(collapsedList, itemToExpand);

        if (expandItemIndex >= 0) {
            int newExpandItemRealPosition = expandItemIndex + 1;
            newExpandItemRealPosition = Math.min(newExpandItemRealPosition, getItemCount());
            // This mutates the caller's listOfNewWidgets, adding rows for auto-expanded
            // subcategories, before they are inserted.
            expandAutoExpendedCategories(listOfNewWidgets);
            collapsedList.addAll(newExpandItemRealPosition, listOfNewWidgets);
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CMSHomeDiffUtil(mData, collapsedList));
            mData.clear();                 //Clear main list
            mData.addAll(collapsedList);   //Refill list with the contents of the share list
            diffResult.dispatchUpdatesTo(this);

            // The pointer is set only after the rows are in place, and stays null when
            // itemToExpand was not found.
            expandedWidgetCategory = itemToExpand;

            if (mListener != null) {
                // This is the index of the first inserted row, one past the expanded header.
                mListener.relocateScrollNeeded(newExpandItemRealPosition);
            }
        }

    }

    /* CMS: Check if a category added has categories children with "autoexpended" and expands it */
    private void expandAutoExpendedCategories(List<CMSWidgetBO> lastExpandedItems) {
        int numOfLastExpandedItems = lastExpandedItems.size();
        //ADD from the end to the start to allow nested expanded items
        for (int i = numOfLastExpandedItems - 1; i >= 0; i--) {
            CMSWidgetBO widget = lastExpandedItems.get(i);
            if (widget instanceof CMSWidgetCategoryItemBO) {
                CMSWidgetCategoryItemBO widgetCategoryItemBO = (CMSWidgetCategoryItemBO) widget;
                CMSCategoryBO category = widgetCategoryItemBO.getCategory();
                boolean hasSubcategories = category.getSubcategories() != null && category.getSubcategories().size() > 0;
                if (hasSubcategories && category.isAutoExpandedCategory()) {
                    List<CMSWidgetBO> newWidgetsList = CMSCategoryHeaderHolder.getNewWidgetsList(widgetCategoryItemBO);
                    lastExpandedItems.addAll(i+1, newWidgetsList);
                }
            }
        }
    }

    /* Get the first widget whose category is an ancestor of the given item's category, or the item itself */
    private CMSWidgetCategoryItemBO getTopParentWidgetCategory(CMSWidgetCategoryItemBO itemToCollapse) {
        CMSWidgetCategoryItemBO topParentWidgetCategory = itemToCollapse;
        List<CMSWidgetBO> listSafe = new ArrayList<>(mData);
        int size = listSafe.size();
        boolean isFoundWidget = false;
        for (int i = 0; i < size && !isFoundWidget; i++) {
            CMSWidgetBO currentWidget = listSafe.get(i);
            currentWidget = CategoryCmsUtilsKt.getFirstWidgetFromWidgetContainer(currentWidget);
            if (currentWidget instanceof CMSWidgetCategoryItemBO) {
                CMSWidgetCategoryItemBO widget = (CMSWidgetCategoryItemBO) currentWidget;
                isFoundWidget = widget.getCategory() != null && isCategoryChild(widget.getCategory().getId(), itemToCollapse.getCategory());
                if (isFoundWidget) {
                    topParentWidgetCategory = widget;
                }
            }
        }

        return topParentWidgetCategory;
    }

    /**
     * Recurses through subcategories depth-first and stops as soon as a match is found; the depth
     * of the recursion follows the depth of the category tree.
     */
    private boolean isExpandedCategory(CMSCategoryBO category) {
        boolean expanded = false;

        if (expandedWidgetCategory != null) {
            expanded = category.equals(expandedWidgetCategory.getCategory());

            if (!expanded) {
                List<CMSCategoryBO> subcategories = category.getSubcategories();
                if (subcategories != null && subcategories.size() > 0) {
                    int numSubcategories = subcategories.size();
                    for (int i = 0; i < numSubcategories && !expanded; i++) {
                        CMSCategoryBO subcategory = subcategories.get(i);
                        expanded = isExpandedCategory(subcategory);
                    }
                }
            }
        }

        return expanded;
    }

    /**
     * Matching is by widget id after unwrapping containers, and the first match wins. It returns
     * -1 for a null widget or no match; the widget's id must be non-null.
     */
    private int getCategoryPosition(List<CMSWidgetBO> list, CMSWidgetCategoryItemBO widget) {
        int foundItemPosition = -1;
        if (widget != null) {
            List<CMSWidgetBO> listSafe = new ArrayList<>(list);
            int size = listSafe.size();
            for (int i = 0; i < size && foundItemPosition == -1; i++) {
                CMSWidgetBO currentWidget = listSafe.get(i);
                currentWidget = CategoryCmsUtilsKt.getFirstWidgetFromWidgetContainer(currentWidget);
                if (currentWidget instanceof CMSWidgetCategoryItemBO) {
                    CMSWidgetCategoryItemBO widgetSlice = (CMSWidgetCategoryItemBO) currentWidget;
                    if (widget.getId().equals(widgetSlice.getId())) {
                        foundItemPosition = i;
                    }
                }
            }
        }

        return foundItemPosition;
    }

    /**
     * Scans from the end back to startPosition, so the first hit is the last descendant row. Rows
     * are not unwrapped here. collapseItem removes every row from startPosition to the result,
     * whether or not each is a descendant.
     */
    private int getCategoryChildLastPosition(CMSCategoryBO category, int startPosition) {
        int foundLastPosition = -1;
        boolean isFoundLastPosition = false;
        // startPosition must be within 1 to size minus 1. For example, with 10 rows, a header at
        // index 9 gives start 10, which returns -1 and collapses nothing.
        if (category != null && category.getId() != null && startPosition > 0 && startPosition < mData.size()) {
            List<CMSWidgetBO> listSafe = new ArrayList<>(mData);
            int startPositionChecking = listSafe.size() - 1;
            for (int i = startPositionChecking; i >= 0 && i >= startPosition && !isFoundLastPosition; i--) {
                CMSWidgetBO currentWidget = listSafe.get(i);
                if (currentWidget instanceof CMSWidgetCategoryItemBO) {
                    CMSWidgetCategoryItemBO widget = (CMSWidgetCategoryItemBO) currentWidget;
                    if (widget.getCategory() != null) {
                        isFoundLastPosition = isCategoryChild(category.getId(), widget.getCategory());

                        if (isFoundLastPosition) {
                            foundLastPosition = i;
                        }
                    }
                }
            }
        }

        return foundLastPosition;
    }

    /**
     * True when categoryId belongs to any ancestor along the parent chain; the category's own id
     * does not count. With C under B under A, the id of B or A gives true and the id of C gives
     * false.
     */
    private boolean isCategoryChild(long categoryId, CMSCategoryBO category) {
        boolean isChild = false;
        if (category != null && category.getParentCategory() != null) {
            CMSCategoryBO parentCategory = category.getParentCategory();
            //See if it's a direct child
            isChild = parentCategory.getId() != null && categoryId == (parentCategory.getId());

            if (!isChild) {
                //Check categories recursively
                isChild = isCategoryChild(categoryId, parentCategory);
            }
        }

        return isChild;
    }
}
