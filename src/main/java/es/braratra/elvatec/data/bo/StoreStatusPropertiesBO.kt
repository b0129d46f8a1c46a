package es.braratra.elvatec.data.bo

/**
 * A status some physical stores are in (closed, reduced hours...): the stores, the colour to mark
 * them with, the text key and the text.
 */
data class StoreStatusPropertiesBO(
    val storeIds: List<Long>,
    val color: String,
    val keyText: String,
    val text: String
)
