/*
 * Shows one product image, loaded from the URL passed in its arguments, and opens
 * ImageZoomActivity with the same URL when tapped. Without a URL or without the image view,
 * nothing is loaded and no click listener is set.
 */
package es.braratra.elvatec.ui.product.fragment

import android.os.Bundle
import android.widget.ImageView
import elvatec.sdos.es.imageloader.extensions.loadImage
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.base.ImageZoomActivity

/**
 * One image of a product of the detail; a tap opens it zoomed.
 */
class ProductDetailImageFragment : BaseFragment() {

    override fun getLayoutResource(): Int = R.layout.fragment_product_detail_image

    override fun isTransparent(): Boolean = true

    override fun initializeView(savedInstanceState: Bundle?) {
        val url = arguments?.getString(KEY_URL) ?: return
        val imageView = view?.findViewById<ImageView>(R.id.product_detail_image__img__image) ?: return
        imageView.loadImage(url)
        imageView.setOnClickListener { ImageZoomActivity.start(activity, url) }
    }

    companion object {
        private const val KEY_URL = "KEY_URL"
        private const val KEY_CARROUSEL_POSITION = "KEY_CARROUSEL_POSITION"

        @JvmStatic
        fun newInstance(url: String, carrouselPosition: Int): ProductDetailImageFragment = ProductDetailImageFragment().apply {
            // The keys are private to the companion, so these arguments can only be built through
            // newInstance.
            arguments = Bundle().apply {
                putString(KEY_URL, url)
                putInt(KEY_CARROUSEL_POSITION, carrouselPosition)
            }
        }
    }
}
