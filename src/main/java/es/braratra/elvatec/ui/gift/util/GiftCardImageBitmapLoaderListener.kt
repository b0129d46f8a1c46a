package es.braratra.elvatec.ui.gift.util

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import elvatec.sdos.es.imageloader.manager.ImageManager

/**
 * Shows a gift card's header image at the width of its view, keeping its proportions; a header
 * that cannot be loaded is hidden.
 */
class GiftCardImageBitmapLoaderListener(private val imageView: ImageView) : ImageManager.ImageBitmapLoaderListener {

    override fun onBitmapLoaded(bitmap: Bitmap) {
        imageView.visibility = View.VISIBLE
        imageView.adjustViewBounds = true
        imageView.setImageBitmap(bitmap)
    }

    override fun onBitmapFailed() {
        imageView.visibility = View.GONE
    }
}
