package es.braratra.elvatec.data.bo

/**
 * A kind of identity document a form accepts (code sent, name shown).
 */
data class DocumentTypeBO(
    val code: String,
    val name: String
) {
    override fun toString(): String = name
}
