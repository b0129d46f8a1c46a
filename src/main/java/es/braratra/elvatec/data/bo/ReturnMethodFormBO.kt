package es.braratra.elvatec.data.bo

/**
 * Where a cash refund is paid: the bank account (or card) data a return form collects. Every field
 * is optional; the form fills only those its country asks for.
 */
data class ReturnMethodFormBO(
    val bankName: String? = null,
    val accountNumber: String? = null,
    val accountType: String? = null,
    val bankCode: String? = null,
    val branchCode: String? = null,
    val controlDigit: String? = null,
    val iban: String? = null,
    val innCode: String? = null,
    val routingNumber: String? = null,
    val bicCode: String? = null,
    val clabe: String? = null,
    val city: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val cardNumber: String? = null
)
