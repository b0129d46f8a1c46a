package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.response.ProductListResponseDTO
import es.braratra.elvatec.data.mapper.ProductBundleMapper
import es.braratra.elvatec.data.ws.ProductWs
import es.braratra.elvatec.task.usecases.base.ServerErrors
import es.braratra.elvatec.task.usecases.base.UseCase
import javax.inject.Inject

/**
 * The products of a category. With paginate, they are asked for page by page and the callback
 * hears each longer list (isPaginating true) until the whole one (isPaginating false); without,
 * the whole list comes in one call.
 */
class GetWsProductListUC @Inject constructor() :
    UseCase<GetWsProductListUC.RequestValues, GetWsProductListUC.ResponseValue>() {

    @Inject
    lateinit var productWs: ProductWs

    override fun executeUseCase(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>) {
        if (!requestValues.paginate) {
            val response = productWs.getProductList(requestValues.storeId, requestValues.catalogId,
                requestValues.categoryId, null, null, requestValues.fromCMSPreview).execute()
            if (response.isSuccessful) {
                callback.onSuccess(ResponseValue(map(response.body()), false))
            } else {
                callback.onError(ServerErrors.fromResponse(response))
            }
            return
        }
        val products = mutableListOf<ProductBundleBO>()
        var offset = 0
        while (true) {
            val response = productWs.getProductList(requestValues.storeId, requestValues.catalogId,
                requestValues.categoryId, offset, PAGE_SIZE, requestValues.fromCMSPreview).execute()
            if (!response.isSuccessful) {
                callback.onError(ServerErrors.fromResponse(response))
                return
            }
            val page = map(response.body())
            products.addAll(page)
            offset += page.size
            if (page.size < PAGE_SIZE) {
                callback.onSuccess(ResponseValue(ArrayList(products), false))
                return
            }
            callback.onSuccess(ResponseValue(ArrayList(products), true))
        }
    }

    private fun map(body: ProductListResponseDTO?): List<ProductBundleBO> =
        ProductBundleMapper.dtoToBO(body?.products, false) ?: emptyList()

    class RequestValues(val categoryId: Long?, val paginate: Boolean) : UseCase.RequestValues() {
        /** Asks for the products of the CMS preview (a deep link forced the CMS URL). */
        var fromCMSPreview = false
    }

    class ResponseValue(val products: List<ProductBundleBO>, val isPaginating: Boolean) : UseCase.ResponseValue

    companion object {
        const val PAGE_SIZE = 50
    }
}
