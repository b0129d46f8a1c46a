package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A named numeric id, such as a city or a district; a selector shows the name and sends the id.
 */
data class IdNameDTO(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null
) : InputSelectorItem {

    override fun getVisualName(): String? = name

    override fun getSendCode(): String? = id?.toString()
}
