/*
 * Parcelable address suggestion that holds an optional state code, state name and zip code, so it
 * can be passed between Android components.
 */
package es.braratra.elvatec.data.bo

import android.os.Parcel
import android.os.Parcelable

data class AddressSuggestionBO(val stateCode: String?, val stateName: String?, val zipCode: String?) : Parcelable {

    /**
     * Reads the fields in the same order that writeToParcel writes them: stateCode, stateName,
     * zipCode. Changing one order without the other would put values in the wrong fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stateCode)
        dest.writeString(stateName)
        dest.writeString(zipCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressSuggestionBO> {
        override fun createFromParcel(parcel: Parcel): AddressSuggestionBO {
            return AddressSuggestionBO(parcel)
        }

        override fun newArray(size: Int): Array<AddressSuggestionBO?> {
            return arrayOfNulls(size)
        }
    }
}
