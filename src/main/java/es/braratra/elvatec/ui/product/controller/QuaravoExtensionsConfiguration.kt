package es.braratra.elvatec.ui.product.controller

import es.braratra.elvatec.data.repository.config.AppConfiguration

/**
 * The store's settings of the product extensions (big sizes), as the configuration gives them now.
 */
class QuaravoExtensionsConfiguration private constructor(
    /**
     * The style of the images of the big sizes (empty: no big sizes).
     */
    val bigSizesStyleIdValue: String,
    /**
     * The names of the big sizes, separated by '|'.
     */
    val bigSizesNames: String
) {
    companion object {
        @JvmStatic
        fun get(): QuaravoExtensionsConfiguration =
            QuaravoExtensionsConfiguration(AppConfiguration.getBigSizesStyleIdValue(), AppConfiguration.getBigSizesNamesValue())
    }
}
