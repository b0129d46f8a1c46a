package es.braratra.android.project.model.customizeproduct

import com.google.gson.annotations.SerializedName

/**
 * Colours and typographies offered for hot stamping.
 */
data class CustomizableProductHotStampingDTO(
        @SerializedName("colors") val colors: List<CustomizableProductColorDTO>?,
        @SerializedName("typographies") val typographies: List<CustomizableProductTypographieDTO>?
)
