package es.braratra.elvatec.data.bo

/**
 * The physical-store purchases of the user; a missing list is read as none.
 */
class Orders360BO(orders: List<Order360BO>?) {
    val orders: List<Order360BO> = orders ?: emptyList()
}
