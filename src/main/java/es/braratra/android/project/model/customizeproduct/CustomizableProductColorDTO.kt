package es.braratra.android.project.model.customizeproduct

import com.google.gson.annotations.SerializedName

/**
 * A colour a customization text can be printed in, as the server gives it ("#RRGGBB").
 */
data class CustomizableProductColorDTO(
        @SerializedName("id") val id: Long?,
        @SerializedName("hex") val hex: String?,
        @SerializedName("name") val name: String?
)
