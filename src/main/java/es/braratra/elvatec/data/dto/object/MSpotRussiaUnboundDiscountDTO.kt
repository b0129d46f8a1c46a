package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * Spot listing the store languages the unbound discount applies to (a JSON array of them).
 */
class MSpotRussiaUnboundDiscountDTO {

    var storeLanguages: List<StoreLanguage> = emptyList()

    data class StoreLanguage(
        @SerializedName("storeId")
        var storeId: Long? = null,
        @SerializedName("languageId")
        var languageId: Int? = null
    )
}
