/*
 * Carries one order item for a return as a Parcelable that also answers the ReturnCartItemBO
 * getters, converting quantity and amount types on the way out.
 */
package es.braratra.elvatec.data.bo.wishlist

import android.os.Parcel
import android.os.Parcelable
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnCartItemBO

data class OrderRmaItemBO(
    val catentryId:Long?,
    val totalAmount:String?,
    val orderItemsId:Long?,
    val quantity:Int?
):Parcelable, ReturnCartItemBO{
    /**
     * Reads fields in the exact order writeToParcel writes them; readValue keeps nulls, and a
     * value of another type becomes null through as?.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(catentryId)
        parcel.writeString(totalAmount)
        parcel.writeValue(orderItemsId)
        parcel.writeValue(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getItemId(): Long? = orderItemsId

    override fun getCatentry(): Long? = catentryId

    /**
     * Widens quantity to Long; null stays null.
     */
    override fun getItemQuantity(): Long? = quantity?.toLong()

    /**
     * A non-integer amount such as "12.50" yields null, while "12" yields 12.
     */
    override fun getPrice(): Int? = totalAmount?.toIntOrNull()


    companion object CREATOR : Parcelable.Creator<OrderRmaItemBO> {
        override fun createFromParcel(parcel: Parcel): OrderRmaItemBO {
            return OrderRmaItemBO(parcel)
        }

        override fun newArray(size: Int): Array<OrderRmaItemBO?> {
            return arrayOfNulls(size)
        }
    }
}
