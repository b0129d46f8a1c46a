/*
 * Room row of a recently seen product: only the nullable id and the partNumber key come through
 * the constructor, and every other column is a nullable property that stays null until assigned.
 */
package es.braratra.elvatec.data.roomDB.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A product the user has seen, one row per part number: seeing it again replaces the row with the
 * new seenDate.
 */
@Entity(tableName = "recent_product")
data class RecentProductDBO(
    var id: Long?,
    @PrimaryKey
    var partNumber: String
) {
    /**
     * Because these properties are declared in the body, the data class's equals, hashCode and
     * copy use only id and partNumber.
     */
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
    /**
     * Room can store a Date column only through a type converter for Date.
     */
    var seenDate: Date? = null
    var section: String? = null
    var family: String? = null
    var subfamily: String? = null
    var gridPosition: Int? = null
    var pathSelf: String? = null
    var onSpecial: Boolean? = null
    var uniqueSizeSku: Long? = null
    var style: String? = null
    var isCustomizable: Boolean? = null
    var productType: String? = null
    var photoType: String? = null
    var familyCode: String? = null
    var familyName: String? = null
    var subFamilyCode: String? = null
    var subFamilyName: String? = null
}
