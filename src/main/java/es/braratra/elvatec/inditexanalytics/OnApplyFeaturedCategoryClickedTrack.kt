/*
 * Holds a required category and passes it to onApplyFeaturedCategoryClicked each time it is
 * invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO

class OnApplyFeaturedCategoryClickedTrack(
    private val category: CategoryBO
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onApplyFeaturedCategoryClicked(category)
    }
}
