/*
 * Builds the customization setup for a product from a CMS properties JSON string in the app
 * configuration, and hands the outcome back as a LiveData that holds a loading state, then either
 * a success or a generic error. invoke parses and maps the JSON, then
 * createProductCustomizationConfiguration picks the product's customizable attributes and matches
 * them to CMS areas. The first matched area whose type is embroidery or hot stamping decides which
 * colors and typographies apply to every area. Fonts are downloaded before the image areas are
 * fetched, and each area without typographies then gets the shared lists and a text limit.
 */
package es.braratra.android.project.features.customizeproduct.domain

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.model.customizeproduct.CustomizableProductAreaBO
import es.braratra.android.project.model.customizeproduct.CustomizableProductCmsPropertiesDTO
import es.braratra.android.project.model.customizeproduct.CustomizableProductColorBO
import es.braratra.android.project.model.customizeproduct.CustomizableProductTypographyBO
import es.braratra.android.project.model.customizeproduct.ProductCustomizationConfigVO
import es.braratra.android.project.model.customizeproduct.ProductCustomizationPropertiesBO
import es.braratra.android.project.repository.customizeproduct.mapper.CustomizeProductPropertiesMapper
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.StoreBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.data.repository.config.TranslationsRepository
import es.braratra.elvatec.inditexcms.util.LogUtils
import es.braratra.elvatec.manager.MultimediaManager
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.QuaravoLiveData
import javax.inject.Inject

class GetProductCustomizationPropertiesFromCMSUseCase
@Inject constructor(private val multimediaManager: MultimediaManager,
                    private val downloadStaticFontsUseCase: DownloadStaticFontsUseCase,
                    private val translationsRepository: TranslationsRepository) {

    // The whole flow runs before the LiveData is returned. A null configuration, meaning no usable
    // area, is still posted as a success.
    suspend operator fun invoke(product: ProductBundleBO, colorId: String, store: StoreBO): LiveData<AsyncResult<ProductCustomizationConfigVO>> {
        val liveData = QuaravoLiveData<AsyncResult<ProductCustomizationConfigVO>>()
        liveData.postValue(AsyncResult.loading(null))

        try {
            val userPropertiesString = AppConfiguration.getCustomizableProductPropertiesValue()
            val properties = Gson().fromJson(userPropertiesString, CustomizableProductCmsPropertiesDTO::class.java)

            // Map Properties to BO
            val propertiesBO = CustomizeProductPropertiesMapper.dtoToBO(properties)

            // get and process configuration
            val config = createProductCustomizationConfiguration(product, colorId, store, propertiesBO)

            liveData.postValue(AsyncResult.success(config))
        } catch (exception: Throwable) {
            // Any failure, such as a parse error, a mapping error or a failed font download, is
            // posted as the same error below, so observers cannot tell the cause.
            AppUtils.log(exception)
            // Any failure (JSON parsing, mapping, font download) ends up
            // as this same generic error.
            liveData.postValue(createDefaultError())
        }

        return liveData
    }

    private fun createDefaultError(): AsyncResult<ProductCustomizationConfigVO> {
        return AsyncResult.error(NullPointerException(ResourceUtil.getString(R.string.error_retrieving_customization_properties)), null)
    }

    // Returns null in three cases: the product has no customizable attributes, the CMS defines no
    // areas, or no matched area is of type EMBROIDERY or HOTSTAMPING.
    suspend fun createProductCustomizationConfiguration(product: ProductBundleBO, colorId: String, store: StoreBO, properties: ProductCustomizationPropertiesBO): ProductCustomizationConfigVO? {
        val filteredAttributes = filterByCustomizablesAttributes(product)
        if (filteredAttributes.isEmpty()) return null

        val areaTypes = properties.areas
        if (areaTypes.isEmpty()) return null

        // Check available AreaTypes linked to available attributes ids
        val matchedAreas = matchAreasWithAttributes(areaTypes, filteredAttributes)

        // Get definitive areaType to use
        val firstAreaType = getFirstAreaType(matchedAreas) ?: return null

        // Only the first chosen area's type picks the color and typography set. All areas share
        // that set even if their own types differ.
        val (colors, typographies) = getColorTypographyPair(firstAreaType.customizationType, properties)

        if (typographies.isNotEmpty()) downloadStaticFontsUseCase(typographies, store)

        val areas = multimediaManager.getCustomizableImageAreas(product, colorId, matchedAreas, null, null)

        val customizableAreas = areas.groupBy { it.areaType }
        // set texts,colors,typographies data to configuration
        customizableAreas.keys.forEach { areaTypeType ->
            val areaTypeCategory = areaTypeType.key
            val areas = customizableAreas.getValue(areaTypeType)
            // Areas that already have typographies keep their colors and text limit. Only areas
            // whose typographies are null are filled in.
            areas.forEach { area ->
                if (area.typographies == null) {
                    // Sets all typographies for all available areas
                    area.typographies = typographies
                    // Sets all colors for all available areas
                    area.colors = colors
                    // This parses the text-length JSON again for each area that is filled in.
                    area.textlimit = getMaxCustomTextLength(areaTypeCategory)
                }
            }
        }
        return ProductCustomizationConfigVO(customizableAreas, colors, typographies)
    }

    private fun getColorTypographyPair(customizationType: String?,properties: ProductCustomizationPropertiesBO): Pair<List<CustomizableProductColorBO>, List<CustomizableProductTypographyBO>> {
        val colors: List<CustomizableProductColorBO>
        val typographies: List<CustomizableProductTypographyBO>

        // Any type other than EMBROIDERY, including null, falls back to the hot-stamping set. Only
        // the hot-stamping colors get their names translated.
        if (customizationType == "EMBROIDERY") {
            colors = properties.embroidery?.colors ?: emptyList()
            typographies = properties.embroidery?.typographies ?: emptyList()
        } else {
            colors = applyCmsTranslationsForColors(properties.hotStamping?.colors)
            typographies = properties.hotStamping?.typographies ?: emptyList()
        }

        return Pair(colors, typographies)
    }

    // Each color name is used as a translation key. The copy keeps every other field, and null
    // colors give an empty list.
    private fun applyCmsTranslationsForColors(colors: List<CustomizableProductColorBO>?) =
            colors?.map { color ->
                color.copy(name = translationsRepository.getTranslations(color.name))
            } ?: emptyList()

    private fun filterByCustomizablesAttributes(product: ProductBundleBO): List<AttributeBO> {
        val attributes = (product.attributes ?: emptyList())
        val productBOAttributes = (product.productBO?.attributes ?: emptyList())
        // Joins the bundle's attributes with its inner product's attributes. Nulls are dropped,
        // only customizable-area attributes are kept, and equal entries are merged.
        return (attributes + productBOAttributes)
                .filterNotNull()
                .filter(AttributeBO::isCustomizableArea)
                .distinct()
    }

    private fun matchAreasWithAttributes(areas: List<CustomizableProductAreaBO>, filteredAttributes: List<AttributeBO>): List<CustomizableProductAreaBO> {
        val attributeValues = filteredAttributes.map { it.value }
        // The result follows attribute order, not area order, and unmatched values are dropped.
        // For example, values [A, B] against areas for [B, C] yield only the B area.
        return attributeValues.map { attribute ->
            areas.firstOrNull { it.attribute == attribute }
        }.filterNotNull()
    }

    private fun getFirstAreaType(areaTypes: List<CustomizableProductAreaBO>): CustomizableProductAreaBO? {
        // Because the list is in attribute order, the first matching attribute decides the
        // customization type.
        return areaTypes.firstOrNull {
            it.customizationType == "EMBROIDERY" ||
                    it.customizationType == "HOTSTAMPING"
        }
    }

    private fun getMaxCustomTextLength(key: String): Int {
        // The min-length integer resource is the default. It is kept if the config JSON fails to
        // parse, and it is passed to asInteger as the fallback for the key.
        var value = ResourceUtil.getInteger(R.integer.customization_text_min_length)
        try {
            val gson = Gson()
            val type = object : TypeToken<Map<String, String>>() {}.type
            val map = gson.fromJson(AppConfiguration.getCustomizableProductTextLengthValue(), type) as Map<String, String>
            value = NumberUtils.asInteger(map[key], value)
        } catch (e: Throwable) {
            LogUtils.log(e)
        }

        return value
    }
}
