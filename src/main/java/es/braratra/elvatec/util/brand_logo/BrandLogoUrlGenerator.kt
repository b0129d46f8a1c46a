/*
 * Base class for brand logo sources: subclasses choose a source for the dark or light icon, and
 * the helper builds one from a path and a base URL.
 */
package es.braratra.elvatec.util.brand_logo

import es.braratra.elvatec.R

abstract class BrandLogoUrlGenerator {

    protected fun createBrandLogoSource(logoPath: String,
                                        brandUrl: String,
                                        defaultLogo: Int = R.drawable.ic_brand_logo) =
            when {
                // An empty path gives only the fallback drawable.
                logoPath.isEmpty() -> BrandLogoUrlSource(defaultLogo)
                else -> BrandLogoUrlSource(defaultLogo, brandUrl + logoPath)
            }

    abstract fun getImageSource(useDarkIcon: Boolean): BrandLogoUrlSource
}
