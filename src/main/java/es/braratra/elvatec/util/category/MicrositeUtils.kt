package es.braratra.elvatec.util.category

import es.braratra.elvatec.data.bo.CategoryBO

/**
 * Categories that open a microsite (a lookbook) instead of a product list.
 */
object MicrositeUtils {

    /** Whether the category is a lookbook (its type or key says so). */
    @JvmStatic
    fun isLookbook(category: CategoryBO?): Boolean = category?.isLookbook == true
}
