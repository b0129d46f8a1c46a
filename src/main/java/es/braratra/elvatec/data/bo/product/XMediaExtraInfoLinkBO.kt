package es.braratra.elvatec.data.bo.product

/**
 * What a tappable region of a picture opens: the kind of target (product, category...) and its id.
 */
data class XMediaExtraInfoLinkBO(
    val datatype: String?,
    val id: String?
)
