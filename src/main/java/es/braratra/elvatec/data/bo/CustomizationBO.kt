/*
 * Moves a printed-text customization between Android components through a Parcel. writeToParcel
 * writes the three ids as nullable values, then the nested area, typography and colour each behind
 * a presence byte, then the text. The Parcel constructor reads them back in exactly that order
 * through the companion's read helpers. Any change to the field order on one side must be matched
 * on the other.
 */
package es.braratra.elvatec.data.bo

import android.os.Parcel
import android.os.Parcelable

/**
 * A text printed on a product: the area it goes in, its typography and colour, and the text.
 */
data class CustomizationBO(
    val dataType: String?,
    val areaId: Int?,
    val typographyId: Int?,
    val colorId: Int?,
    val area: CustomizationAreaBO?,
    val typography: CustomizationTypographyBO?,
    val color: CustomizationColorBO?,
    val text: String
) : Parcelable {

    /**
     * A null text read back becomes an empty string, since text is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        readArea(parcel),
        readTypography(parcel),
        readColor(parcel),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dataType)
        dest.writeValue(areaId)
        dest.writeValue(typographyId)
        dest.writeValue(colorId)
        // Byte 1 means the area's fields follow, 0 means null; readArea checks this byte before
        // reading anything else.
        dest.writeByte(if (area != null) 1 else 0)
        area?.let {
            dest.writeValue(it.id)
            dest.writeString(it.name)
        }
        dest.writeByte(if (typography != null) 1 else 0)
        // Typography fields go as id, font, name, letterCase, the order of the constructor
        // arguments readTypography passes.
        typography?.let {
            dest.writeValue(it.id)
            dest.writeString(it.font)
            dest.writeString(it.name)
            dest.writeString(it.letterCase)
        }
        dest.writeByte(if (color != null) 1 else 0)
        color?.let {
            dest.writeValue(it.id)
            dest.writeString(it.name)
            dest.writeString(it.hex)
        }
        dest.writeString(text)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android finds the creator as a static field of the class.
     */
    companion object CREATOR : Parcelable.Creator<CustomizationBO> {
        override fun createFromParcel(parcel: Parcel): CustomizationBO = CustomizationBO(parcel)

        override fun newArray(size: Int): Array<CustomizationBO?> = arrayOfNulls(size)

        /**
         * Returns null without reading further when the presence byte is 0.
         */
        private fun readArea(parcel: Parcel): CustomizationAreaBO? =
            if (parcel.readByte().toInt() == 0) null
            else CustomizationAreaBO(parcel.readValue(Int::class.java.classLoader) as? Int, parcel.readString())

        private fun readTypography(parcel: Parcel): CustomizationTypographyBO? =
            if (parcel.readByte().toInt() == 0) null
            else CustomizationTypographyBO(
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        private fun readColor(parcel: Parcel): CustomizationColorBO? =
            if (parcel.readByte().toInt() == 0) null
            else CustomizationColorBO(parcel.readValue(Int::class.java.classLoader) as? Int, parcel.readString(), parcel.readString())
    }
}
