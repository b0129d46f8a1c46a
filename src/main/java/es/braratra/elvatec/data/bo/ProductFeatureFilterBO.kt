package es.braratra.elvatec.data.bo

/**
 * A filter of the product feature carousel: the filter value it applies, its picture and the page
 * with more information about it (null when there is none).
 */
data class ProductFeatureFilterBO(
    val attributeBO: AttributeBO?,
    val imageUrl: String,
    val moreInfoUrl: String?
)
