package es.braratra.android.project.model.customizeproduct

import com.google.gson.annotations.SerializedName

/**
 * The customization settings of a store: the customizable areas and the colours and
 * typographies offered for embroidery.
 */
data class CustomizableProductPropertiesDTO(
        @SerializedName("areas") val areas: List<CustomizableProductAreaDTO>?,
        @SerializedName("colors") val colors: List<CustomizableProductColorDTO>?,
        @SerializedName("typographies") val typographies: List<CustomizableProductTypographieDTO>?
)
