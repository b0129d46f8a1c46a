package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A named code, such as a state of a country; a selector shows the name and sends the code.
 */
data class NameCodeDTO(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("name")
    var name: String? = null
) : InputSelectorItem {

    override fun getVisualName(): String? = name

    override fun getSendCode(): String? = code
}
