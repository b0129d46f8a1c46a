/*
 * Forwards a possibly null category, fixed at construction, to onDeleteFeaturedCategoryClicked on
 * the Trackeable it is invoked with.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO

internal class DeleteFeaturedCategoryClickedLambda(private val category: CategoryBO?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onDeleteFeaturedCategoryClicked(category)
    }
}
