package es.braratra.elvatec.ui.menu.viewModel.model

import androidx.annotation.AnimRes
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.util.hasType
import es.braratra.elvatec.util.isNoViewCategory

const val TEXT_SIZE_SELECTED = 16f
const val COLOR = "COLOR"
const val IS_TOP_BOLD = "IS_TOP_BOLD"
const val HIDE = "HIDE"
const val WOMAN = "_MUJER_"
const val MAN = "_HOMBRE_"


/**
 * Creates and returns a [MenuCategories] instance with a woman and a man sub categories with their
 * proper values.
 *
 * @return a [MenuCategories] populated with the woman and man categories
 */
fun buildMenuCategories(categories: List<CategoryBO>): MenuCategories {
    val manList = buildGenderList(categories, MAN)
    val womanList = buildGenderList(categories, WOMAN)
    return MenuCategories(manList, womanList)
}

private fun buildGenderList(categories: List<CategoryBO>, gender: String): CategoryBO? {
    // Only the first category whose key contains the marker is kept, so the result is null when no
    // key matches.
    return categories.firstOrNull { it.key.contains(gender) }
}

fun getUsableCategories(categories: List<CategoryBO>?): List<CategoryBO> {
    // A null input gives an empty list, never null.
    return categories?.filter { isAProperMenuCategory(it) } ?: emptyList()
}

private fun isAProperMenuCategory(category: CategoryBO): Boolean {
    return !hasType(category, HIDE) &&
            !isNoViewCategory(category) &&
            !hasType(category, "DIVIDER")
}

/**
 * Return all the categories that the menu adapter can use. All the categories that should not be
 * displayed are removed (they have the type HIDE, they are no view categories, or they have the
 * type "DIVIDER" or "DIVIDER2").
 */
fun filterForMenuAdapterCategories(categories: List<CategoryBO>?): List<CategoryBO> {
    // DIVIDER2 is removed only here, so getUsableCategories still returns DIVIDER2 entries.
    return getUsableCategories(categories).filter { !hasType(it, "DIVIDER2") }
}

fun shouldAutoOpenFirstChild(category: CategoryBO): Boolean {
    // True only when the first subcategory passes the menu filter, has a viewCategoryId, and that
    // id equals this category's id. Null or empty subcategories give false.
    return category.subcategories
            ?.firstOrNull()
            ?.let { if (!isAProperMenuCategory(it)) return false else it }
            ?.let { it.viewCategoryId ?: return false }
            ?.let { it == category.id } ?:
            false
}

@AnimRes
fun enterAnim(comesFromRight: Boolean): Int {
    return if (comesFromRight) {
        R.anim.slide_from_right_enter
    } else {
        R.anim.slide_from_left_enter
    }
}

@AnimRes
fun exitAnim(comesFromRight: Boolean): Int {
    return if (comesFromRight) {
        R.anim.slide_from_left_exit
    } else {
        R.anim.slide_from_right_exit
    }
}
