/*
 * Wraps ProductRepository for the product detail screen: the repository is injected when the view
 * model is constructed, and each request returns the repository's LiveData of the product
 * resource.
 */
package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.ProductRepository
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager

import javax.inject.Inject

/**
 * Simple View Model for the product detail screen
 */
class SimpleProductDetailViewModel : ViewModel() {

	@Inject lateinit var productRepository: ProductRepository

    init {
        DIManager.getAppComponent().inject(this)
    }


    /**
     * All three ids are passed through unchanged, and a null colour id is forwarded as it is.
     */
    fun requestProductDetail(categoryId : Long, productId:Long, productColorId : String?) : LiveData<Resource<ProductBundleBO>>{
        return productRepository.getProductDetail(categoryId, productId, productColorId)
    }

}
