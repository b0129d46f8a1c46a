/*
 * Carries, for each order line, the exclusion rules the server sends. Each rule holds reasons as
 * type/value pairs and an optional item limit. All are Gson-mapped data classes with nullable
 * fields that default to null.
 */
package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * The shipping rules of a line of an order, as the server gives them.
 */
data class OrderItemShippingDTO(
    @SerializedName("orderItemId")
    var orderItemId: Long? = null,
    @SerializedName("exclusionRules")
    var exclusionRules: List<ExclusionRuleDTO>? = null
)

data class ExclusionRuleDTO(
    @SerializedName("idExclusionRule")
    var idExclusionRule: Long? = null,
    @SerializedName("exclusionReasons")
    var exclusionReasons: List<ExclusionReasonDTO>? = null,
    @SerializedName("maxItems")
    var maxItems: Int? = null
)

/**
 * type and value are plain strings, and nothing here limits which types can appear.
 */
data class ExclusionReasonDTO(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("value")
    var value: String? = null
)
