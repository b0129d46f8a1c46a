package es.braratra.elvatec.data.bo

/**
 * What a text of an advanced spot opens: the kind of target (category, product, url...) and its
 * id or address.
 */
data class AdvanceSpotLinkBO(
    val type: String?,
    val id: String?,
    val url: String?,
    val text: String?
)
