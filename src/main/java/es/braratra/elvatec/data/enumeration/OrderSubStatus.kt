package es.braratra.elvatec.data.enumeration

/**
 * The detailed tracking states the carrier reports, by their code, and the step ([status]) each
 * one belongs to. Codes it doesn't know are DESCONOCIDO.
 */
enum class OrderSubStatus(val code: Int, val status: OrderStatus) {
    EN_TRANSPORTISTA(1, OrderStatus.EN_TRANSITO),
    ENTREGADO(2, OrderStatus.ENTREGADO),
    EN_PUNTO_DE_ENTREGA(8, OrderStatus.EN_TRANSITO),
    EN_REPARTO(10, OrderStatus.EN_TRANSITO),
    EN_TIENDA(100, OrderStatus.EN_TRANSITO),
    EN_ALMACEN(101, OrderStatus.EN_TRANSITO),
    CANCELADO(102, OrderStatus.CANCELADO),
    DESCONOCIDO(-1, OrderStatus.DESCONOCIDO);

    companion object {
        @JvmStatic
        fun fromCode(code: Int?): OrderSubStatus = values().firstOrNull { it.code == code } ?: DESCONOCIDO
    }
}
