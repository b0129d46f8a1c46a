package es.braratra.android.project.model.customizeproduct

import com.google.gson.annotations.SerializedName

/**
 * The customization settings the CMS gives: the customizable areas and, for each technique
 * (embroidery, hot stamping), the colours and typographies offered.
 */
data class CustomizableProductCmsPropertiesDTO(
        @SerializedName("areas") val areas: List<CustomizableProductAreaDTO>?,
        @SerializedName("embroidery") val embroidery: CustomizableProductEmbroideryDTO?,
        @SerializedName("hotStamping") val hotStamping: CustomizableProductHotStampingDTO?
)
