package es.braratra.elvatec.constants.enums

/**
 * Status of a payment as the server answers it; [fromName] gives UNKNOWN for a null or
 * unknown name.
 */
enum class PaymentStatus {
    OK,
    NOOK,
    ERR_INVALID_PARAM,
    ERR_CHALLENGE_NEEDED,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun fromName(name: String?): PaymentStatus =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}
