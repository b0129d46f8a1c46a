/*
 * Maps size-type codes to string resource IDs, and builds the label for a size button. Each lookup
 * compares the code exactly, with case, against fixed strings. Any other code, null included,
 * falls to the petite or short resource. getSizeNameForButton builds on
 * getSizeTypeShortTextResource to add the abbreviated size type after the size name.
 */
package es.braratra.elvatec.util

import androidx.annotation.Nullable
import androidx.annotation.StringRes
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.product.SizeBO

object RTextLookup {

    @JvmStatic
    @StringRes
    fun getSizeTypeTextResource(@Nullable sizeTypeCode: String?): Int {
        return when (sizeTypeCode) {
            "regular" -> R.string.size_type__length_regular
            "tall", "long" -> R.string.size_type__length_tall
            else -> R.string.size_type__petite
        }
    }

    @JvmStatic
    @StringRes
    fun getSizeTypeLongDescriptionResource(@Nullable sizeTypeCode: String?): Int {
        return when (sizeTypeCode) {
            "regular" -> R.string.regular_long_description
            "tall", "long" -> R.string.tall_long_description
            else -> R.string.petite_long_description
        }
    }

    @JvmStatic
    @StringRes
    fun getSizeTypeSimpleTextResource(@Nullable sizeTypeCode: String?): Int {
        // Unlike the two lookups above, this one also accepts "standard" as regular; in those two,
        // "standard" falls through to petite.
        return when (sizeTypeCode) {
            "regular", "standard" -> R.string.length_standard_lower
            "tall", "long" -> R.string.length_long_lower
            else -> R.string.length_short_lower
        }
    }

    @JvmStatic
    @StringRes
    fun getSizeTypeShortTextResource(@Nullable sizeTypeCode: String?): Int {
        return when (sizeTypeCode) {
            "regular", "standard" -> R.string.length_standard_abrev
            "tall", "long" -> R.string.length_long_abrev
            else -> R.string.length_short_abrev
        }
    }

    /**
     * @param isSizeType whether the short size type text is appended to the size name
     */
    @JvmStatic
    fun getSizeNameForButton(
        size: SizeBO, sizeType: String,
        isSizeType: Boolean = true
    ): String {
        return if (isSizeType) {
            // The separator has three spaces on each side, so size "M" with "tall" gives "M",
            // three spaces, the separator, three spaces, then the long abbreviation.
            size.name + "   " +
                    ResourceUtil.getString(R.string.size_type_separator) + "   " +
                    ResourceUtil.getString(getSizeTypeShortTextResource(sizeType))
        } else {
            size.name
        }
    }
}
