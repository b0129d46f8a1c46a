package es.braratra.elvatec.ui.product.view.widgets

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.logic.ProductDetailWidgetClickEvent
import es.braratra.elvatec.di.DIManager

/**
 * This factory will create a list of available widgets for the Product Detail view.
 */
class ProductDetailWidgetListFactory {

    /**
     * It will create the complete chain of widgets
     * @param productBundleBO
     * @param onWidgetDetailClick
     */
    fun createDetailWidgetList(productBundleBO: ProductBundleBO,
                               onWidgetDetailClick: (event: ProductDetailWidgetClickEvent) -> Unit): ArrayList<BaseProductDetailWidget> {

        // With exactly one bundled child, image widgets get that child as their details. With
        // null, empty or several children they get the bundle itself. Images always come from the
        // parent bundle.
        val details = if ((productBundleBO.productBundles == null ||
                        productBundleBO.productBundles!!.size != 1)) {
            productBundleBO

        } else {
            productBundleBO.productBundles!![0] as ProductBundleBO
        }

        val result = ArrayList<BaseProductDetailWidget>()

        val allImages =    DIManager.appComponent.getMultimediaManager().getProductDetailCarrouselImages(productBundleBO)

        // A null image list leaves the result empty.
        allImages?.let {
            val listImages = arrayListOf<ProductDetailImageWidget>().apply {
                // Orders start at 1 in carousel order, so the third URL gets order 3.
                allImages.forEachIndexed { index, imageUrl ->
                    add(ProductDetailImageWidget(
                            imageUrl,
                            details,
                            index + 1,
                            onWidgetDetailClick))
                }
            }
            // URLs containing "null" anywhere are removed after orders are assigned, so the orders
            // that remain can have gaps.
            result.addAll(listImages.filterNot { it.url.contains(NULL_TEXT) })
        }

        return result
    }

    /**
     * If visibleWidgets is empty of ImageClass, all images are hidden or the view is not visible, so you should return true.
     * @param visibleWidgets List of widgets visibles. Empty or not empty.
     * @return True if this view has not any images.
     */
    fun shouldLockHorizontalSwipe(visibleWidgets: List<BaseProductDetailWidget>): Boolean {
        return visibleWidgets.find { o -> o is ProductDetailImageWidget } == null
    }

    /**
     * If visibleWidgets is empty, you should return true.
     * @param visibleWidgets List of widgets visibles. Empty or not empty.
     * @return True if every visible widget is an image.
     */
    fun shouldShowNavUi(visibleWidgets: List<BaseProductDetailWidget>): Boolean {
        // This returns true for an empty list, because all() holds vacuously.
        return visibleWidgets.all { o -> o is ProductDetailImageWidget }
    }

    companion object {
        private val NULL_TEXT = "null"
    }
}
