/*
 * Country entry read by Gson that also serves as an item in an input selector.
 */
package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

import es.braratra.elvatec.data.dto.`object`.InputSelectorItem

data class CountryResponseDTO (
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("phonePrefix") val phonePrefix: String
): InputSelectorItem {
    /**
     * The selector shows the country name.
     */
    override fun getVisualName(): String {
        return name
    }

    /**
     * The code, not the phone prefix, is what gets sent.
     */
    override fun getSendCode(): String {
        return code
    }
}
