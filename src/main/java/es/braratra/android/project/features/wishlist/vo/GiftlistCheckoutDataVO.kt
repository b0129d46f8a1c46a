package es.braratra.android.project.features.wishlist.vo

import android.os.Parcel
import android.os.Parcelable

/**
 * What the buyer takes from someone's gift list to the checkout: the list (shared token and PIN),
 * the chosen lines, how many articles and their amount, and the free contribution (amounts in
 * cents).
 */
class GiftlistCheckoutDataVO(
    val sharedToken: String?,
    val pin: String?,
    val items: List<GiftlistCheckoutItemVO>,
    val productsNum: Int,
    val productAmount: Int,
    val freeAmount: Int
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(GiftlistCheckoutItemVO.CREATOR).orEmpty(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sharedToken)
        parcel.writeString(pin)
        parcel.writeTypedList(items)
        parcel.writeInt(productsNum)
        parcel.writeInt(productAmount)
        parcel.writeInt(freeAmount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GiftlistCheckoutDataVO> {
        override fun createFromParcel(parcel: Parcel): GiftlistCheckoutDataVO = GiftlistCheckoutDataVO(parcel)

        override fun newArray(size: Int): Array<GiftlistCheckoutDataVO?> = arrayOfNulls(size)
    }
}
