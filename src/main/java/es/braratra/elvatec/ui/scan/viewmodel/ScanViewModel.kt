/*
 * Fetches a product by its part number and publishes each repository update to observers as a
 * status-and-product pair. Dependencies are injected in the constructor, after which scanProduct
 * can be called any number of times, and every result lands in the same LiveData.
 */
package es.braratra.elvatec.ui.scan.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.scan.repository.ScanRepository
import es.braratra.elvatec.ui.widget.barcode.ScanFragment
import es.braratra.elvatec.util.common.QuaravoLiveData

import javax.inject.Inject

class ScanViewModel : ViewModel() {

    @Inject
    lateinit var scanRepository: ScanRepository

    private val scanProductLiveData: QuaravoLiveData<Resource<Pair<ScanFragment.ScannedProductStatedEnum, ProductBundleBO>>>

    init {
        // Must run before scanProduct, because scanRepository is lateinit and reading it
        // uninitialized throws.
        DIManager.getAppComponent().inject(this)
        scanProductLiveData = QuaravoLiveData()
    }

    fun getScanProductLiveData(): LiveData<Resource<Pair<ScanFragment.ScannedProductStatedEnum, ProductBundleBO>>> =
        scanProductLiveData

    fun scanProduct(partNumberUC: String) {
        scanRepository.requestProductDetailByPartNumber(partNumberUC, object : RepositoryCallback<Pair<ScanFragment.ScannedProductStatedEnum, ProductBundleBO>> {
            override fun onChange(resource: Resource<Pair<ScanFragment.ScannedProductStatedEnum, ProductBundleBO>>?) {
                // Null resources are passed through unchanged.
                scanProductLiveData.value = resource
            }
        })
    }
}
