/*
 * Looks a part number up through GetWsProductByPartNumberUC, run by the injected UseCaseHandler.
 * The callback hears loading first, then either success with the pair of state and product, or an
 * error. Both use-case fields are injected lateinit, so requestProductDetailByPartNumber must not
 * run before injection.
 */
package es.braratra.elvatec.ui.scan.repository

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.task.usecases.GetWsProductByPartNumberUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.ui.widget.barcode.ScanFragment
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The product of a scanned code (its part number): found, found without stock in any size, or
 * not found.
 */
@Singleton
class ScanRepository @Inject constructor() {

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    @Inject
    lateinit var getWsProductByPartNumberUC: GetWsProductByPartNumberUC

    fun requestProductDetailByPartNumber(partNumber: String,
                                         callback: RepositoryCallback<Pair<ScanFragment.ScannedProductStatedEnum, ProductBundleBO>>) {
        // Loading is sent at once, before the use case runs, so the caller can show progress
        // straight away.
        callback.onChange(Resource.loading())
        useCaseHandler.execute(getWsProductByPartNumberUC, GetWsProductByPartNumberUC.RequestValues(partNumber),
            object : UseCase.UseCaseCallback<GetWsProductByPartNumberUC.ResponseValue> {
                override fun onSuccess(response: GetWsProductByPartNumberUC.ResponseValue?) {
                    val product = response?.product
                    // A successful response without a product is reported as an error with an
                    // empty UseCaseErrorBO, so "not found" reaches callers as a failure.
                    if (product == null) {
                        callback.onChange(Resource.error(UseCaseErrorBO()))
                    } else {
                        callback.onChange(Resource.success(Pair(stateOf(product), product)))
                    }
                }

                override fun onError(error: UseCaseErrorBO?) {
                    callback.onChange(Resource.error(error))
                }
            })
    }

    private fun stateOf(product: ProductBundleBO): ScanFragment.ScannedProductStatedEnum {
        // Every size of every colour, flattened; null colours or null size lists count as empty.
        val sizes = product.productDetail?.colors.orEmpty().flatMap { it.sizes.orEmpty() }
        // OUT_OF_STOCK needs at least one size and no size with stock. For example, 3 sizes all
        // without stock give OUT_OF_STOCK, one size in stock gives FOUND, and no sizes at all give
        // FOUND.
        return if (sizes.isNotEmpty() && sizes.none { it.hasStock() }) ScanFragment.ScannedProductStatedEnum.OUT_OF_STOCK
        else ScanFragment.ScannedProductStatedEnum.FOUND
    }
}
