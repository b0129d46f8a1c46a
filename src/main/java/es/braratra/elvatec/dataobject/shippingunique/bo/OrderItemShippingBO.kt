package es.braratra.elvatec.dataobject.shippingunique.bo

/**
 * The shipping rules that leave a line of an order out of some shipping methods.
 */
data class OrderItemShippingBO(
    val orderItemId: Long?,
    val exclusionRules: List<ExclusionRuleBO>?
)

/**
 * A rule that excludes a line: its id, the reasons and the most items it allows.
 */
data class ExclusionRuleBO(
    val idExclusionRule: Long?,
    val exclusionReasons: List<ExclusionReasonBO>?,
    val maxItems: Int?
)

/**
 * Why a line is excluded: a kind of reason and its value.
 */
data class ExclusionReasonBO(
    val type: String?,
    val value: String?
)
