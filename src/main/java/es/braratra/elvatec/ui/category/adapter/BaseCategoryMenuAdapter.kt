/*
 * Backs a RecyclerView category menu with one flat list of rows, where expanding a category
 * splices its subcategories in right after it and collapsing removes them again, recursively.
 * Expansion state lives only in categorySubcategoriesMap: a category counts as expanded exactly
 * when it is a key there. getItemViewType picks a row kind from the item's runtime type and depth,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Row clicks run
 * onRowClick, then onItemClick, which edits a copy of the list and hands it to updateData so
 * DiffUtil can animate the change. Results go to CategoryAdapterListener, which is lateinit, so
 * initialize must run before any call that reads it.
 */
package es.braratra.elvatec.ui.category.adapter

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.KeyCategoryEnum
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.CategoryInformativeBlockDividerBO
import es.braratra.elvatec.data.bo.CustomFixedCategoryMenuBO
import es.braratra.elvatec.data.bo.CustomFixedCategoryWithTopMarginMenuBO
import es.braratra.elvatec.data.bo.HomeFooterBO
import es.braratra.elvatec.inditexaccessibility.AccessibilityHelper
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexextensions.view.CollectionExtensions
import es.braratra.elvatec.inditexextensions.view.MapExtensions
import es.braratra.elvatec.inditexextensions.view.TextViewExtensions
import es.braratra.elvatec.ui.widget.FontUtils
import es.braratra.elvatec.ui.widget.categoryfont.view.CategoryFontView
import es.braratra.elvatec.util.AnimationUtils
import es.braratra.elvatec.util.getCategoryById
import es.braratra.elvatec.util.isBuyByProductCategory
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.category.MicrositeUtils
import java.util.Locale

abstract class BaseCategoryMenuAdapter constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onExpandClick and onCollapseClick are called before updateData applies the new list, so at
     * that moment data still holds the old rows while tempData holds the new ones.
     */
    interface CategoryAdapterListener {
        fun onSelectCategory(categoryBO: CategoryBO)
        fun onFindStoreClick()
        fun onSelectGroupCategory(categoryBO: CategoryBO)
        /**
         * tempData is the same list later passed to updateData, so rows the listener adds or
         * removes here end up in the adapter.
         */
        fun onExpandClick(item: CategoryBO, tempData: MutableList<CategoryBO>, position: Int)
        fun onCollapseClick(item: CategoryBO, tempData: List<CategoryBO>, position: Int)
        fun onScrollToEndOfPage()
        fun onCustomFixedMenuCategoryClick(categoryBO: CategoryBO)

        /**
         * Receives the index returned by expandCategory, which is 0 when nothing was expanded.
         */
        fun scrollItemToTop(topPosition: Int)
    }

    protected lateinit var listener: CategoryAdapterListener
    /**
     * Maps each expanded category to the subcategory list inserted for it; lookups rely on
     * CategoryBO's equals and hashCode because this is a HashMap.
     */
    protected var categorySubcategoriesMap :HashMap<CategoryBO, List<CategoryBO>> = hashMapOf()
    /**
     * Rows in display order, and each expanded category is directly followed by its subcategories;
     * getItemCount, getItemViewType and onBindViewHolder all index into this list.
     */
    protected var data: MutableList<CategoryBO>

    protected var mTopLevelInBold = true
    /**
     * Private and never reset, so the footer path in getItemViewType reports onScrollToEndOfPage
     * at most once per adapter, even after initialize reloads rows.
     */
    private var sentFootTrack = true

    /**
     * Number of ancestor levels the menu does not show. isTopLevel checks only whether it is
     * positive, while setupCategoryView subtracts it from the ancestor count to get the
     * indentation level.
     */
    protected var mOffsetParentCategory: Int = 1

    /**
     * Row that should take accessibility focus the next time it is bound; -1 means none, and
     * onBindViewHolder resets it to -1 after use.
     */
    protected var accessibilityPosition: Int = -1
    /**
     * Category expanded by notifyLastSeenCategory, so the next call can collapse it first; -1
     * means none.
     */
    protected var lastSelectedCategoryId: Long = -1
    protected var lastSelectedSubCategoryId: Long = -1
    /**
     * Index of the first subcategory row inserted for lastSelectedCategoryId, or 0 when nothing
     * was inserted.
     */
    protected var lastSelectedSubCategoryPosition: Int = -1

    init {
        data = mutableListOf()
    }

    /**
     * Clears all expansion state, then replaces the rows with a copy of originData; a null
     * originData keeps the current rows. The footer, when requested, is appended after every
     * category. No notify call is made here.
     */
    open fun initialize(originData: List<CategoryBO>?, listener: CategoryAdapterListener, addFooter: Boolean) {
        categorySubcategoriesMap.clear()
        if (originData != null) this.data = originData.toMutableList()

        this.listener = listener

        if(addFooter) data.add(HomeFooterBO())
    }

    /**
     * The base version ignores hasTrendingFooter and isWoman and loads the rows with no footer.
     */
    open fun initializeTrendableMenu(originData: List<CategoryBO>, listener: CategoryAdapterListener, hasTrendingFooter: Boolean, isWoman: Boolean) {
        initialize(originData, listener, false)
    }

    /**
     * Drops the RecyclerView and forwards to the four-argument version, so a subclass that
     * overrides only that one also covers this entry point.
     */
    open fun initializeTrendableMenu(
        originData: List<CategoryBO>,
        listener: CategoryAdapterListener,
        hasTrendingFooter: Boolean,
        isWoman: Boolean,
        recyclerView: RecyclerView,
    ) {
        initializeTrendableMenu(originData, listener, hasTrendingFooter, isWoman)
    }

    open fun onGenderItemClick(isWoman: Boolean) {

    }

    fun setOffsetParentCategory(offset: Int) {
        mOffsetParentCategory = offset
    }

    fun setTopLevelInBold(bold: Boolean) {
        mTopLevelInBold = bold
    }

    /**
     * The index returned by expandCategory is discarded, and the whole list is redrawn.
     */
    fun setExpandedCategory(categoryId: Long) {
        expandCategory(categoryId)
        notifyDataSetChanged()
    }

    open fun indicateLastSeenCategory(categoryId: Long) {
        notifyLastSeenCategory(categoryId)
    }

    /**
     * The previous selection is collapsed first, so its subcategory rows are gone before the new
     * category's index is looked up for insertion. Both steps edit data directly, so
     * notifyDataSetChanged is what brings the view in line.
     */
    private fun notifyLastSeenCategory(categoryId: Long) {
        if (lastSelectedCategoryId != (-1).toLong()) {
            collapseCategory(lastSelectedCategoryId)
        }

        lastSelectedSubCategoryPosition =  expandCategory(categoryId)
        lastSelectedCategoryId = categoryId

        listener.scrollItemToTop(lastSelectedSubCategoryPosition)
        notifyDataSetChanged()
    }

    /**
     * Inserts the category's subcategories into data directly after it and returns the index of
     * the first inserted row. It returns 0 if the id is not found or the category is already
     * expanded. If the found category is not itself a row, its parent is expanded first,
     * recursively up the chain, so that it can appear. If it is still absent, indexOf gives -1 and
     * the subcategories go in at index 0. Example: a category at index 3 with 4 subcategories
     * fills rows 4 to 7 and returns 4. Callers must notify.
     */
    open fun expandCategory(categoryId: Long): Int {
        var position = 0
        val currentCategory = getCategoryById(categoryId, data)
        if (currentCategory != null && isCollapsed(currentCategory)) {
            if (!data.contains(currentCategory)) {
                currentCategory.parentCategory?.id?.let { expandCategory(it) }
            }

            val subcategories: List<CategoryBO> = currentCategory.subcategories
            categorySubcategoriesMap[currentCategory] = subcategories

            position = data.indexOf(currentCategory) + 1
            data.addAll(position, currentCategory.subcategories)
        }
        return position
    }

    /**
     * Removes the category's visible descendants from data itself, not from a copy, and does not
     * notify.
     */
    open fun collapseCategory(categoryId: Long) {
        val currentCategory = getCategoryById(categoryId, data)
        currentCategory?.let { removeCategoriesRecursive(it, data) }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The checks run in a fixed order: footer, spacer, the two custom fixed types, informative
     * divider, then depth. An item that matches several checks takes the first type that applies,
     * so a custom fixed item that is also a spacer is drawn as a spacer. Asking for the footer's
     * type also fires the one-time onScrollToEndOfPage.
     */
    override fun getItemViewType(position: Int): Int {

        val item: CategoryBO = data[position]

        item.run {
            if (this is HomeFooterBO) {
                if (sentFootTrack) {
                    listener.onScrollToEndOfPage()
                    sentFootTrack = false
                }

                return FOOTER_VIEWTYPE
            }

            if (isSpacer(this)) return SPACER_VIEWTYPE

            if (this is CustomFixedCategoryMenuBO) return CUSTOM_FIX_CATEGORY_VIEWTYPE

            if (this is CustomFixedCategoryWithTopMarginMenuBO) return CUSTOM_FIX_CATEGORY_WITH_TOP_MARGIN_VIEWTYPE

            if(this is CategoryInformativeBlockDividerBO) return CATEGORY_INFORMATIVE_BLOCK_DIVIDER

            if (!isTopLevel(this)) return CHILD_VIEWTYPE

            return PARENT_VIEWTYPE

        }
    }

    /**
     * Any unlisted value, including the carousel constants, falls back to a child row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            CHILD_VIEWTYPE -> SubCategoryListViewHolder.createViewHolder(parent)
            FOOTER_VIEWTYPE -> MenuFooterViewHolder.createViewHolder(parent, listener)
            SPACER_VIEWTYPE -> SpacerViewHolder.createViewHolder(parent)
            CUSTOM_FIX_CATEGORY_VIEWTYPE -> CustomFixedCategoryViewHolder.createViewHolder(parent)
            CUSTOM_FIX_CATEGORY_WITH_TOP_MARGIN_VIEWTYPE -> CustomFixedCategoryWithTopMarginViewHolder.createViewHolder(parent)
            CATEGORY_INFORMATIVE_BLOCK_DIVIDER -> CategoryInformativeBlockDividerHolder.createViewHolder(parent)
            PARENT_VIEWTYPE -> CategoryListViewHolder.createViewHolder(parent)
            else -> SubCategoryListViewHolder.createViewHolder(parent)

        }
    }

    /**
     * SubCategoryListViewHolder extends CategoryListViewHolder, so child rows also go through
     * setupCategoryView. The content description is set on every row, spacers included.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categoryBO = data[position]

        if (holder is CategoryListViewHolder) setupCategoryView(position, categoryBO, holder)
        else if (holder is BaseCustomFixedCategoryViewHolder) bindCustomFixedMenuCategory(holder, categoryBO, position)

        holder.itemView.contentDescription = getRowContentDescription(categoryBO)

        // The focus request is one-shot: it fires only when the pending position is bound and then
        // clears.
        if (AccessibilityHelper.isAccessibilityEnabled(holder.itemView.context) && position == accessibilityPosition) {
            AccessibilityHelper.requestAccessibility(holder.itemView)
            accessibilityPosition = -1
        }
    }

    /**
     * Adds the menu_category_content_description text after the name only when the category has
     * subcategories, so screen readers can tell expandable rows apart.
     */
    private fun getRowContentDescription(categoryBO: CategoryBO): CharSequence? {
        var description: String? = categoryBO.name
        description = if (CollectionExtensions.isNotEmpty(categoryBO.subcategories)) "$description " + ResourceUtil.getString(R.string.menu_category_content_description) else description

        return description
    }

    /**
     * The icon is chosen by comparing the key to KeyCategoryEnum names; any other key sets a null
     * drawable, which clears an icon left from a recycled row. The click reports the category
     * captured when the row was bound.
     */
    private fun bindCustomFixedMenuCategory(holder: BaseCustomFixedCategoryViewHolder, categoryBO: CategoryBO, position: Int) {
        holder.categoryIcon?.let { icon ->
            val key = categoryBO.key

            val drawable = when (key) {
                KeyCategoryEnum.NEWSLETTER.toString() -> ResourceUtil.getDrawable(R.drawable.ic_mail)
                KeyCategoryEnum.CONTACT.toString() -> ResourceUtil.getDrawable(R.drawable.ic_user)
                else -> null
            }
            icon.setImageDrawable(drawable)
        }

        holder.categoryTitle?.let { it.text = categoryBO.name }

        holder.itemView.setOnClickListener {
            if (position != -1 )
                listener.onCustomFixedMenuCategoryClick(categoryBO)
        }
    }


    /**
     * With an offset of 0, only parentless items count as top level. With any positive offset, an
     * item whose parent has no parent also counts. Example: for a chain A > B > C and an offset of
     * 1, A and B are top level and C is a child.
     */
    open fun isTopLevel(categoryBO: CategoryBO): Boolean {
        val parent = categoryBO.parentCategory
        var isTopLevel = parent == null

        if (mOffsetParentCategory > 0) {
            isTopLevel = parent == null || parent.parentCategory == null
        }

        return isTopLevel
    }

    /**
     * A row is a spacer if any attachment is marked as a divider or its key contains
     * SEPARATOR_KEY.
     */
    protected fun isSpacer(item: CategoryBO): Boolean {
        return item.attachments.any { it.isDivider } || item.key.contains(SEPARATOR_KEY)
    }

    protected abstract fun setupExpandableUI(item: CategoryBO, holder: CategoryListViewHolder)

    /**
     * Indentation is the level times menu__left_padding_category, clamped to at least 0. Example:
     * two ancestors with an offset of 1 give a level of 1, which becomes 2 unless tab headers are
     * in use or the item is a header tab category. The text colour is reset before
     * treatAttachmentIfAnyExists because holders are recycled, and only rows with a colour
     * attachment override it. Informative rows get no click handler.
     */
    protected open fun setupCategoryView(position: Int, item: CategoryBO, holder: CategoryListViewHolder) {
        val itemLevel = calculateCategoryLevel(CategoryBO.getParentCategoryCount(item) - mOffsetParentCategory, item)
        val paddingToSet = Math.max(itemLevel * ResourceUtil.getDimensionPixelOffset(R.dimen.menu__left_padding_category), 0)

        holder.tvTitle?.let { it.setPaddingRelative(paddingToSet, 0, 0, 0) }

        holder.tvTitle?.let { it.textView?.setTextColor(ResourceUtil.getColor(R.color.menu__category_text)) }

        setupExpandableUI(item, holder)

        if (item.isInformative) setInformativeCategoryType(item, holder)
        else {
            setAverageCategoryType(item, holder)
            setRowOnClick(position, item, holder)
        }

        treatAttachmentIfAnyExists(item, holder)

        holder.tvTitle?.let { it.setKey(item.key) }

        setupHeaderCategoryHeight(item, holder)
    }

    /**
     * Only header tab categories get their height changed here.
     */
    open fun setupHeaderCategoryHeight(item: CategoryBO, holder: CategoryListViewHolder) {
        if (item.isHeaderTabCategory) {
            val layoutParams = holder.rootView?.layoutParams
            layoutParams?.height = QuaravoApplication.get().resources.getDimensionPixelOffset(R.dimen.menu__row_header_tab_category_height)
        }
    }

    /**
     * Adds one level unless header categories are shown in a tab menu or this item is itself a
     * header tab category.
     */
    private fun calculateCategoryLevel(parentCount: Int, item: CategoryBO): Int =
        if (ResourceUtil.getBoolean(R.bool.use_tab_menu_to_show_header_categories) || item.isHeaderTabCategory)
            parentCount
        else
            parentCount + 1

    /**
     * Informative rows are static headings, so they get uppercase text in the default locale, a
     * bold font, no click listener, no background and no arrow.
     */
    protected open fun setInformativeCategoryType(item: CategoryBO, holder: CategoryListViewHolder) {
        item.name?.let { holder.tvTitle?.let { tvTitle -> tvTitle.text = it.uppercase(Locale.getDefault()) } }

        holder.itemView.setOnClickListener(null)

        holder.itemView.background = null

        holder.tvTitle?.let {
            setBoldFont(it)
        }

        holder.ivArrow?.let { it.visibility = View.GONE
            it.requestLayout()
            it.invalidate()
        }
    }

    protected open fun setAverageCategoryType(item: CategoryBO, holder: CategoryListViewHolder) {

        holder.tvTitle?.let { it.text = item.name }

        holder.tvTitle?.let { setRegularFont(it) }

        // The background is the theme's selectableItemBackground, resolved from the attribute,
        // which gives the touch feedback that informative rows lack.
        holder.itemView.setBackgroundResource(ResourceUtil.resolveResourceId(android.R.attr.selectableItemBackground))
    }

    /**
     * The bind-time position is passed on to onItemClick and reaches the listener as
     * foundPosition.
     */
    protected fun setRowOnClick(position: Int, item: CategoryBO, holder: CategoryListViewHolder) {
        holder.itemView.setOnClickListener { onRowClick(holder, item, position) }
    }

    /**
     * The arrow animates before onItemClick because animateArrow reads isCollapsed, and
     * onItemClick changes that state. Analytics are sent only for categories without
     * subcategories.
     */
    protected open fun onRowClick(holder: CategoryListViewHolder, item: CategoryBO, position: Int) {

        holder.ivArrow?.let { animateArrow(item, it) }

        onItemClick(item, holder, position)

        listener.onSelectGroupCategory(item)

        if (!item.hasSubcategories()) AnalyticsHelper.onHomeCategoryClicked(item,null,null)
    }

    /**
     * Uses the first attachment whose path contains ON_COLOR_WEB and takes every character after
     * the prefix's length as the colour, adding a leading # if missing. Example:
     * "ON_COLOR_WEB_FF0000" gives "#FF0000". The method returns after that first match even when
     * parsing fails, in which case the error is logged and the default colour stays.
     */
    open fun treatAttachmentIfAnyExists(item: CategoryBO, holder: CategoryListViewHolder) {

        if (CollectionExtensions.isNotEmpty(item.attachments)) {
            item.attachments.forEach {
                if (it.path != null && it.path.contains(ON_COLOR_WEB)) {
                    var webColor = it.path.substring(ON_COLOR_WEB.length, it.path.length)
                    if (!webColor.startsWith("#")) webColor = "#$webColor"

                    try {
                        holder.tvTitle?.textView?.setTextColor(Color.parseColor(webColor))
                    } catch (excep: Exception) {
                        Log.e("PARSE COLOR ERROR", "impossible to parse category color", excep)
                    }
                    return
                }
            }
        }
    }

    /**
     * The direction is chosen from the state before the click is applied: a collapsed row rotates
     * from 0 to 180 degrees, and an expanded row from 180 to 360. Rows without subcategories never
     * animate.
     */
    protected fun animateArrow(item: CategoryBO, ivArrow: ImageView?) {
        if (ivArrow != null && item.hasSubcategories()) {
            if (isCollapsed(item)) animateArrowIconWhenCategoryIsCollapsed(ivArrow)
            else animateArrowIconWhenCategoryIsExpanded(ivArrow)
        }
    }

    protected open fun animateArrowIconWhenCategoryIsExpanded(ivArrow: ImageView) {
        val rotateAnim = AnimationUtils.rotate(180f, 360f)
        rotateAnim.duration = 600
        ivArrow.startAnimation(rotateAnim)
    }

    protected open fun animateArrowIconWhenCategoryIsCollapsed(ivArrow: ImageView) {
        val rotateAnim = AnimationUtils.rotate(0f, 180f)
        rotateAnim.duration = 600
        ivArrow.startAnimation(rotateAnim)
    }

    /**
     * Only membership in the map counts, so a category with no subcategories always reads as
     * collapsed.
     */
    protected fun isCollapsed(item: CategoryBO): Boolean {
        return !categorySubcategoriesMap.containsKey(item)
    }

    /**
     * Lookbooks, buy-by-product categories and leaf categories are reported through
     * onSelectCategory. Any other category with subcategories toggles in place. The toggle edits
     * tempData, a copy of the rows, while categorySubcategoriesMap is changed at once.
     * tempCategoryMap keeps the map as it was before the click, for the diff in updateData.
     */
    protected open fun onItemClick(item: CategoryBO, holder: CategoryListViewHolder, position: Int) {
        val subcategories = item.subcategories
        if (MicrositeUtils.isLookbook(item)) {
            listener.onSelectCategory(item)
        } else if (CollectionExtensions.isNotEmpty(subcategories)) {
            if (isBuyByProductCategory(item)) {
                listener.onSelectCategory(item)
            } else {

                val tempData = ArrayList(data)
                val tempCategoryMap = HashMap(categorySubcategoriesMap)
                var foundPosition = position
                if (MapExtensions.isNotEmpty(categorySubcategoriesMap) && isCollapsed(item)) {
                    // A copy of the keys is looped over because removeCategoriesRecursive removes
                    // entries from the map during the loop.
                    val expandedCategories: HashSet<CategoryBO> = HashSet(categorySubcategoriesMap.keys)

                    // Collapse the already expanded categories that share the clicked item's parent
                    for (category: CategoryBO in expandedCategories) {
                        // When only one first-level category may be expanded, root categories are
                        // also candidates. Otherwise roots are skipped and only sibling
                        // subcategories collapse.
                        if (!ResourceUtil.getBoolean(R.bool.menu_only_one_first_level_category_can_be_expanded) && !isSubcategory(category)) {
                            continue
                        }
                        if (category.parentCategory == item.parentCategory) {
                            removeCategoriesRecursive(category,  tempData)
                        }
                    }

                    // The subclass hook gets the set taken before this loop ran, so it still
                    // includes the siblings that were just collapsed.
                    if (item.parentCategory == null) {
                        onSubcategoryItemClick(expandedCategories, holder, tempData)
                    }
                }

                if (isCollapsed(item)) {

                    // After expanding, focus goes to the first inserted subcategory. After
                    // collapsing, focus goes to the clicked row.
                    accessibilityPosition = expand(item, holder, tempData, subcategories)

                    listener.onExpandClick(item, tempData,foundPosition)
                } else {
                    collapse(item, holder, tempData)
                    accessibilityPosition = foundPosition
                    listener.onCollapseClick(item, tempData, foundPosition)
                }

                updateData(tempData, tempCategoryMap)
            }

        } else {
            listener.onSelectCategory(item)
        }
    }

    /**
     * The diff must be calculated before data is cleared, because the callback receives this same
     * list object as the old list. Passing both the old and the current map lets the callback see
     * which categories changed expansion state. Updates are dispatched only after data holds the
     * new rows.
     */
    protected fun updateData(newData: List<CategoryBO>, oldMap: HashMap<CategoryBO, List<CategoryBO>>) {

        val diffResult = DiffUtil.calculateDiff(CategoryDiffUtilCallback(data, newData, oldMap, categorySubcategoriesMap))

        data.clear()
        data.addAll(newData)

        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Called only when a root category is expanded while other categories were already expanded.
     * Edits made to newData become part of the update.
     */
    internal abstract fun onSubcategoryItemClick(categories: Set<CategoryBO>, holder: CategoryListViewHolder, newData: MutableList<CategoryBO>)

    protected fun isSubcategory(category: CategoryBO): Boolean {
        return category.parentCategory != null
    }

    /**
     * Drops the subtree's rows from tempData and its entries from the map, then shows the divider
     * under the collapsed row.
     */
    protected fun collapse(item: CategoryBO, holder: CategoryListViewHolder, tempData: MutableList<CategoryBO>) {
        removeCategoriesRecursive(item, tempData)
        holder.showDivider(true)
    }

    /**
     * The item is recorded in the map before insertion, so isCollapsed turns false at once.
     * Example: an item at index 2 with 3 subcategories fills rows 3 to 5 and returns 3.
     * onScrollToEndOfPage is called on every expand.
     */
    protected open fun expand(item: CategoryBO, holder: CategoryListViewHolder, tempData: MutableList<CategoryBO>, subcategories: List<CategoryBO>): Int {
        categorySubcategoriesMap[item] = subcategories
        val index = tempData.indexOf(item) + 1
        tempData.addAll(index, subcategories)
        holder.showDivider(false)

        listener.onScrollToEndOfPage()

        return index
    }

    /**
     * Walks the whole subcategory tree, whether or not each node is expanded. For every expanded
     * node it removes that node's subcategories from tempData and from the map. Example: A is
     * expanded with [B, C] and B is expanded with [D, E]; collapsing A removes B and C, then D and
     * E, and returns 4.
     */
    protected open fun removeCategoriesRecursive(item: CategoryBO, tempData: MutableList<CategoryBO>): Int {
        var count = 0

        if(categorySubcategoriesMap.containsKey(item)) {
            categorySubcategoriesMap.remove(item)

            item.subcategories?.let {
                tempData.removeAll(it)
                count += it.size
            }
        }

        if (CollectionExtensions.isNotEmpty(item.subcategories)) {
            for (subcategory: CategoryBO in item.subcategories ) {
                count += removeCategoriesRecursive(subcategory, tempData)
            }
        }

        return count
    }

    /**
     * Applies the font_bold typeface and boldStyle only when that string is not empty. Any
     * exception is logged, and the text keeps its current font.
     */
    open fun setBoldFont(textView: CategoryFontView) {
        try {
            val boldFont = ResourceUtil.getString(R.string.font_bold)
            val context = textView.context
            if (!TextUtils.isEmpty(boldFont)) {
                val tf = FontUtils.getTypeface(boldFont, context)
                textView.textView.setTypeface(tf)
                TextViewExtensions.boldStyle(textView.textView)
            }
        } catch (excep: Exception) {
            Log.e(TAG, "setFontByName", excep)
        }

    }

    /**
     * setPadding takes pixels, so the bottom padding is 25 px when the key contains ESPACE_KEY and
     * 0 otherwise. The other three sides keep their current padding.
     */
    protected fun applyPaddingIfNeeded(categoryBO: CategoryBO, title: CategoryFontView) {
        if (!TextUtils.isEmpty(categoryBO.key) && categoryBO.key.contains(ESPACE_KEY)) {
            title.textView.setPadding(title.textView.paddingLeft, title.textView.paddingTop, title.textView.paddingRight, MARGIN_BETWEEN_MENU_SECTIONS)
        } else {
            title.textView.setPadding(title.textView.paddingLeft, title.textView.paddingTop, title.textView.paddingRight, DEFAULT_MARGIN_BETWEEN_MENU_SECTIONS)
        }
    }

    /**
     * Takes the text after the first ON_CATEGORY_COLOR_KEY and, if it contains an underscore, only
     * the part before the first underscore. Example: "X_ON_COLORff0000_Y" gives "ff0000".
     */
    protected fun setTextColorByKey(categoryBO: CategoryBO, title: CategoryFontView) {
        if (!TextUtils.isEmpty(categoryBO.key)) {
            if (categoryBO.key.contains(ON_CATEGORY_COLOR_KEY)) {
                val paramColor = categoryBO.key.split(ON_CATEGORY_COLOR_KEY)[1]
                if (paramColor.contains("_")) {
                    parseColor(paramColor.split("_")[0], title)
                } else {
                    parseColor(paramColor, title)
                }
            }
        }
    }

    /**
     * Makes sure the value starts with #; a trailing # is moved to the front, so "ff0000#" becomes
     * "#ff0000". Color.parseColor throws on bad input, which is logged, and the text colour stays
     * unchanged.
     */
    protected fun parseColor(paramColor: String, title: CategoryFontView) {
        var paramColor = paramColor
        if (!paramColor.startsWith("#")) {
            paramColor = if (paramColor.endsWith("#")) "#" + paramColor.removeSuffix("#") else "#$paramColor"
        }
        try {
            title.textView.setTextColor(Color.parseColor(paramColor))
        } catch (excep: Exception) {
            Log.e("PARSE COLOR ERROR", "impossible to parse category color", excep)
        }

    }

    /**
     * The same font lookup as setBoldFont, but on a plain TextView and without boldStyle.
     */
    protected fun setBoldFontTextView(textView: TextView) {
        try {
            val boldFont = ResourceUtil.getString(R.string.font_bold)
            val context = textView.context
            if (!boldFont.isNullOrEmpty()) {
                val tf = FontUtils.getTypeface(boldFont, context)
                textView.typeface = tf
            }
        } catch (excep: Exception) {
            Log.e(TAG, "setFontByName", excep)
        }
    }

    protected fun setRegularFontTextView(textView: TextView) {
        try {
            val normalFont = ResourceUtil.getString(R.string.font_normal)
            val context = textView.context
            if (!normalFont.isNullOrEmpty()) {
                val tf = FontUtils.getTypeface(normalFont, context)
                textView.typeface = tf
            }
        } catch (excep: Exception) {
            Log.e(TAG, "setFontByName", excep)
        }
    }

    open fun setRegularFont(textView: CategoryFontView) {
        try {
            val normalFont = ResourceUtil.getString(R.string.font_normal)
            val context = textView.context
            if (!TextUtils.isEmpty(normalFont)) {
                val tf = FontUtils.getTypeface(normalFont, context)
                textView.textView.setTypeface(tf)
            }
        } catch (excep: Exception) {
            Log.e(TAG, "setFontByName", excep)
        }
    }

    /**
     * The fields are declared before the init block, and Kotlin runs initializers in source order.
     * The null defaults are therefore set before ButterKnife binds the views and cannot overwrite
     * them. The companion function here builds the plain CustomFixedCategoryViewHolder subclass.
     */
    open class BaseCustomFixedCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        @BindView(R.id.menu_custom_category__container__root)
        var rootView: View? = null

        @JvmField
        @BindView(R.id.menu_custom_category__image__icon)
        var categoryIcon: ImageView? = null

        @JvmField
        @BindView(R.id.menu_custom_category__label__text)
        var categoryTitle: TextView? = null


        init {
            ButterKnife.bind(this, view)
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): CustomFixedCategoryViewHolder {
                val view = LayoutInflater.from(parent.context ).inflate(R.layout.row_custom_fixed_category_menu, parent, false)
                return CustomFixedCategoryViewHolder(view)
            }
        }
    }

    class CustomFixedCategoryViewHolder(view: View) : BaseCustomFixedCategoryViewHolder(view) {

        companion object {
            fun createViewHolder(parent: ViewGroup): CustomFixedCategoryViewHolder {
                val view = LayoutInflater.from(parent.context ).inflate(R.layout.row_custom_fixed_category_menu, parent, false)
                return CustomFixedCategoryViewHolder(view)
            }
        }
    }

    /**
     * Same binding as its parent, but inflates the layout variant with a top margin.
     */
    class CustomFixedCategoryWithTopMarginViewHolder(view: View) : BaseCustomFixedCategoryViewHolder(view) {

        companion object {
            fun createViewHolder(parent: ViewGroup): CustomFixedCategoryWithTopMarginViewHolder {
                val view = LayoutInflater.from(parent.context ).inflate(R.layout.row_custom_fixed_category_with_margin_menu, parent, false)
                return CustomFixedCategoryWithTopMarginViewHolder(view)
            }
        }
    }


    /**
     * The init block runs after the parent has bound its views, so super.showDivider hides the
     * divider once. The empty override then keeps it hidden when expand and collapse call
     * showDivider.
     */
    class SubCategoryListViewHolder(itemView: View) : CategoryListViewHolder(itemView) {

        init {
            super.showDivider(false)
        }

        override fun showDivider(showDivider: Boolean) {
        }

        companion object {

            fun createViewHolder(parent: ViewGroup): SubCategoryListViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_menu_category, parent, false)
                return SubCategoryListViewHolder(view)
            }
        }
    }

    open class CategoryListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        @BindView(R.id.row_menu_category__title)
        var tvTitle: CategoryFontView? = null

        @JvmField
        @BindView(R.id.row_menu__label__tag)
        var tagLabel: TextView? = null

        @JvmField
        @BindView(R.id.row_menu_category__container__root)
        var rootView: ViewGroup? = null

        @JvmField
        @BindView(R.id.row_menu_category__arrow)
        var ivArrow: ImageView? = null

        @JvmField
        @BindView(R.id.row_menu_category__bottom_divider)
        var mDivider: View? = null

        @JvmField
        @BindView(R.id.row_menu__img__arrow_left)
        var arrowLeftIv: ImageView? = null

        @JvmField
        @BindView(R.id.row_menu__img__arrow_right)
        var arrowRightIv: ImageView? = null

        @JvmField
        @BindView(R.id.row_menu__label__horizontal_separator)
        var horizontalSeparator: View? = null



        /**
         * INVISIBLE hides the divider but keeps its space, so the row height does not change when
         * it toggles.
         */
        open fun showDivider(showDivider: Boolean) {
            if (mDivider != null) {
                mDivider!!.visibility = if (showDivider) View.VISIBLE else View.INVISIBLE
            }
        }

        init {
            ButterKnife.bind(this, view)
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): CategoryListViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_menu_category_top_level, parent, false)
                return CategoryListViewHolder(view)
            }
        }
    }

    class CategoryInformativeBlockDividerHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun createViewHolder(parent: ViewGroup): CategoryInformativeBlockDividerHolder {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_menu_informative_block_divider, parent, false)
                return CategoryInformativeBlockDividerHolder(view)
            }
        }
    }

    /**
     * Spacer rows are excluded from accessibility when created, although onBindViewHolder later
     * sets a content description on every row.
     */
    class SpacerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            fun createViewHolder(parent: ViewGroup): SpacerViewHolder {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_category_divider, parent, false)
                view.contentDescription = null
                view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                return SpacerViewHolder(view)
            }
        }
    }

    class MenuFooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            fun createViewHolder(
                    parent: ViewGroup,
                    listener: CategoryAdapterListener
            ): MenuFooterViewHolder {
                val view = LayoutInflater.from(parent.context ).inflate(R.layout.row_menu_footer, parent, false)
                val holder = MenuFooterViewHolder(view)

                // The click handler is attached once when the holder is created, because the
                // footer row has no per-item data to bind.
                view.setOnClickListener { listener.onFindStoreClick() }

                return holder
            }
        }

    }

    /**
     * View type values must stay distinct. The margins are pixel values passed to setPadding, and
     * ON_COLOR_WEB and ON_CATEGORY_COLOR_KEY are the markers searched for in attachment paths and
     * category keys.
     */
    companion object {
        const val TAG = "CategoryMenuAdapter"

        private const val ESPACE_KEY = "ESPACE"
        private const val SEPARATOR_KEY = "_SEPARACIÓN"
        const val ON_CATEGORY_COLOR_KEY = "_ON_COLOR"
        private const val ON_COLOR_WEB = "ON_COLOR_WEB_"
        const val SEPARATION_CHARACTER = "-"

        const val DEFAULT_MARGIN_BETWEEN_MENU_SECTIONS = 0
        const val MARGIN_BETWEEN_MENU_SECTIONS = 25

        const val CHILD_VIEWTYPE = 1
        const val PARENT_VIEWTYPE = 0
        const val FOOTER_VIEWTYPE = 2
        const val SPACER_VIEWTYPE = 4
        const val CUSTOM_FIX_CATEGORY_WITH_TOP_MARGIN_VIEWTYPE = 5
        const val CUSTOM_FIX_CATEGORY_VIEWTYPE = 6
        const val CAROUSEL_LEVEL_ONE_VIEWTYPE = 7
        const val CAROUSEL_LEVEL_TWO_VIEWTYPE = 8
        const val CATEGORY_INFORMATIVE_BLOCK_DIVIDER = 3
    }

}
