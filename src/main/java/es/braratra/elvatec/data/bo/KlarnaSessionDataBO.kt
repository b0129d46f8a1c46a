package es.braratra.elvatec.data.bo

/**
 * The Klarna session an order is paid in: its id and the token the Klarna view is started with.
 */
data class KlarnaSessionDataBO(
    val sessionId: String?,
    val clientToken: String?
)
