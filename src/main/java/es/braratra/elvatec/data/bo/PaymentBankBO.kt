package es.braratra.elvatec.data.bo

/**
 * A bank the user can pay through (bank transfer methods such as PSE).
 */
data class PaymentBankBO(
    val id: Long,
    val name: String
) {
    override fun toString(): String = name
}
