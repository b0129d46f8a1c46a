package es.braratra.elvatec.data.bo.configuration

/**
 * A value a configuration key takes between two instants (epoch milliseconds).
 */
data class AppScheduledValueBO(
    val fromDate: Long?,
    val toDate: Long?,
    val value: String?
)
