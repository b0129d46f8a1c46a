package es.braratra.elvatec.data.bo

/**
 * A kind of related products and the most of them to show.
 */
data class RelatedProductsTypeBO(
    val type: String,
    val max: Int
)
