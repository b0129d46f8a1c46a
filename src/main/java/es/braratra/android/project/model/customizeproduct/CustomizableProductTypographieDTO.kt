package es.braratra.android.project.model.customizeproduct

import com.google.gson.annotations.SerializedName

/**
 * A typography a customization text can be written in: its font file, name and letter case.
 */
data class CustomizableProductTypographieDTO(
        @SerializedName("id") val id: Long?,
        @SerializedName("font") val font: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("letterCase") val letterCase: String?
)
