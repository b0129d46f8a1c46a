/*
 * Holds a category and, on each invoke, reports it to the client's homeTrendingCategoryClick
 * handler.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO

class HomeTrendingCategoryClickTrack(
    private val category: CategoryBO
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.homeTrendingCategoryClick(category)
    }
}
