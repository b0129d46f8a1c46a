/*
 * Fills a cart item's color label and round color swatch, and either view may be null. The item's
 * selected color is looked up in its color list. If found, the swatch URL comes from the color-cut
 * image and the label from the color name. If not found, the item's own image and color text are
 * used, but only when both are present.
 */
package es.braratra.elvatec.util.summary

import android.widget.ImageView
import android.widget.TextView
import es.braratra.elvatec.constants.enums.XMediaLocation
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.MultimediaManager
import elvatec.sdos.es.imageloader.ImageLoader
import elvatec.sdos.es.imageloader.extensions.loadImage
import elvatec.sdos.es.imageloader.manager.ImageManager

class CartItemAdapterUtils {

    companion object {
        fun bindColorLabelAndImage(colorLabel: TextView?, colorImage: ImageView?, cartItem: CartItemBO) {
            var url: String? = null
            var label: String? = null

            val colorBO = cartItem.colors?.firstOrNull { it?.id == cartItem.colorId}

            if (colorBO != null) {
                colorImage?.let { url = DIManager.getAppComponent().multimediaManager.getProductColorCutImageUrl(cartItem, XMediaLocation.COLORCUT, colorBO, it) }
                colorLabel?.let {
                    // Lowercases the name and then capitalizes it, so "RED" becomes "Red". A null
                    // name gives an empty label.
                    label = colorBO.name?.toLowerCase()?.capitalize() ?: ""
                }
            } else if (cartItem.image != null && cartItem.color != null) {
                colorImage?.let { url = DIManager.getAppComponent().multimediaManager.getColorImageUrl(cartItem.image, MultimediaManager.getProductReference(cartItem)) }
                colorLabel?.let { label = cartItem.color }
            }

            // This also runs when no branch matched and label is null, so the view's previous text
            // is cleared.
            colorLabel?.text = label
            url?.let {
                colorImage?.let {imageView ->
                    imageView.loadImage(
                            it,
                            ImageManager.Options(cropType = ImageLoader.CropType.Circle())
                    )
                }
            }
        }
    }
}
