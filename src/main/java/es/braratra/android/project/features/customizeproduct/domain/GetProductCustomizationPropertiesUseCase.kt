/*
 * Fetches a store's customization properties from the repository and turns each emitted result
 * into a configuration that groups a product's customizable image areas by area type. The invoke
 * call wraps the repository LiveData in a source-mapped LiveData, so every emission passes through
 * mapResponse and then createProductCustomizationConfiguration, which downloads fonts and fills in
 * each area's typographies, colors and text limit. A null source, or a null result from mapping,
 * is replaced by an error result. The per-area text limit comes from a JSON map in the app
 * configuration, keyed by area type key.
 */
package es.braratra.android.project.features.customizeproduct.domain

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.common.android.util.MutableSourceAndTypeLiveData
import es.braratra.android.project.model.customizeproduct.AreaType
import es.braratra.android.project.model.customizeproduct.CustomizableImageWithTextAreaBO
import es.braratra.android.project.model.customizeproduct.CustomizableProductAreaBO
import es.braratra.android.project.model.customizeproduct.CustomizableProductColorBO
import es.braratra.android.project.model.customizeproduct.CustomizableProductTypographyBO
import es.braratra.android.project.model.customizeproduct.ProductCustomizationConfigVO
import es.braratra.android.project.model.customizeproduct.ProductCustomizationPropertiesBO
import es.braratra.android.project.repository.customizeproduct.ProductCustomizationRepository
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.inditexcms.util.LogUtils
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.ResourceUtil
import javax.inject.Inject

class GetProductCustomizationPropertiesUseCase
@Inject constructor(
    private val customizationRepository: ProductCustomizationRepository,
    private val multimediaManager: MultimediaManager,
    private val downloadStaticFontsUseCase: DownloadStaticFontsUseCase,
) {
    // The repository LiveData is attached with changeSource right after the mapper is built, so
    // the returned LiveData emits one mapped result for each repository emission.
    suspend operator fun invoke(product: ProductBundleBO,colorId:String,store: StoreBO): LiveData<AsyncResult<ProductCustomizationConfigVO>> {
        val data =
            customizationRepository.getCustomizeProductConfig(store.id)

        val mappedData = MutableSourceAndTypeLiveData<AsyncResult<ProductCustomizationPropertiesBO>, AsyncResult<ProductCustomizationConfigVO>> { source ->
            if (source != null) {
                // If mapResponse returns null, the Elvis operator turns that into the same error
                // result used for a null source.
                return@MutableSourceAndTypeLiveData mapResponse(source, product,colorId, store) ?: throwError()
            }

            throwError()
        }.apply {
            changeSource(data)
        }
        return mappedData.liveData()
    }

    private fun throwError(): AsyncResult<ProductCustomizationConfigVO> {
        return AsyncResult.error(NullPointerException("Error retrieving customization properties"), null)
    }

    private suspend fun mapResponse(
        response: AsyncResult<ProductCustomizationPropertiesBO>,
        product: ProductBundleBO,
        colorId:String,
        store: StoreBO
    ): AsyncResult<ProductCustomizationConfigVO>? {
        // When response data is null, nothing is built and changeData receives null as the new
        // data.
        val customizeProductProperties = response.data?.let {
            createProductCustomizationConfiguration(
                it.embroidery?.colors,
                it.embroidery?.typographies,
                product,
                colorId,
                it.areas,
                store
            )
        }

        return AsyncResult.changeData(response, customizeProductProperties)
    }

    private suspend fun createProductCustomizationConfiguration(
        colors: List<CustomizableProductColorBO>?,
        typographies: List<CustomizableProductTypographyBO>?,
        product: ProductBundleBO,
        colorId:String,
        areas: List<CustomizableProductAreaBO>?,
        store: StoreBO
    ): ProductCustomizationConfigVO? {
        // The configuration is built only when colors, typographies and areas all pass isNotEmpty;
        // otherwise the result carries null data.
        if (!colors.isNotEmpty() || !typographies.isNotEmpty() || !areas.isNotEmpty()) {
            return null
        }

        // A boolean resource decides whether area images are looked up under the
        // customizable-product media location or with no location.
        val location = if (ResourceUtil.getBoolean(R.bool.customizations__product_areas_by_location)) XMediaLocation.CUSTOMIZABLE_PRODUCT else null
        val configuredImageAreas = multimediaManager.getCustomizableImageAreas(
            product,
            colorId,
            areas,
            location,
            null
        )

        // Group areas by area type
        val areasByType = mutableMapOf<AreaType, MutableList<CustomizableImageWithTextAreaBO>>()
        configuredImageAreas.forEach { area ->
            val areaType = area.areaType
            // getOrPut creates each type's list on first sight, and mutableMapOf keeps area types
            // in the order they first appear.
            areasByType.getOrPut(areaType) { mutableListOf() }.add(area)
        }

        // Download custom fonts from area typographies
        configuredImageAreas.forEach { area ->
            area.typographies?.let { downloadStaticFontsUseCase(it, store) }
        }
        // Download custom fonts from global typographies
        try {
            // Only the global font download is wrapped, so a failure here is logged and building
            // continues, while a failure in a per-area download propagates to the caller.
            downloadStaticFontsUseCase(typographies, store)
        } catch (e: Exception) {
            AppUtils.log(e)
        }

        // Areas without typographies get the global typographies and colors; otherwise keep the last area's own ones
        var firstTypographies: List<CustomizableProductTypographyBO>? = null
        var firstColors: List<CustomizableProductColorBO>? = null

        areasByType.forEach { (areaType, areas) ->
            areas.forEach { area ->
                val areaTypographies = area.typographies
                val areaColors = area.colors

                // Areas without typographies get the global lists and a text limit; areas with
                // their own lists record them, and a later such area overwrites an earlier one.
                if (areaTypographies.isNullOrEmpty()) {
                    area.typographies = typographies
                    area.colors = colors
                    area.textlimit = getMaxCustomTextLength(areaType.key)
                } else {
                    firstTypographies = areaTypographies
                    firstColors = areaColors
                }
            }
        }

        // If any area has its own typographies, use the last ones found for all areas
        if (firstTypographies != null) {
            // Example: area A has no typographies and area B has its own list T with colors C. A
            // first gets the global lists and a text limit, then this pass sets A and B to T and
            // C. A keeps its text limit.
            areasByType.values.forEach { areas ->
                areas.forEach { area ->
                    area.typographies = firstTypographies
                    area.colors = firstColors
                }
            }
        }

        // Return final configuration
        return ProductCustomizationConfigVO(areasByType, colors, typographies)
    }

    private fun getMaxCustomTextLength(areaKey: String): Int {
        // The integer resource is the default, and it stays in effect if reading or parsing the
        // configuration throws.
        var customTextLength = ResourceUtil.getInteger(R.integer.customization_text_min_length)
        try {
            val textLengthValue = AppConfiguration.getCustomizableProductTextLengthValue()
            val textLengthMap = Gson().fromJson<Map<String, String>>(
                textLengthValue,
                object : TypeToken<Map<String, String>>() {

                }.type
            )
            // Example: a configuration value of {"front":"20"} with areaKey "front" passes "20" to
            // asInteger. A key missing from the map passes null, and the resource default is given
            // as the fallback.
            customTextLength = NumberUtils.asInteger(textLengthMap[areaKey], customTextLength)
        } catch (t: Throwable) {
            LogUtils.log(t)
        }
        return customTextLength
    }
}
