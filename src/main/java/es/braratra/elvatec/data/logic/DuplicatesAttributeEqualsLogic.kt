/*
 * Decides whether two AttributeBO values count as duplicates: they do exactly when compareTo
 * returns 0. The class holds no state, so writing to a Parcel stores nothing and CREATOR rebuilds
 * a fresh instance from any parcel.
 */
package es.braratra.elvatec.data.logic

import android.os.Parcel
import android.os.Parcelable
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.contract.AttributeEqualsLogic

/**
 * [AttributeEqualsLogic] for detecting duplicates of [AttributeBO].
 */
class DuplicatesAttributeEqualsLogic : AttributeEqualsLogic, Parcelable {

    override fun equals(attr1: AttributeBO, attr2: AttributeBO): Boolean = attr1.compareTo(attr2) == 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) { /* no-op */ }

    constructor()

    /**
     * Reads nothing from the parcel, to match writeToParcel, which writes nothing.
     */
    constructor(parcel: Parcel)

    companion object CREATOR : Parcelable.Creator<DuplicatesAttributeEqualsLogic> {
        override fun createFromParcel(parcel: Parcel): DuplicatesAttributeEqualsLogic {
            return DuplicatesAttributeEqualsLogic(parcel)
        }

        override fun newArray(size: Int): Array<DuplicatesAttributeEqualsLogic?> {
            return arrayOfNulls(size)
        }
    }

}
