/*
 * Captures the context of a toolbar cart click and replays it against a Trackeable when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ScreenInfo

/**
 * Function1<Trackeable, Unit> is the same type as (Trackeable) -> Unit, so this class is
 * interchangeable with the other helpers.
 */
internal class AnalyticsHelperToolbarCartClicked(
    private val genderType: Gender?,
    private val screen: ScreenInfo?,
    private val category: CategoryBO?,
    private val searchTerm: String?,
    private val product: ProductBundleBO?
    ) : Function1<Trackeable, Unit> {
    /**
     * Passes all five captured values unchanged, including any that are null.
     */
    override fun invoke(client: Trackeable) =
        client.onToolbarCartClicked(genderType, screen, category, searchTerm, product)
}
