package es.braratra.elvatec.data.bo

/**
 * One tax code (id and name), possibly with nested codes to choose from.
 */
data class TaxCodeValueBO(
    val id: String,
    val name: String,
    val values: List<TaxCodeValueBO>?
) {
    override fun toString(): String = name
}
