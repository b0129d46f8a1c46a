package es.braratra.elvatec.data.logic

/**
 * Reads the server's "indom" error key of a cart or an order (no stock, gift packing, region...):
 * whether there is one, and its code and message.
 */
class IndomErrorChecker(errorKey: String?) {

    val indomError: IndomError = IndomErrorFactory.getIndomError(errorKey)

    val errorCode: Int
        get() = indomError.code

    val errorMessage: String
        get() = indomError.message

    fun hasIndomError(): Boolean = indomError !is IndomError.NoError
}
