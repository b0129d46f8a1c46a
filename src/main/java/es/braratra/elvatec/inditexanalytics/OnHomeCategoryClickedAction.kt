/*
 * Holds a category, an optional image flag and a gender; invoking it forwards them to the
 * Trackeable's category-clicked callback, passing a null flag through unchecked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.CategoryBO

internal class OnHomeCategoryClickedAction(
    private val category: CategoryBO,
    private val isImage: Boolean?,
    private val gender: Gender
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onHomeCategoryClicked(category, isImage, gender)
    }
}
