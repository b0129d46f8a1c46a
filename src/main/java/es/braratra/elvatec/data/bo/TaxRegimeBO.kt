package es.braratra.elvatec.data.bo

/**
 * A tax regime the customer can declare (name shown, code sent).
 */
data class TaxRegimeBO(
    val name: String,
    val code: String
) {
    override fun toString(): String = name
}
