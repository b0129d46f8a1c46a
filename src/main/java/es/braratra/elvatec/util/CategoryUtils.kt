/*
 * Helpers that read, reshape and query trees of CategoryBO objects, mostly by testing substrings
 * of a category's key or the type, name, path or codes of its attachments. Several functions
 * restructure a category's children for display, collecting N1 and N2 carousel members with
 * getCarouselByLevel and appending them as a synthetic category built by buildCategoryByCarousel.
 * Filter helpers take the shared ModularFilterManager from DIManager and work with its
 * XTYPEFILTER, XCATFILTER and XCOLFILTER attribute groups. The product feature filter builders
 * read the manager's current category and build image and spot URLs from the Session store and
 * session data. Some results also depend on boolean resource flags read through ResourceUtil.
 */
@file:JvmName("CategoryUtils")

package es.braratra.elvatec.util

import android.app.Activity
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.ColumnsGridType
import es.braratra.elvatec.constants.enums.GiftCardCategoryKeySuffixEnum
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.AttachmentBO
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.ProductFeatureFilterBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager
import java.util.Locale

private const val CSS = "CSS"
/**
 * Ids given to the synthetic carousel categories: 0 for the N1 group and 1 for any other level.
 */
private const val ID_LEVEL_ONE = 0L
private const val ID_LEVEL_TWO = 1L
/**
 * Key fragments that getTrendCategory and getManWomanCategories use to split categories into two
 * groups.
 */
private const val MAN = "_HOMBRE_"
private const val WOMAN = "_MUJER_"

private const val NO_INSPIRATE = "NO_INSPIRATE"
private const val NO_DOT = "NO_DOT"
const val TAG_NEW = "TAG_NEW"
const val SHOW_IMG = "SHOW_IMG"
private const val TREND_IMAGE = "TREND_IMAGE"
private const val GIFTCARD = "GIFTCARD"
private const val SHOW_CATEGORIES = "SHOW_CATEGORIES"
private const val SHOW_TYPE_FILTER = "SHOW_TYPE_FILTER"
const val BUY_BY_PRODUCT_CATEGORY = "bbyProduct"

const val HIDE_FOUR_GRID = "HIDE_FOUR_GRID"
const val HIDE_TWO_GRID = "HIDE_TWO_GRID"
const val CATEGORY_IMAGE = "CATEGORY_IMAGE"
const val SEPARATOR = "SEPARADOR"
const val REVERSE_RELATED_ORDER = "skip_related_order"
const val INSPIRATE = "INSPIRATE"
const val TITLE = "_TITULO"
const val SEMIDIRECT = "_SEMIDIRECT"
const val DIRECT = "_DIRECT"
const val NOVIEW = "_NOVIEW"
const val VIEW_ALL = "_VER_TODO"
const val VISUAL_FILTER = "VISUAL_FILTER"
const val IMAGE_LEVEL_ONE = "N1"
const val IMAGE_LEVEL_TWO = "N2"
const val MENU = "_MENU"
const val HIDE = "HIDE"

private const val CATEGORY_SCROLL = "CATEGORY_SCROLL"
private const val EXPAND_THIRD_LEVEL = "THIRD_PRODUCTCATEGORY"
private const val SHOP_THE_LOOK = "SHOP_THE_LOOK"
private const val TREND = "TREND"
private const val PROMO_PERCENTAGE = "PROMO_PERCENTAGE"
private const val SHOW_ONLY_PROMO_CATEGORY_TYPE = "CATEGORY_SETTING"
private const val SHOW_ONLY_PROMO_CATEGORY_PATH = "showOnlyPromo"
private const val PRODUCT_FEATURE_FILTER = "SHOW_CAT_FILTER"
/**
 * Pieces used by getProductFeatureFilter and its helpers to build image and spot URLs; the ';'
 * delimiter splits one attachment name into several filter names.
 */
private const val PRODUCT_FEATURE_FILTER_BASE_IMAGE_PATH = "/img/filters/"
private const val PRODUCT_FEATURE_FILTER_MORE_INFO_KEY = "info="
private const val PRODUCT_FEATURE_FILTER_SPOT_QUERY_PARAM = "?spot="
private const val PRODUCT_FEATURE_FILTER_IS_APP_QUERY_PARAM = "&isApp=true"
private const val PRODUCT_FEATURE_FILTER_NAME_QUERY_PARAM = "&filter="
private const val PRODUCT_FEATURE_FILTER_NAME_DELIMITER = ";"
private const val PROMO_COLOR_VALUE = "#ff2d00"
private const val PROMO_COLOR_PATH = "COLOR"
private const val NOHOME = "_NOHOME"
const val IMAGE_MENU_APP = "IMAGE_MENU_APP"

// Moves the non-title children of title subcategories up to the level of the category's own subcategories
fun extractTitleSubcategoryToSameLevel(category: CategoryBO) {
    // Each direct child is kept, and the non-title children of a title child follow it. Only one
    // level is flattened, and nested title categories are dropped. Example: children [A,
    // T_TITULO{B, T2_TITULO}] become [A, T_TITULO, B].
    val subcategories = ArrayList<CategoryBO>()
    for (subcategory in category.subcategories) {
        subcategories.add(subcategory)
        if (isTitleCategory(subcategory)) {
            for (subSubcategory in subcategory.subcategories) {
                if (!isTitleCategory(subSubcategory)) {
                    subcategories.add(subSubcategory)
                }
            }
        }
    }
    // The old list is cleared before a new list is assigned, so any other holder of the old list
    // object sees it empty.
    category.subcategories.clear()
    category.subcategories = subcategories
}

/**
 * Returns a new list and leaves the category's children unchanged. Unlike
 * extractTitleSubcategoryToSameLevel, title children are not kept themselves; only their
 * qualifying children are. Children marked N1 or N2 are left out, and so are children already in
 * the N2 carousel. Those marked N2 come back grouped in one synthetic category at the end.
 */
fun extractTitleSubcategoryToSameLevelAndAddN2Carousel(category: CategoryBO): List<CategoryBO> {
    val subcategories = ArrayList<CategoryBO>()
    // The carousel is collected over the whole subtree, including the category itself if it is
    // marked N2.
    val n2Carousel = getCarouselByLevel(category, IMAGE_LEVEL_TWO)
    category.subcategories.forEach { subcategory ->
        if (isTitleCategory(subcategory)) {
            subcategory.subcategories.forEach { subSubcategory ->
                if (!isTitleCategory(subSubcategory) && !isCategoryInLevel(subSubcategory, IMAGE_LEVEL_ONE) && !isCategoryInLevel(
                        subSubcategory, IMAGE_LEVEL_TWO
                    ) && !n2Carousel.any { it.id == subSubcategory.id }
                ) {
                    subcategories.add(subSubcategory)
                }
            }
        } else if (!isCategoryInLevel(subcategory, IMAGE_LEVEL_ONE) && !isCategoryInLevel(subcategory, IMAGE_LEVEL_TWO) && !n2Carousel.any { it.id == subcategory.id }) {
            // Categories whose subcategories all belong to the N2 carousel are left out
            if (subcategory.subcategories.isNullOrEmpty() || subcategory.subcategories.any { !isCategoryInLevel(it, IMAGE_LEVEL_TWO) }) {
                subcategories.add(subcategory)
            }
        }
    }
    // The synthetic N2 category (key and name "N2", id 1) is always added last, and only when the
    // carousel has members.
    if (n2Carousel.isNotEmpty()) subcategories.add(buildCategoryByCarousel(n2Carousel, IMAGE_LEVEL_TWO))

    return subcategories
}

/**
 * A null input is returned as null. Each category's N1 carousel members are added before that
 * category is checked, so the id check at the next step tests against the carousel of this
 * category and all earlier ones.
 */
fun addN1Carousel(categories: List<CategoryBO>?): List<CategoryBO>? {
    if (categories == null) return null
    val categoriesToAdd = ArrayList<CategoryBO>()
    val n1Carousel = ArrayList<CategoryBO>()
    categories.forEach { category ->
        n1Carousel.addAll(getCarouselByLevel(category, IMAGE_LEVEL_ONE))
        if (!n1Carousel.any { it.id == category.id }) {
            // A category is kept if it is a leaf or has at least one child not marked N1. A
            // category whose children are all N1 is replaced by the carousel entry.
            if (category.subcategories.isNullOrEmpty() || category.subcategories.any { !isCategoryInLevel(it, IMAGE_LEVEL_ONE) }) {
                categoriesToAdd.add(category)
            }
        }
    }
    // The synthetic N1 category (key and name "N1", id 0) is appended last.
    if (n1Carousel.isNotEmpty()) categoriesToAdd.add(buildCategoryByCarousel(n1Carousel, IMAGE_LEVEL_ONE))

    return categoriesToAdd
}

/**
 * Counts the non-title categories on the chain from this category up to, but not including, the
 * root. The root adds 0 whatever its key. Example: R > A > T_TITULO > C gives 2 for C (C and A
 * count; T is skipped).
 */
fun getParentCategoryWithOutTitlesCount(categoryBO: CategoryBO): Int {
    return if (categoryBO.parentCategory == null) {
        0
    } else if (isTitleCategory(categoryBO)) {
        getParentCategoryWithOutTitlesCount(categoryBO.parentCategory)
    } else {
        getParentCategoryWithOutTitlesCount(categoryBO.parentCategory) + 1
    }

}

fun buildCategoryByCarousel(categories: List<CategoryBO>, level: String): CategoryBO {
    val category = CategoryBO()
    category.key = level
    // Any level other than N1 gets id 1.
    category.id = if (level == IMAGE_LEVEL_ONE) ID_LEVEL_ONE else ID_LEVEL_TWO
    category.name = level
    category.subcategories = categories
    return category
}

fun getViewAllOrFirstSubcategory(subcategories: List<CategoryBO>): CategoryBO {
    // Prefers the first child whose key contains _VER_TODO. If none matches, it falls back to the
    // first element, which throws on an empty list.
    return subcategories.firstOrNull { isViewAll(it) } ?: subcategories.first()
}

/**
 * True when the category's viewCategoryId equals the id of one of its direct children.
 */
fun hasCategoryViewHasSubcategory(category: CategoryBO) = category.subcategories.any { it.id == category.viewCategoryId }

fun isAutoScrollCategory(category: CategoryBO?): Boolean {
    return category?.attachments?.any { it.type == CATEGORY_SCROLL } ?: false
}

fun canExpandThirdLevel(category: CategoryBO?): Boolean {
    return category?.attachments?.any { it.name == EXPAND_THIRD_LEVEL } ?: false
}

fun CategoryBO?.isAutoScroll(): Boolean {
    return isAutoScrollCategory(this)
}

fun CategoryBO?.getAutoScrollData(): List<AttachmentBO> {
    return this?.attachments?.filter { it.type == CATEGORY_SCROLL } ?: emptyList()
}

fun isImageMenuCategory(category: CategoryBO?): Boolean {
    return category?.attachments?.any { it.type == IMAGE_MENU_APP } ?: false
}

/**
 * Returns each node in the subtree that is marked for the level, in pre-order, with no node listed
 * twice. A marked leaf child is added here directly. A child with children is not added here; the
 * recursive call adds it through the self check at the top. The starting category is included when
 * it is marked.
 */
fun getCarouselByLevel(category: CategoryBO?, level: String): List<CategoryBO> {
    val carousel = ArrayList<CategoryBO>()
    if (category != null && isCategoryInLevel(category, level)) {
        carousel.add(category)
    }
    category?.subcategories?.forEach { subcategory ->
        if (isCategoryInLevel(subcategory, level) && subcategory.subcategories.isNullOrEmpty()) {
            carousel.add(subcategory)
        }
        if (!subcategory.subcategories.isNullOrEmpty()) {
            carousel.addAll(getCarouselByLevel(subcategory, level))
        }
    }
    return carousel
}

fun isCategoryInLevel(category: CategoryBO?, level: String): Boolean {
    // This is a substring test on the attachment name, so any name containing "N1" or "N2" counts.
    return category?.attachments?.any { it.name.contains(level) } ?: false
}

fun isInspirateCategory(category: CategoryBO): Boolean {
    return category.attachments?.any { it.type == INSPIRATE } ?: false
}

fun showSubcategoryWithInspirateStyle(category: CategoryBO): Boolean {
    return !category.key.contains(NO_INSPIRATE)
}

fun isCategoryNoDot(category: CategoryBO): Boolean {
    // Matches when NO_DOT appears as either the attachment name or its codes, exactly.
    return category.attachments?.any { it.name == NO_DOT || it.codes == NO_DOT }
        ?: false
}

fun CategoryBO.isSubcategoryFilterEnabled() = this.hasAttachment("CATEGORY_FILTER")
fun CategoryBO.hasBubbleFilterWithoutImage() = this.hasAttachment("BUBBLE_NO_IMAGE")

fun CategoryBO.reverseRelatedOrder(): Boolean {
    // Compared case-insensitively against the attachment name.
    return this.attachments?.any { attachmentBO ->
        REVERSE_RELATED_ORDER.equals(attachmentBO.name, ignoreCase = true)
    } ?: false
}

/**
 * Builds a cloned menu tree that leaves out null entries, categories carrying HIDE_CATEGORY_MENU
 * and, with them, their whole subtrees. Each clone receives a new filtered child list instead of
 * having its existing list edited.
 */
fun List<CategoryBO?>.filterOutCategoriesThatAreNotToBeInMenu(): List<CategoryBO> {
    val menuCategories = ArrayList<CategoryBO>()
    for (categoryBO in this) {
        var clonedCategoryBO: CategoryBO? = null
        try {
            if (categoryBO != null && !categoryBO.hasHideCategoryMenuAttachment()) {
                // If clone() returns something that is not a CategoryBO, the cast yields null and
                // the category is skipped.
                clonedCategoryBO = categoryBO.clone() as? CategoryBO
            }
        } catch (e: CloneNotSupportedException) {
            // A category that cannot be cloned is left out of the menu
        }

        if (clonedCategoryBO != null) {
            clonedCategoryBO.subcategories = clonedCategoryBO.subcategories?.filterOutCategoriesThatAreNotToBeInMenu()
            menuCategories.add(clonedCategoryBO)
        }
    }
    return menuCategories
}

fun isTitleCategory(category: CategoryBO): Boolean {
    return category.key.contains(TITLE)
}

fun isNoViewCategory(category: CategoryBO): Boolean {
    return category.key.contains(NOVIEW)
}

fun isDirectCategory(category: CategoryBO): Boolean {
    // A key containing _SEMIDIRECT does not match here, because _DIRECT needs an underscore
    // directly before DIRECT.
    return category.key.contains(DIRECT)
}

fun isSemiDirectCategory(category: CategoryBO): Boolean {
    return category.key.contains(SEMIDIRECT)
}

fun isViewAll(category: CategoryBO): Boolean {
    // Unlike the neighbouring key checks, a null key gives false here.
    return category.key?.contains(VIEW_ALL) ?: false
}

fun isVisualFilterCategory(category: CategoryBO): Boolean {
    return category.key.contains(VISUAL_FILTER)
}

fun isHiddenCategory(category: CategoryBO): Boolean {
    return category.hasAttachment("HIDE_BUBBLE")
}

fun getSeparatorFromCategory(category: CategoryBO): AttachmentBO? {
    return category.attachments?.find { it.name == SEPARATOR }
}

fun CategoryBO.hasHideCategoryMenuAttachment(): Boolean {
    return this.hasAttachment("HIDE_CATEGORY_MENU")
}

fun isShopTheLookCategory(category: CategoryBO?): Boolean {
    return category?.attachments?.any { it.type == SHOP_THE_LOOK } ?: false
}

fun isPromoPercentageCategory(category: CategoryBO?): Boolean {
    return category?.attachments?.any { it.type == PROMO_PERCENTAGE } ?: false
}

fun getTagNewFromCategory(category: CategoryBO): AttachmentBO? {
    return category.attachments?.find { it.type == TAG_NEW }
}

fun getCSSFromCategory(category: CategoryBO): AttachmentBO? {
    return category.attachments?.find { it.type == CSS }
}

fun getVisualFilterCategories(categories: List<CategoryBO>?): List<CategoryBO> {
    return categories?.filter { isVisualFilterCategory(it) } ?: emptyList()
}

fun getMenuOrFirstCategory(categories: List<CategoryBO>): CategoryBO? {
    // Falls back to the first category, and returns null for an empty list.
    return categories.firstOrNull { it.key?.contains(MENU) == true } ?: categories.firstOrNull()
}

/**
 * Looks only at the direct children of each given category, not at deeper levels.
 */
fun getTrendCategoriesByKey(categories: List<CategoryBO>): List<CategoryBO> {
    val trendCategories = mutableListOf<CategoryBO>()
    for (value in categories) {
        for (childCategories in value.subcategories) {
            if (childCategories.key.contains(TREND)) {
                trendCategories.add(childCategories)
            }
        }
    }
    return trendCategories
}

/**
 * Always returns two synthetic categories, keyed with the MAN and WOMAN fragments, in that order.
 * Each takes its name and children from a child of the first input category whose key contains
 * that fragment. The child used is the last one with an isDivider2 attachment. A side with no
 * match comes back with no name and an empty child list.
 */
fun getTrendCategory(categories: List<CategoryBO>): List<CategoryBO> {
    val trendCategory = CategoryBO()
    val boy = CategoryBO()
    val girl = CategoryBO()
    boy.key = MAN
    girl.key = WOMAN
    trendCategory.subcategories = ArrayList()
    boy.subcategories = ArrayList()
    girl.subcategories = ArrayList()
    var boySubcategories: List<CategoryBO> = ArrayList()
    var girlSubcategories: List<CategoryBO> = ArrayList()

    val boyList = categories.filter { it.key.contains(MAN) }
    val girlList = categories.filter { it.key.contains(WOMAN) }

    if (boyList.isNotEmpty() && boyList[0].hasSubcategories()) {
        for (subCategoryBO in categories.filter { it.key.contains(MAN) }[0].subcategories) {

            for (attachment in subCategoryBO.attachments) {
                if (attachment.isDivider2) {
                    boy.name = subCategoryBO.name
                    boySubcategories = subCategoryBO.subcategories
                }
            }
        }
        // Children are copied into the synthetic category's own list, not shared by reference.
        if (!boySubcategories.isNullOrEmpty()) boy.subcategories.addAll(boySubcategories)
    }
    if (girlList.isNotEmpty() && girlList[0].hasSubcategories()) {
        for (subCategoryBO in categories.filter { it.key.contains(WOMAN) }[0].subcategories) {

            subCategoryBO.attachments?.forEach { attachment ->
                if (attachment.isDivider2) {
                    girl.name = subCategoryBO.name
                    girlSubcategories = subCategoryBO.subcategories
                }
            }
        }
        if (!girlSubcategories.isNullOrEmpty()) girl.subcategories.addAll(girlSubcategories)
    }
    return mutableListOf(boy, girl)
}

/**
 * Returns false when the resource flag is off or the item has no children. Otherwise, each child
 * with at least one HIDE attachment overwrites the result, so the last such child decides. The
 * result is true only if all its attachments are HIDE and their count equals the number of the
 * item's children. Example: 2 children, the last one with exactly 2 attachments, both HIDE, gives
 * true.
 */
fun isHideParentCategory(item: CategoryBO): Boolean {
    var hideParent = false
    val hideMenuCategoriesByAttatchment =
        ResourceUtil.getBoolean(R.bool.hide_menu_categories_by_attatchment)
    if (hideMenuCategoriesByAttatchment && item.hasSubcategories()) {
        for (subcategory in item.subcategories) {
            val hiddenAttachments = subcategory.attachments.filter { attachment ->
                attachment.type == HIDE
            }
            if (hiddenAttachments.isNotEmpty()) hideParent =
                hiddenAttachments.size == subcategory.attachments.size && hiddenAttachments.size == item.subcategories.size
        }
    } else {
        hideParent = false
    }
    return hideParent
}

fun isBuyByProductCategory(category: CategoryBO): Boolean {
    return category.attachments.any { it.name == BUY_BY_PRODUCT_CATEGORY }
}

/**
 * Only the first two entries are checked, matching the two-element list that getTrendCategory
 * returns. The result is true if either of them has children.
 */
fun hasAtLeastOneTrend(trendData: List<CategoryBO>): Boolean {
    return if (trendData.isEmpty()) false
    else if (trendData[0].subcategories.isNullOrEmpty()) {
        if (trendData.size <= 1) false
        else !trendData[1].subcategories.isNullOrEmpty()
    } else true
}

fun getManWomanCategories(isWoman: Boolean, trendData: List<CategoryBO>): List<CategoryBO> {
    val key = if (isWoman) WOMAN else MAN
    // Expects at least one entry whose key contains the chosen fragment; otherwise the [0] index
    // throws.
    return trendData.filter { it.key.contains(key) }.toMutableList()[0].subcategories
}

fun shouldGetFooterAndVideoMSpots() =
    ResourceUtil.getBoolean(R.bool.should_get_footer_and_video_mspots)

/**
 * Counts the steps to the root: a root is level 0, its children level 1, and a null category gives
 * -1.
 */
fun getCategoryLevel(category: CategoryBO?): Int {
    var level = -1
    var parent: CategoryBO? = category
    while (parent != null) {
        ++level
        parent = parent.parentCategory
    }
    return level
}

/**
 * Searches breadth-first, one level at a time. Null entries are skipped. When a level has no
 * children left, the next call sees an empty list and returns null.
 */
fun getCategoryById(categoryId: Long?, categories: List<CategoryBO?>?): CategoryBO? {
    if (categoryId == null || categories.isNullOrEmpty()) return null
    val category = categories.find { it?.id == categoryId }
    if (category != null) {
        return category
    }
    val subcategories = arrayListOf<CategoryBO>()
    categories.forEach { subcategories.addAll(it?.subcategories ?: emptyList()) }

    return getCategoryById(categoryId, subcategories)
}

fun filterNoHomeCategories(categories: List<CategoryBO>): MutableList<CategoryBO> {
    return categories.filterNot { it.key.contains(NOHOME) }.toMutableList()
}

fun getFourthLevelBrotherCategories(categoryId: Long?, categories: List<CategoryBO>): List<CategoryBO>? {
    // Returns the found category's children, without those whose attachments have type DIVIDER or
    // DIVIDER2. Returns null if the id is not found anywhere in the tree.
    return getCategoryById(categoryId, categories)?.subcategories?.filterNot { hasType(it, "DIVIDER") || hasType(it, "DIVIDER2") }
}

fun getXtypeFilterProducts(): MutableList<AttributeBO> {
    val modularFilterManager = DIManager.getAppComponent().modularFilterManager
    val filterProductsXType = mutableListOf<AttributeBO>()
    // Returns an empty list when the manager has no filter widgets or no XTYPEFILTER group.
    if (modularFilterManager.filterWidgetList.isNullOrEmpty()) return filterProductsXType

    getProductTypeFilter(modularFilterManager)?.let { attrBO ->
        filterProductsXType.add(AttributeBO("", ResourceUtil.getString(R.string.see_all)))
        filterProductsXType.addAll(modularFilterManager.getAttributeListByGroup(attrBO))
    }
    return filterProductsXType
}

/**
 * Returns an index within the group's attribute list alone. Because getXtypeFilterProducts puts
 * "see all" first, the same value sits one position later in that list. Returns -1 when there are
 * no widgets, no group or no match.
 */
fun getXtypeFilterProductPosition(value: String): Int {
    val modularFilterManager = DIManager.getAppComponent().modularFilterManager
    if (modularFilterManager.filterWidgetList.isNullOrEmpty()) return -1
    val attrBO = getProductTypeFilter(modularFilterManager) ?: return -1
    val attributeListByGroup = modularFilterManager.getAttributeListByGroup(attrBO)
    return attributeListByGroup.indexOfFirst { it.value == value }
}

/**
 * Ids come out in post-order, children before their parent. Example: A{B, C} gives [B, C, A] as
 * strings.
 */
fun extractIdsFromCategoryList(categoryList: List<CategoryBO>): List<String> {
    val categoryIdList = mutableListOf<String>()

    categoryList.forEach { categoryBO ->
        addCategoryIdToList(categoryBO, categoryIdList)
    }

    return categoryIdList.toList()
}

private fun getProductTypeFilter(modularFilterManager: ModularFilterManager): AttributeBO? {
    // The group id is matched case-insensitively here, while isXtypeAttribute compares an
    // attribute's type exactly.
    return modularFilterManager.filtersGroup.find { "XTYPEFILTER".equals(it.id, ignoreCase = true) }
}

fun getNonXTypeSelectedFilters(items: List<AttributeBO>): List<AttributeBO> {
    return items.filterNot { isXtypeAttribute(it) }
}

fun getNonXCatTypeSelectedFilters(items: List<AttributeBO>): List<AttributeBO> {
    return items.filterNot { isXCatAttribute(it) }
}

fun getXCatTypeSelectedFilters(items: List<AttributeBO>): List<AttributeBO> {
    return items.filter { isXCatAttribute(it) }
}

fun hasType(category: CategoryBO, type: String) = category.attachments.any { it.type == type }

/**
 * Returns false only for a category with fewer than three ancestors and no children. Example: a
 * leaf at level 2 gives false, but the same category with children gives true.
 */
fun hasThreeParentCategories(category: CategoryBO): Boolean {
    var hasParentCategories = true
    var ancestorCategory: CategoryBO? = category
    for (i in 0..2) {
        ancestorCategory = ancestorCategory?.parentCategory
    }
    if (ancestorCategory == null && !category.hasSubcategories()) {
        hasParentCategories = false
    }
    return hasParentCategories
}

/**
 * Checks the category itself first, and then only its first child.
 */
fun hasToShowSiblingCategories(category: CategoryBO): Boolean {
    val hasInMainCategory = hasType(category, SHOW_CATEGORIES)
    return if (hasInMainCategory) {
        true
    } else {
        if (!category.hasSubcategories()) return false
        val subcategory = category.subcategories[0]
        hasType(subcategory, SHOW_CATEGORIES)
    }
}

fun isGiftCardCategory(category: CategoryBO) = hasType(category, GIFTCARD)

/**
 * A category without a parent is replaced by the repository's copy with the same id. The given
 * category is kept if the id is null or the repository returns null. A category that has a parent,
 * or a null input, is returned as given.
 */
fun getParentCategoryIfNeeded(category: CategoryBO?): CategoryBO? {
    return if (category?.parentCategory == null) category?.id?.let {
        DIManager.getAppComponent().categoryRepository.getCategory(it)
    } ?: category
    else category
}

fun getParentCategoryIdIfExistsOrThis(categoryId: Long?): Long? {
    return categoryId?.let {
        // Falls back to the given id when the repository has no such category or no parent for it.
        // A null id stays null.
        DIManager.getAppComponent()?.categoryRepository?.getCategory(it)?.parentCategory?.id ?: it
    }
}

fun getColumnsGridType(category: CategoryBO?): ColumnsGridType {
    val hideColumnAttachment =
        category?.attachments?.find { it?.name == HIDE_FOUR_GRID || it?.name == HIDE_TWO_GRID }
    return when {
        hideColumnAttachment == null -> ColumnsGridType.ANY_COLUMNS_GRID
        hideColumnAttachment.name == HIDE_FOUR_GRID -> ColumnsGridType.DISABLE_FOUR_COLUMNS_GRID
        else -> ColumnsGridType.DISABLE_TWO_COLUMNS_GRID
    }
}

fun goToGiftCard(category: CategoryBO, activity: Activity?) {
    // With the resource flag on, navigation happens only for keys ending with a gift card suffix,
    // and the key is passed along. With the flag off, navigation always happens, with false.
    if (ResourceUtil.getBoolean(R.bool.has_its_own_card_detail_activity)) {
        if (isGiftCardCategoryKey(category)) DIManager.getAppComponent().navigationManager.goToGiftCardDetailActivity(activity, category.key)
    } else DIManager.getAppComponent().navigationManager.goToGiftCardDetailActivity(activity, false)
}

fun filterOutHiddenCategories(categories: List<CategoryBO>): List<CategoryBO> {
    return categories.filterNot { isHiddenCategory(it) }
}

private fun isGiftCardCategoryKey(category: CategoryBO): Boolean {
    // The key is upper-cased with the default locale, then compared against the enum constant
    // names as suffixes.
    return category.key.uppercase(Locale.getDefault()).let { key ->
        key.endsWith(GiftCardCategoryKeySuffixEnum.PHYSICAL.name) ||
                key.endsWith(GiftCardCategoryKeySuffixEnum.VIRTUAL.name) ||
                key.endsWith(GiftCardCategoryKeySuffixEnum.BALANCE.name) ||
                key.endsWith(GiftCardCategoryKeySuffixEnum.ACTIVATE.name)
    }
}

fun getTrendingImageFromAttachment(category: CategoryBO): String? {
    return category.attachments?.find { it.type == TREND_IMAGE }?.path
}

fun shouldShowParentCategoryName(category: CategoryBO): Boolean {
    val parentCategory = category.parentCategory
    val categoryName = category.nameEn
    // Requires a parent with a name and an English name on the category itself.
    val hasNames = parentCategory != null && parentCategory.name != null && categoryName != null
    if (ResourceUtil.getBoolean(R.bool.show_parent_category_name_always_into_product_list)) {
        return hasNames
    } else {
        val currentLocale = Locale.getDefault()
        // Without the resource flag, the parent's name is shown only when the English name equals
        // one of these three labels, ignoring case.
        return hasNames &&
                ("ScanView All".equals(categoryName, ignoreCase = true)
                        || "View All".equals(categoryName, ignoreCase = true)
                        || "New In".equals(categoryName, ignoreCase = true))
    }
}

fun hasShowTypeFilter(category: CategoryBO) = hasType(category, SHOW_TYPE_FILTER)

fun getSelectedXFilter(attributes: List<AttributeBO>?) = attributes?.firstOrNull { isXtypeAttribute(it) }
fun getSelectedXCatFilter(attributes: List<AttributeBO>?) = attributes?.firstOrNull { isXCatAttribute(it) }
fun isXtypeAttribute(item: AttributeBO) = item.type == "XTYPEFILTER"
fun isXCatAttribute(item: AttributeBO) = item.type == "XCATFILTER"
fun hasProductFeatureFilterType(category: CategoryBO) = hasType(category, PRODUCT_FEATURE_FILTER)
fun getCategoryUrl(category: CategoryBO): String {
    var hostName = StringBuilder()
        .append(Session.store()?.hostName).append("/")
        .append(Session.store()?.countryCode?.lowercase(Locale.getDefault())).toString()

    if (category.parentCategory != null) {
        hostName += "/" + StringUtils.slugify(category.parentCategory.name)
    }
    if (category.name != null) {
        hostName += "/" + StringUtils.slugify(category.name) + "-c" + category.id
    }
    var finalUrl = hostName
    if (!finalUrl.startsWith("http")) {
        finalUrl = "https://$finalUrl"
    }
    finalUrl += ".html"
    return finalUrl
}

fun isXtypeIdAttribute(item: AttributeBO) = item.id == "XTYPEFILTER"
fun isXCatIdAttribute(item: AttributeBO) = item.id == "XCATFILTER"
fun getAttachment(category: CategoryBO, attachmentType: String) = category.attachments.find { it.type == attachmentType }
fun getNewProductsAttachmentText(category: CategoryBO) = category.attachments.find { it.type == "NEW_PRODUCTS" }?.name
fun filterOutNoValueAttribute(attributes: List<AttributeBO>) = attributes.filterNot { it.value.isNullOrEmpty() }

fun hasAnyNoveltyCategory(categories: List<CategoryBO>?): Boolean {
    // Matched against the category identifier, while isNoveltyCategory matches the same strings
    // against the key.
    return categories?.any {
        "PULL_HOMBRE_NOVEDADES_NEW" == it.identifier || "PULL_MUJER_NOVEDADES_NEW" == it.identifier
    } ?: false
}

fun isNoveltyCategory(category: CategoryBO?): Boolean {
    return category != null && ("PULL_HOMBRE_NOVEDADES_NEW" == category.key || "PULL_MUJER_NOVEDADES_NEW" == category.key)
}

fun isPromoCategory(category: CategoryBO?): Boolean {
    // Both the name and the path must match; either alone is not enough.
    return category?.attachments?.any { attachmentBO ->
        attachmentBO.name == PROMO_COLOR_VALUE && attachmentBO.path == PROMO_COLOR_PATH
    } ?: false
}

fun isOnlyPromoCategory(category: CategoryBO?): Boolean {
    return category?.attachments?.any { attachmentBO ->
        attachmentBO.type == SHOW_ONLY_PROMO_CATEGORY_TYPE && attachmentBO.path == SHOW_ONLY_PROMO_CATEGORY_PATH
    } ?: false
}

/**
 * Builds the feature filter list for the manager's current category. A "see all" entry comes first
 * when the PRODUCT_FEATURE_FILTER attachment has a name. It is followed by one entry per
 * ';'-separated name. Example: name "A;B" with path "info=x" gives see-all, A and B. A's spot is
 * the endpoint value followed by "?spot=x&filter=A&isApp=true", and its image is the static URL
 * followed by "/img/filters/A.jpg".
 */
fun getProductFeatureFilter(): MutableList<ProductFeatureFilterBO> {
    val filterManager = DIManager.getAppComponent().modularFilterManager

    val imageBaseUrl = Session.store()?.staticUrl.orEmpty()
    val spotBaseUrl = DIManager.getAppComponent().sessionData.getString(
        "ENDPOINT",
    )
    // With no current category, the id is empty, so the see-all image path ends in
    // "/img/filters/.jpg".
    val currentCategoryId = filterManager.currentCategory?.id?.toString() ?: ""
    val result = mutableListOf<ProductFeatureFilterBO>()
    val catalogFilterAttachment = filterManager.currentCategory?.attachments?.find {
        it.type == PRODUCT_FEATURE_FILTER
    }

    val filterInfoPath = getInfoPath(catalogFilterAttachment)

    if (catalogFilterAttachment?.name.isNotEmpty()) {
        result.add(
            getSeeAllProductFeatureFilter(
                imageBaseUrl,
                currentCategoryId
            )
        )
    }

    result.addAll(
        matchProductFeatureFilter(
            catalogFilterAttachment,
            spotBaseUrl,
            filterInfoPath,
            imageBaseUrl
        )
    )

    return result
}

/**
 * Removes the first "info=" found anywhere in the path, ignoring case. Example: "INFO=x" gives
 * "x". Returns null when the path is null or lacks the key, and then no spot URLs are built.
 */
private fun getInfoPath(
    attachment: AttachmentBO?
): String? {
    val path = attachment?.path
    return if (path?.contains(
                PRODUCT_FEATURE_FILTER_MORE_INFO_KEY,
                ignoreCase = true
            ) == true
    ) {
        path.replaceFirst(
            PRODUCT_FEATURE_FILTER_MORE_INFO_KEY,
            "",
            ignoreCase = true
        )
    } else {
        null
    }
}

private fun getSeeAllProductFeatureFilter(
    imageBaseUrl: String,
    currentCategoryId: String
): ProductFeatureFilterBO {
    // The see-all image is named after the current category id rather than a filter name.
    val image =
        "$imageBaseUrl$PRODUCT_FEATURE_FILTER_BASE_IMAGE_PATH$currentCategoryId.jpg"

    return ProductFeatureFilterBO(
        getFakeSeeAllProductFeatureFilter(),
        image,
        ""
    )
}

private fun matchProductFeatureFilter(
    attachment: AttachmentBO?,
    spotBaseUrl: String,
    filterInfoPath: String?,
    imageBaseUrl: String
): List<ProductFeatureFilterBO> {
    val modularFilterManager = DIManager.getAppComponent().modularFilterManager
    // A null attachment or name gives an empty list. An entry's attribute is null when no filter
    // group has an attribute with that exact name.
    return attachment?.name?.split(PRODUCT_FEATURE_FILTER_NAME_DELIMITER)?.map { name ->
        val spot = if (!filterInfoPath.isNullOrEmpty()) {
            "$spotBaseUrl" +
                    PRODUCT_FEATURE_FILTER_SPOT_QUERY_PARAM +
                    filterInfoPath +
                    PRODUCT_FEATURE_FILTER_NAME_QUERY_PARAM +
                    name +
                    PRODUCT_FEATURE_FILTER_IS_APP_QUERY_PARAM
        } else null
        val image = "$imageBaseUrl$PRODUCT_FEATURE_FILTER_BASE_IMAGE_PATH${name}.jpg"
        val attribute = getProductFeatureFilterAttribute(
            modularFilterManager,
            name
        )

        ProductFeatureFilterBO(
            attribute,
            image,
            spot
        )
    } ?: emptyList()
}

fun getFakeSeeAllProductFeatureFilter(): AttributeBO {
    // The XCATFILTER type makes isXCatAttribute match this entry, so getXCatTypeSelectedFilters
    // keeps it and getNonXCatTypeSelectedFilters drops it.
    return AttributeBO("", ResourceUtil.getString(R.string.see_all)).also { seeAll ->
        seeAll.type = "XCATFILTER"
    }
}

private fun getProductFeatureFilterAttribute(
    filterManager: ModularFilterManager,
    name: String
): AttributeBO? {
    // Groups are searched in this order, and the first group holding the name wins.
    return findInParentAttrList(filterManager, "XCATFILTER", name)
        ?: findInParentAttrList(filterManager, "XTYPEFILTER", name)
        ?: findInParentAttrList(filterManager, "XCOLFILTER", name)
}

private fun findInParentAttrList(
    filterManager: ModularFilterManager,
    productFilter: String,
    name: String
): AttributeBO? {
    return filterManager.getAttributeListByGroup(getParentAttr(filterManager, productFilter)).find { it.name == name }
}

private fun getParentAttr(
    filterManager: ModularFilterManager,
    productFilter: String
): AttributeBO? {
    return filterManager.filtersGroup.find { productFilter.equals(it.id, ignoreCase = true) }
}

private fun addCategoryIdToList(category: CategoryBO, categoryIdList: MutableList<String>) {
    // Recursing before adding the category's own id gives the post-order that
    // extractIdsFromCategoryList returns.
    if (category.subcategories.isNotEmpty()) {
        category.subcategories.forEach { addCategoryIdToList(it, categoryIdList) }
    }
    categoryIdList.add(category.id.toString())
}
