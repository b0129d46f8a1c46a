package es.braratra.elvatec.data.bo

import java.util.Date

/**
 * A product the user has seen, as the recent-products list keeps it (prices already in currency
 * units).
 */
class RecentProductBO {
    var id: Long? = null
    var partNumber: String? = null
    var productDetailDisplayReference: String? = null
    var productDetailReference: String? = null
    var productDetailDescription: String? = null
    var categoryId: Long? = null
    var hasSeveralColors: Boolean? = null
    var selectedColor: String? = null
    var imageUrl: String? = null
    var name: String? = null
    var price: Float? = null
    var priceOld: Float? = null
    var seenDate: Date? = null
    var section: String? = null
    var family: String? = null
    var subfamily: String? = null
    var gridPosition: Int = -1
    var pathSelf: String? = null
    var isOnSpecial: Boolean = false
    var uniqueSizeSku: Long = 0L
    var style: String? = null
    var isCustomizable: Boolean? = null
    var productType: String? = null
    var photoType: String? = null
    var familyCode: String? = null
    var familyName: String? = null
    var subFamilyCode: String? = null
    var subFamilyName: String? = null

    /**
     * The reference that analytics reports for the product.
     */
    val analyticsReference: String?
        get() = productDetailReference
}
