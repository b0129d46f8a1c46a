/*
 * Holds a category and a gender and, when invoked with a Trackeable, forwards both to its
 * menu-category-clicked callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.CategoryBO

internal class OnHomeMenuCategoryClickedAction(
    private val category: CategoryBO,
    private val gender: Gender
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onHomeMenuCategoryClicked(category, gender)
    }
}
