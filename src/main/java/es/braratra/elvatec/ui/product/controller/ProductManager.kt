package es.braratra.elvatec.ui.product.controller

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The products of the list the user is browsing (the grid, a search, a deep link), which the
 * product detail pages through.
 */
@Singleton
class ProductManager @Inject constructor() {

    private var productList: List<ProductBundleBO> = emptyList()

    val products: List<ProductBundleBO>
        get() = productList

    fun setProducts(products: List<ProductBundleBO>?) {
        productList = products?.toList() ?: emptyList()
    }

    fun clear() {
        productList = emptyList()
    }
}
