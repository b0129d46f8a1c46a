package es.braratra.elvatec.data.bo

import es.braratra.elvatec.data.dto.`object`.InputSelectorItem

/**
 * A bank the user can pay through (bank transfer methods such as PSE).
 */
data class PaymentBankBO(
    val id: Long,
    val name: String
) : InputSelectorItem {
    override fun toString(): String = name

    override fun getVisualName(): String = name

    override fun getSendCode(): String = id.toString()
}
