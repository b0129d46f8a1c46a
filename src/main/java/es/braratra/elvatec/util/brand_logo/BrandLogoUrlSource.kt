/*
 * Holds a fallback drawable and an optional remote URL; an empty URL means only the drawable is
 * used.
 */
package es.braratra.elvatec.util.brand_logo

import es.braratra.elvatec.R

data class BrandLogoUrlSource(val defaultLogo: Int = R.drawable.ic_brand_logo,
                              val logoUrl: String = "") {
    fun shouldLoadLogoFromRemote() = logoUrl.isNotEmpty()
}
