package es.braratra.android.project.features.wishlist.vo

import android.os.Parcel
import android.os.Parcelable

/**
 * A gift-list line chosen for the checkout: the size (sku) of a product, how many and its price
 * (in cents).
 */
class GiftlistCheckoutItemVO(
    val sku: Long,
    val quantity: Long,
    val productId: Long,
    val price: Int
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sku)
        parcel.writeLong(quantity)
        parcel.writeLong(productId)
        parcel.writeInt(price)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GiftlistCheckoutItemVO> {
        override fun createFromParcel(parcel: Parcel): GiftlistCheckoutItemVO = GiftlistCheckoutItemVO(parcel)

        override fun newArray(size: Int): Array<GiftlistCheckoutItemVO?> = arrayOfNulls(size)
    }
}
