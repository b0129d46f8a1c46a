package es.braratra.elvatec.data.logic

/**
 * Reads the delivery-restriction ("indom") error that the server put on a cart or a payment (its
 * code or key): which error it is, its code and its message.
 */
class IndomErrorChecker(errorKey: String?) {

    val indomError: IndomError = IndomErrorFactory.getIndomError(errorKey)

    val errorCode: Int
        get() = indomError.code

    val errorMessage: String
        get() = indomError.message

    fun hasIndomError(): Boolean = indomError !is IndomError.NoError
}
