package es.braratra.elvatec.ui.category.controller

import es.braratra.elvatec.data.bo.CategoryBO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The category the user is browsing.
 */
@Singleton
class CategoryManager @Inject constructor() {

    var currentCategory: CategoryBO? = null

    /**
     * Forgets the category being browsed (e.g. a deep link opened a single product).
     */
    fun reset() {
        currentCategory = null
    }

    /**
     * Forgets everything kept of the store's categories (the store or language changed).
     */
    fun clear() {
        currentCategory = null
    }
}
