/*
 * Gson maps JSON onto this type; every field is nullable, so a missing key yields null, unlike the
 * BO's non-null id and storeId.
 */
package es.braratra.android.project.model.customizeproduct

import com.google.gson.annotations.SerializedName

data class CustomizableProductAreaDTO(
        @SerializedName("id") val id: String?,
        @SerializedName("storeId") val storeId: Long?,
        @SerializedName("name") val name: String?,
        @SerializedName("customizationType") val customizationType: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("attribute") val attribute: String?
)
