package es.braratra.elvatec.data.bo

/**
 * What the stock and booking screens know about the product whose stock is asked for: its
 * reference, chosen colour and size, and the catalogue data analytics reports with it.
 */
class StockManagerBO {
    var reference: String? = null
    var categoryId: Long? = null
    var bamId: Long? = null
    var color: String? = null
    var sizeSelected: String? = null
    var section: String? = null
    var family: String? = null
    var subFamily: String? = null
    var season: String? = null
    var isOnSpecial: Boolean? = null
    var isOnlyOnline: Boolean? = null
    var hasStock: Boolean? = null
}
