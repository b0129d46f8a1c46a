/*
 * Request body where key, cid and recType are always required and every other field defaults to
 * null. With Gson's default settings, null fields are left out of the JSON.
 */
package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys come from the annotations, not from the property names. For example, mocacoca is
 * sent as tmocacoca and storeId as storeid.
 */
class MeccanoRequestDTO(
    @SerializedName("key")
    val key: String,
    @SerializedName("cid")
    val cid: String,
    @SerializedName("rectype")
    val recType: Int,
    @SerializedName("storeid")
    val storeId: Int? = null,
    @SerializedName("tmocacoca")
    val mocacoca: String? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("catalog")
    val catalog: Long? = null,
    @SerializedName("size")
    val size: String? = null,
    @SerializedName("user")
    val user: String? = null,
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("countryISO")
    val countryISO: String? = null
)
