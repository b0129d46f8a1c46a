package es.braratra.elvatec.data.bo

import es.braratra.elvatec.data.dto.`object`.InputSelectorItem

/**
 * A kind of identity document a form accepts (code sent, name shown).
 */
data class DocumentTypeBO(
    val code: String,
    val name: String,
    /** The pattern a document number of this type matches (any text when the server gives none). */
    val regex: String = ".*"
) : InputSelectorItem {
    override fun toString(): String = name

    override fun getVisualName(): String = name

    override fun getSendCode(): String = code
}
