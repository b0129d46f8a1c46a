/*
 * Decides whether a color's image styles or a size's name count as big sizes, using two values
 * read from QuaravoExtensionsConfiguration on first use and then kept for this controller's
 * lifetime.
 */
package es.braratra.elvatec.ui.product.controller

import es.braratra.android.project.common.android.extensions.isTrue
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.inditexextensions.view.isNotEmpty

class BigSizesController {

    private val bigSizesStyleIdValue: String by lazy {
        val configuration = QuaravoExtensionsConfiguration.get()
        return@lazy configuration.bigSizesStyleIdValue
    }

    private val bigSizesNames: String by lazy {
        val configuration = QuaravoExtensionsConfiguration.get()
        return@lazy configuration.bigSizesNames
    }

    /**
     * An empty configured style id turns the feature off.
     */
    val isBigSizesEnabled: Boolean
        get() = bigSizesStyleIdValue.isNotEmpty()

    // A style matches when it equals the configured id, or when both parse to the same number
    fun colorHasBigSizeStyle(color: ColorBO): Boolean = color.image?.style?.any { style ->
        bigSizesStyleIdValue == style || bigSizesStyleIdValue.toIntOrNull()?.let { it == style.toIntOrNull() }.isTrue
    } ?: false

    /**
     * Uses the same match as colorHasBigSizeStyle but returns the first matching style, or null
     * when there is none or the color has no image styles.
     */
    fun getBigSizesStyleId(color: ColorBO): String? = color.image?.style?.firstOrNull { style ->
        bigSizesStyleIdValue == style || bigSizesStyleIdValue.toIntOrNull()?.let { it == style.toIntOrNull() }.isTrue
    }

    fun sizeIsBigSize(size: SizeBO): Boolean {
        return if (bigSizesNames.isNotEmpty()) {
            // The configured names are pipe-separated and matched case-insensitively, so "XL|XXL"
            // matches a size named "xxl".
            bigSizesNames.split("|").any { size.name.equals(it, true) }
        } else {
            false
        }
    }
}
