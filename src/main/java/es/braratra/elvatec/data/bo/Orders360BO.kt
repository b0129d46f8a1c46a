package es.braratra.elvatec.data.bo

/**
 * The physical-store purchases of the user.
 */
data class Orders360BO(
    val orders: List<Order360BO>?
)
