package es.braratra.elvatec.constants

/**
 * Shipping group types, named as the server's shipping type names ("delivery", "pickup",
 * "droppoint"). Any other name is UNKNOWN.
 */
enum class ShippingType(val typeName: String) {
    DELIVERY("delivery"),
    PICKUP("pickup"),
    DROPPOINT("droppoint"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromName(name: String?): ShippingType =
            values().firstOrNull { it != UNKNOWN && it.typeName.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}
