package es.braratra.elvatec.data.bo

/**
 * A way of returning an order (to a store, by a carrier, at home): its type (STORERETURN,
 * HOMERETURN, DROPOFFRETURN), the texts the return screens show and its price, as text.
 */
data class ReturnTypeBO(
    val type: String? = null,
    val title: String? = null,
    val description: String? = null,
    val price: String? = null
) {
    var code: String? = null
    var name: String? = null
    var enabled: Boolean = false
}
