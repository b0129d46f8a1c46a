package es.braratra.elvatec.manager

import es.braratra.elvatec.data.bo.CategoryBO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the category tree of the current store once it has been loaded, for screens and web
 * views that need it without asking the server again. Null until then.
 */
@Singleton
class DashboardManager @Inject constructor() {

    var categories: List<CategoryBO>? = null

    fun clear() {
        categories = null
    }
}
