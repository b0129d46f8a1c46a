/*
 * Turns the customizable XMedia areas of one product colour into a ProductCustomizationConfigVO,
 * delivered on a new LiveData. It posts loading and asks MultimediaManager for the areas. It then
 * pools their typographies and colours without duplicate IDs and downloads fonts for the session
 * store. Finally it posts the config with the areas grouped by area type. No areas, or any
 * throwable along the way, ends in an error result instead.
 */
package es.braratra.android.project.features.customizeproduct.domain

import androidx.lifecycle.LiveData
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.customizeproduct.ProductCustomizationConfigVO
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.common.QuaravoLiveData
import javax.inject.Inject

/**
 * Builds the customization config from the product's own XMedia: each customizable image of the
 * colour is an area, and the areas bring their own colours and typographies.
 */
class GetProductCustomizationPropertiesFromXMediaUseCase @Inject constructor(
    private val multimediaManager: MultimediaManager,
    private val downloadStaticFontsUseCase: DownloadStaticFontsUseCase,
) {

    // Posts loading first, then one success or error on the same LiveData.
    suspend operator fun invoke(product: ProductBundleBO, colorId: String): LiveData<AsyncResult<ProductCustomizationConfigVO>> {
        val liveData = QuaravoLiveData<AsyncResult<ProductCustomizationConfigVO>>()
        liveData.postValue(AsyncResult.loading(null))
        try {
            val areas = multimediaManager.getCustomizableImageAreas(product, colorId, emptyList(), XMediaLocation.CUSTOMIZABLE_PRODUCT, null)
            if (areas.isEmpty()) {
                liveData.postValue(AsyncResult.error(NullPointerException("The product has no customizable area"), null))
                return liveData
            }
            // The first occurrence wins: if two areas both carry typography ID 5, only the earlier
            // area's one is kept.
            val typographies = areas.flatMap { it.typographies.orEmpty() }.distinctBy { it.id }
            val colors = areas.flatMap { it.colors.orEmpty() }.distinctBy { it.id }
            val store = Session.store()
            // With no session store or no typographies the font download is skipped, and success
            // still follows.
            if (store != null && typographies.isNotEmpty()) {
                // A throw from the download reaches the catch, so an error is posted instead of
                // success.
                downloadStaticFontsUseCase(typographies, store)
            }
            liveData.postValue(AsyncResult.success(ProductCustomizationConfigVO(areas.groupBy { it.areaType }, colors, typographies)))
        } catch (exception: Throwable) {
            AppUtils.log(exception)
            liveData.postValue(AsyncResult.error(exception, null))
        }
        // postValue delivers on the main thread later, and observers attaching to the returned
        // LiveData get only the latest value, so the loading state may never be seen.
        return liveData
    }
}
