/*
 * Backs a product customization screen. Its repository and use case are injected when it is
 * created. It loads product detail and fetches the customization config on the IO dispatcher, and
 * publishes that config through one LiveData whose source is swapped on each request. It also
 * turns the user's size, color, area and typography picks into a CustomizationBO. Helpers read the
 * allowed text length from configuration and add or remove dots between characters.
 */
package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.common.android.util.MutableSourceLiveData
import es.braratra.android.project.features.customizeproduct.domain.GetProductCustomizationProperties
import es.braratra.android.project.model.customizeproduct.CustomizableImageWithTextAreaBO
import es.braratra.android.project.model.customizeproduct.CustomizableProductColorBO
import es.braratra.android.project.model.customizeproduct.CustomizableProductTypographyBO
import es.braratra.android.project.model.customizeproduct.ProductCustomizationConfigVO
import es.braratra.android.project.repository.AppDispatchers
import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.CustomizationAreaBO
import es.braratra.elvatec.data.bo.CustomizationBO
import es.braratra.elvatec.data.bo.CustomizationColorBO
import es.braratra.elvatec.data.bo.CustomizationTypographyBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.data.repository.ProductRepository
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexcms.util.LogUtils
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.ResourceUtil

import javax.inject.Inject

import kotlinx.coroutines.launch

class CustomizeProductViewModel: ViewModel() {

    companion object {
        /**
         * A chunk size of 1 puts a dot after every single character.
         */
        private const val CHUNKED_SIZE = 1
        private const val DOT = "."
    }

    @Inject
    lateinit var productRepository: ProductRepository

    @Inject
    lateinit var dispatchers: AppDispatchers

    @Inject
    lateinit var getProductCustomizationProperties: GetProductCustomizationProperties

    var selectedSize: SizeBO? = null
    var selectedColor : CustomizableProductColorBO? = null
    var selectedArea: CustomizableImageWithTextAreaBO? = null
    var selectedProduct: ProductBundleBO? = null
    var selectedTypography: CustomizableProductTypographyBO? = null
    private var productBundle: ProductBundleBO? = null

    /**
     * Each request replaces this LiveData's source, so observers stay on the same LiveData across
     * reloads.
     */
    private val productCustomizationConfigMediatorLiveData =
        MutableSourceLiveData<AsyncResult<ProductCustomizationConfigVO>>()

    init {
        // The lateinit fields are filled here. Reading any of them before injection throws
        // UninitializedPropertyAccessException.
        DIManager.getAppComponent().inject(this)
    }

    fun getProductDetail(productId: Long, colorId: String?): LiveData<Resource<ProductBundleBO>> {
        return productRepository.getProductDetail(0, productId, colorId)
    }

    fun getCustomizablePropertiesLiveData(): LiveData<AsyncResult<ProductCustomizationConfigVO>> =
        productCustomizationConfigMediatorLiveData.liveData()

    fun getCustomizeProductProperties(productBundle: ProductBundleBO) {
        this.productBundle = productBundle
        // The work runs on the IO dispatcher. When Session.store() is null nothing happens, and
        // observers keep whatever source was set before.
        viewModelScope.launch(dispatchers.io) {
            Session.store()?.let {
                productCustomizationConfigMediatorLiveData.changeSource(
                    getProductCustomizationProperties.getProductCustomizationProperties(
                        productBundle,
                        productBundle.currentColorId,
                        it
                    )
                )
            }
        }
    }

    /**
     * A missing selection gives null fields. The area id uses toIntOrNull, so a non-numeric id
     * becomes null. The typography and color ids use toInt, which throws NumberFormatException for
     * non-numeric ids.
     */
    fun getSelectedProductCustomization(text: String): CustomizationBO {
        val selectedAreaDataType = selectedArea?.dataType
        val selectedAreaId = selectedArea?.id?.toIntOrNull()
        val selectedTypographyId = selectedTypography?.id?.toInt()
        val selectedColorId = selectedColor?.id?.toInt()
        return CustomizationBO(
            selectedAreaDataType,
            selectedAreaId,
            selectedTypographyId,
            selectedColorId,
            CustomizationAreaBO(
                selectedArea?.id?.toIntOrNull(),
                selectedArea?.name,
            ),
            CustomizationTypographyBO(
                selectedTypography?.id?.toInt(),
                selectedTypography?.font,
                selectedTypography?.name,
                selectedTypography?.letterCase
            ),
            CustomizationColorBO(
                selectedColor?.id?.toInt(),
                selectedColor?.name,
                selectedColor?.hex,
            ),
            text
        )
    }

    // Falls back to the minimum text length when the configured value is missing or malformed
    fun getMaxCustomTextLength(key: String) =
        try {
            // The config is parsed as a JSON object of string values, and then the key is looked
            // up. For {"name":"12"} and key "name" this gives "12". A missing key gives null,
            // which is passed on with the minimum length.
            val jsonLength = Gson().fromJson<HashMap<String, String>>(
                AppConfiguration.getCustomizableProductTextLengthValue(),
                object : TypeToken<HashMap<String, String>>() {}.type
            ).get(key)
            NumberUtils.asInteger(
                jsonLength, ResourceUtil.getInteger(R.integer.customization_text_min_length)
            )
        } catch (error: Throwable) {
            // Malformed or absent JSON, or any other failure, is logged and the minimum length is
            // returned.
            LogUtils.log(error)
            ResourceUtil.getInteger(R.integer.customization_text_min_length)
        }

    /**
     * "ABC" is chunked into "A", "B", "C", then joined with dots plus a trailing dot: "A.B.C.".
     */
    fun separateTextByDots(text: String) =
        text.chunked(CHUNKED_SIZE).joinToString(
            separator = DOT,
            postfix = DOT,
        )


    /**
     * Every dot is removed, including dots in the original text. "a.b" becomes "a...b." when
     * separated and "ab" after this, so the round trip loses the user's dots.
     */
    fun removeDotsInText(text: String) = text.replace(DOT, "")
}
