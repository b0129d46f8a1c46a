/*
 * Carries the requested delivery date, its format, the hour range and the range's description as
 * four nullable strings. It can travel both as a Parcel and as Serializable. writeToParcel writes
 * the strings in constructor order, and the secondary constructor reads them back in that same
 * order.
 */
package es.braratra.elvatec.data.bo

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The delivery day and hour range the user asked for (defined delivery date).
 */
data class RequestDeliveryInfoBO(
    val requestDeliveryDate: String?,
    val requestDeliveryDateFormat: String?,
    val requestDeliveryDateRange: String?,
    val requestDeliveryDateRangeDescription: String?
) : Parcelable, Serializable {

    /**
     * The order of reads must match writeToParcel. Swapping two reads would silently swap their
     * fields, because all four are strings.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(requestDeliveryDate)
        dest.writeString(requestDeliveryDateFormat)
        dest.writeString(requestDeliveryDateRange)
        dest.writeString(requestDeliveryDateRangeDescription)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the framework the static field it looks up to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<RequestDeliveryInfoBO> {
        override fun createFromParcel(parcel: Parcel): RequestDeliveryInfoBO = RequestDeliveryInfoBO(parcel)

        override fun newArray(size: Int): Array<RequestDeliveryInfoBO?> = arrayOfNulls(size)
    }
}
