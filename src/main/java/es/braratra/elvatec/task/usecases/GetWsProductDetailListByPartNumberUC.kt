/*
 * Loads product details for a list of part numbers, one synchronous GetWsProductByPartNumberUC
 * request per number, and can narrow the result to a single size. executeUseCase collects each
 * product that loaded, in the order of the part numbers. If a nonempty size filter was given, it
 * keeps only products offering that size and strips every other size from their colors. The
 * resulting list is then reported through the callback.
 */
package es.braratra.elvatec.task.usecases

import android.util.Log
import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.task.usecases.base.UseCase
import java.io.IOException
import javax.inject.Inject

class GetWsProductDetailListByPartNumberUC @Inject constructor() : UseCase<GetWsProductDetailListByPartNumberUC.RequestValues, GetWsProductDetailListByPartNumberUC.ResponseValue>() {

    companion object {
        val TAG = "GetProductListUCWithIds"
    }

    class RequestValues(internal val partNumberList: List<String>, internal val productSizeFilter: String? = null) : UseCase.RequestValues()
    class ResponseValue(response: List<ProductBundleBO>) : UseCase.ResponseValue {
        var products: List<ProductBundleBO> = response
            internal set

    }

    @Inject
    lateinit var mGetWsProductByPartNumberUC: GetWsProductByPartNumberUC

    override fun executeUseCase(requestValues: RequestValues, callback: UseCase.UseCaseCallback<ResponseValue>) {
        val productList = mutableListOf<ProductBundleBO>()
        requestValues.partNumberList.forEach{
            // A part number whose request throws IOException yields null and is skipped, so the
            // result can be shorter than the input list.
            val product = requestProductDetailByPartNumber(it)
            product?.apply { productList.add(this) }
        }
        // A null or empty filter leaves the list unfiltered. For example, with filter "38",
        // product A with sizes 38 and 40 and product B with only 40: B is dropped and A is kept
        // with only size 38.
        val filteredByRequiredSizeList =
            requestValues.productSizeFilter?.takeIf { it.isNotEmpty() }?.let{filterProductsWhoseSizesDontContainFilteringSize(productList, it)} ?: productList

        callback.onSuccess(ResponseValue(filteredByRequiredSizeList))
    }

    private fun filterProductsWhoseSizesDontContainFilteringSize(products: List<ProductBundleBO>, filteringSize: String) = products
        .filter { it.productColors.flatMap { it.sizes }.any { it.mastersSizeId == filteringSize }}
        .toMutableList()
        .apply { filterNonRequiredSizes(this, filteringSize) }

    // Removing irrelevant sizes
    private fun filterNonRequiredSizes(availableProducts: MutableList<ProductBundleBO>, filteringSize: String) {
        // This reassigns sizes on the existing ColorBO objects rather than copying them, so the
        // products passed in are changed in place.
        availableProducts.forEach { it.productColors.forEach { colorBO: ColorBO ->
            colorBO.sizes = colorBO.sizes.filter{ it.mastersSizeId == filteringSize}
        } }
    }

    private fun requestProductDetailByPartNumber(partNumber: String) : ProductBundleBO? {
        var product: ProductBundleBO? = null
        try {
            // Only IOException is caught in this method; any other exception from the nested use
            // case propagates out of executeUseCase.
            val response = mGetWsProductByPartNumberUC.executeSynchronous(GetWsProductByPartNumberUC.RequestValues(partNumber)).response
            product = response.product

        } catch (e: IOException) {
            Log.e(TAG, "Failing retrieving product detail")
        }
        return product
    }

}
