/*
 * Lists asset dimensions and decides whether an attachment belongs to one of them. isActive reads
 * the attachment's codes or its name, depending on an AppConfiguration flag. It compares that
 * value, ignoring case, with the constant's own name and its alias names. getDimensionFromFilter
 * maps filter keys to constants.
 */
package es.braratra.elvatec.constants.enums

import es.braratra.elvatec.data.bo.AttachmentBO
import es.braratra.elvatec.data.repository.config.AppConfiguration

enum class AssetDimension(vararg names: String) {
    F_DIMENSION,
    F_COLOR,
    F_PRODUCTO,
    F_ORDEN,
    F_TALLA,
    F_COMPOSICION,
    F_XSECONDATTR("F_AROMAS", "F_FORMAS", "F_CARACTERISTICAS", "F_CALIDAD");

    /**
     * Only F_XSECONDATTR declares aliases. Every other constant gets an empty array, so only its
     * own name can match.
     */
    private val names: Array<String> = names as Array<String>

    fun isActive(attachmentBO: AttachmentBO?): Boolean {
        var currentDimension: String? = null

        val filterNamesTranslatedEnabled = AppConfiguration.isFilterNamesTranslatedEnabled()

        if (filterNamesTranslatedEnabled) {
            currentDimension = attachmentBO?.codes
        } else {
            currentDimension = attachmentBO?.name
        }

        if (currentDimension != null) {
            // For example, an attachment value of "f_aromas" is active for F_XSECONDATTR through
            // its alias, but not for F_COLOR. A null attachment always gives false.
            if (this.name.equals(currentDimension, true)) return true
            for (name in names) {
                if (name.equals(currentDimension, true)) return true
            }
        }
        return false
    }

    companion object {
        /**
         * Keys must match exactly, including case. Two keys map to F_COLOR, and unknown keys give
         * null.
         */
        fun getDimensionFromFilter(filter: String): AssetDimension? {
            return when (filter) {
                "APP_SIZEFILTER" -> F_DIMENSION
                "APP_COLORGROUPEDFILTER", "APP_COLFILTER" -> F_COLOR
                "APP_SIZEADVANCEDFILTER" -> F_TALLA
                "APP_PRODUCT_TYPE" -> F_PRODUCTO
                "APP_COMPOSITION" -> F_COMPOSICION
                "XSECONDATTR" -> F_XSECONDATTR
                "SORTFILTER" -> F_ORDEN
                else -> null
            }
        }

    }

}
