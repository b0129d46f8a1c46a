package es.braratra.elvatec.data.enumeration

/**
 * The steps an order's tracking goes through.
 */
enum class OrderStatus {
    EN_TRANSITO,
    ENTREGADO,
    CANCELADO,
    DESCONOCIDO
}
