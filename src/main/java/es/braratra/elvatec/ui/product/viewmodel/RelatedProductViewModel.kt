/*
 * Loads related products and look products for a product through the product repository and
 * publishes each result to its own LiveData. Both request methods build request values from the
 * uid and a boolean and share the same repository call. They differ only in the flag and in which
 * list the callback reads and which LiveData it fills. Product detail requests return the
 * repository's LiveData directly.
 */
package es.braratra.elvatec.ui.product.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.ProductRepository
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetWideEyesRelatedProductsByPostUC
import es.braratra.elvatec.task.usecases.GetWideEyesRelatedProductsUC
import es.braratra.elvatec.util.common.QuaravoLiveData
import javax.inject.Inject

class RelatedProductViewModel : ViewModel() {

    @Inject
    lateinit var productRepository: ProductRepository

    /**
     * Each list gets the response list on success, which may be null, or an empty list on error.
     */
    val relatedProductListLiveData = QuaravoLiveData<List<ProductBundleBO>?>()
    val lookProductListLiveData = QuaravoLiveData<List<ProductBundleBO>?>()

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun requestRelatedWideEyesByPost(
        uid: String,
        productBundleBO: ProductBundleBO? = null
    ) {

        //Create request values.
        val requestRelatedWideEyesByPostUsecaseRequestValues = GetWideEyesRelatedProductsByPostUC.RequestValues(uid, true)

        //Get related wideyes products
        productRepository.requestWideEyesByPost(
            requestRelatedWideEyesByPostUsecaseRequestValues,
            productBundleBO,
            object : RepositoryCallback<GetWideEyesRelatedProductsUC.ResponseValue> {
                override fun onChange(resource: Resource<GetWideEyesRelatedProductsUC.ResponseValue?>) {
                    // Statuses other than SUCCESS and ERROR leave the LiveData unchanged.
                    when (resource.status) {
                        Status.SUCCESS -> {
                            relatedProductListLiveData?.setValue(
                                resource.data?.similarProducts
                            )
                        }
                        Status.ERROR -> {
                            // On error observers get an empty list rather than null, which tells
                            // failure apart from success with no data.
                            relatedProductListLiveData?.setValue(emptyList())
                        }
                        else -> Unit
                    }
                }
            })


    }

    fun requestProductDetail(categoryId: Long, productId: Long, colorId: String): LiveData<Resource<ProductBundleBO>> {
        // No state is kept here, so each call returns whatever LiveData the repository gives for
        // these ids.
        return productRepository.getProductDetail(categoryId, productId, colorId)
    }

    fun requestLookWideEyesByPost(
        uid: String,
        productBundleBO: ProductBundleBO? = null
    ) {

        //Create request values.
        val requestRelatedWideEyesByPostUsecaseRequestValues =
            GetWideEyesRelatedProductsByPostUC.RequestValues(uid, false)

        //Get wideyes look products
        productRepository.requestWideEyesByPost(
            requestRelatedWideEyesByPostUsecaseRequestValues,
            productBundleBO,
            object : RepositoryCallback<GetWideEyesRelatedProductsUC.ResponseValue> {
                override fun onChange(resource: Resource<GetWideEyesRelatedProductsUC.ResponseValue?>) {
                    when (resource.status) {
                        Status.SUCCESS -> {
                            lookProductListLiveData?.setValue(
                                resource.data?.lookProducts
                            )
                        }
                        Status.ERROR -> {
                            // As with related products, a failed look request gives observers an
                            // empty list.
                            lookProductListLiveData?.setValue(emptyList())
                        }
                        else -> Unit
                    }
                }
            })


    }
}
