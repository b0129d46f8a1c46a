/*
 * Supplies the pages of the product-detail pager: one ProductDetailImageFragment per image URL,
 * then up to two extra pages, the related-products selector while hasRelated is set and the
 * place-based related page while hasRecent is set. setData and each setter for related or recent
 * trigger a refresh. setCurrentProduct does not, so the product must be set before the refresh
 * that builds the extra pages.
 */
package es.braratra.elvatec.ui.product.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.task.usecases.GetWideEyesRelatedProductsUC
import es.braratra.elvatec.ui.product.fragment.ProductDetailImageFragment
import es.braratra.elvatec.ui.product.fragment.ProductDetailSelectRelatedFragment
import es.braratra.elvatec.ui.product.fragment.RelatedProductByPlaceFragment

/**
 * The vertical pages of one product of the detail: its images, then (as extra pages) its related
 * products and the recently viewed ones when it has them.
 */
class ProductDetailImageAdapter(fm: FragmentManager, private val carrouselPosition: Int) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var images: Array<String> = emptyArray()
    private var hasRelated = false
    private var hasRecent = false
    private var relatedResponse: GetWideEyesRelatedProductsUC.ResponseValue? = null
    private var currentProduct: ProductBundleBO? = null

    fun setData(images: Array<String>) {
        this.images = images
        notifyDataSetChanged()
    }

    fun setRelated(related: Boolean) {
        hasRelated = related
        notifyDataSetChanged()
    }

    /**
     * The related products received for the product: their page shows them.
     */
    fun setRelated(response: GetWideEyesRelatedProductsUC.ResponseValue?) {
        relatedResponse = response
        // The flag is only ever raised here. A response without products keeps a true set earlier
        // by setRelated(Boolean), and only setRelated(false) lowers it.
        hasRelated = response?.hasProducts() == true || hasRelated
        notifyDataSetChanged()
    }

    /**
     * getItem reads this product only when it builds an extra page, and setting it triggers no
     * refresh.
     */
    fun setCurrentProduct(product: ProductBundleBO?) {
        currentProduct = product
    }

    fun hasRecent(): Boolean = hasRecent

    fun setRecent(recent: Boolean) {
        hasRecent = recent
        notifyDataSetChanged()
    }

    /**
     * True for the pages after the images.
     */
    fun isExtra(position: Int): Boolean = position >= images.size

    /**
     * With 3 images and both flags set there are 5 pages: 0–2 are images, 3 is related and 4 is
     * recent. With only hasRecent set there are 4 pages, and page 3 is recent.
     */
    override fun getCount(): Int = images.size + (if (hasRelated) 1 else 0) + (if (hasRecent) 1 else 0)

    override fun getItem(position: Int): Fragment {
        if (position < images.size) {
            return ProductDetailImageFragment.newInstance(images[position], carrouselPosition)
        }
        val product = currentProduct
        // The related page, when present, takes the first slot after the images. Every other extra
        // slot gets the place-based page, which receives the current product's id, colour and
        // display reference, each null without a product.
        return if (hasRelated && position == images.size) {
            ProductDetailSelectRelatedFragment.newInstance().also { it.setRelatedAndProduct(relatedResponse, product) }
        } else {
            RelatedProductByPlaceFragment.newInstance(product?.id, product?.currentColorId, product?.displayReference,
                RelatedProductByPlaceFragment.RelatedProductPlace.PRODUCT_DETAIL)
        }
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged, so
     * new images, flags and the current product reach pages already on screen.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
