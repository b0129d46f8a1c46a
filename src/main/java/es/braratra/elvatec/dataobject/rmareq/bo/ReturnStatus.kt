package es.braratra.elvatec.dataobject.rmareq.bo

/**
 * The status of a return: of a return (RMA) of an order, or of a return request (SOD). Each has
 * the identifier the server gives it; a pending one is still going on.
 */
interface ReturnStatus {

    val identifier: String

    val isPending: Boolean

    enum class RmaStatus(override val identifier: String, override val isPending: Boolean) : ReturnStatus {
        Pending("PENDING", true),
        Accepted("ACCEPTED", true),
        Received("RECEIVED", true),
        Refunded("REFUNDED", false),
        Rejected("REJECTED", false),
        Cancelled("CANCELLED", false),
        None("", false);

        companion object {
            /** The status with this identifier (ignoring case); None for any other. */
            @JvmStatic
            fun getByIdentifier(identifier: String?): RmaStatus =
                values().firstOrNull { it != None && it.identifier.equals(identifier, ignoreCase = true) } ?: None
        }
    }

    enum class SodStatus(override val identifier: String, override val isPending: Boolean) : ReturnStatus {
        Requested("REQUESTED", true),
        InTransit("IN_TRANSIT", true),
        Received("RECEIVED", true),
        Finished("FINISHED", false),
        Cancelled("CANCELLED", false),
        None("", false);

        companion object {
            /** The status with this identifier (ignoring case); None for any other. */
            @JvmStatic
            fun getByIdentifier(identifier: String?): SodStatus =
                values().firstOrNull { it != None && it.identifier.equals(identifier, ignoreCase = true) } ?: None
        }
    }
}
