/*
 * Provides a view model that loads one product's detail for the shop-the-look view by asking the
 * injected ProductRepository for a LiveData stream of the resource.
 */
package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.ProductRepository
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager

import javax.inject.Inject

class ShopTheLookViewModel : ViewModel() {

    init {
        DIManager.getAppComponent().inject(this)
    }

    @Inject lateinit var productRepository: ProductRepository

    fun getProductDetail(productId: Long, colorId: String?) : LiveData<Resource<ProductBundleBO>>{
        // The category id is always passed as 0 here, so only productId and colorId vary between
        // requests.
        return productRepository.getProductDetail(0, productId, colorId)
    }

}
