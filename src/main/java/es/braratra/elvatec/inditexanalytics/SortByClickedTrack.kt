/*
 * Defers a sort-by click for one category and reports that category to each Trackeable it is
 * invoked with.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO

internal class SortByClickedTrack(private val category: CategoryBO) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onSortByClicked(category)
}
