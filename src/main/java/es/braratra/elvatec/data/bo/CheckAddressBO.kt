package es.braratra.elvatec.data.bo

import android.os.Parcel
import android.os.Parcelable

/**
 * The address that the address check (maps geocoding) proposes instead of the typed one.
 */
data class CheckAddressBO(
    var address: String,
    var moreInfo: String?,
    var zipCode: String?,
    var city: String?,
    var stateName: String?,
    var stateCode: String?
) : Parcelable {

    /**
     * The street line and, when there is one, the floor/door line.
     */
    val addressLines: List<String>
        get() = listOfNotNull(address, moreInfo?.takeIf { it.isNotBlank() })

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(moreInfo)
        dest.writeString(zipCode)
        dest.writeString(city)
        dest.writeString(stateName)
        dest.writeString(stateCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CheckAddressBO> {
        override fun createFromParcel(parcel: Parcel): CheckAddressBO = CheckAddressBO(parcel)

        override fun newArray(size: Int): Array<CheckAddressBO?> = arrayOfNulls(size)
    }
}
