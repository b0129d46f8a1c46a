/*
 * Runs a product search synchronously through ProductWs and groups the results by category for the
 * callback. A failed HTTP status becomes the error built by ServerErrors.fromResponse. Otherwise
 * the products are mapped and sorted into a LinkedHashMap with one CategoryBO key per category id.
 * Categories keep the order in which they first appear, and the products in each list keep the
 * order of the response.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.mapper.ProductBundleMapper
import es.braratra.elvatec.data.ws.ProductWs
import es.braratra.elvatec.task.usecases.base.ServerErrors
import es.braratra.elvatec.task.usecases.base.UseCase
import javax.inject.Inject

/**
 * The store's own product search (without the search engine): the products that match the term,
 * grouped by the category each is listed in, in the order the server gives.
 */
class SearchWsProductListUC @Inject constructor() :
    UseCase<SearchWsProductListUC.RequestValues, SearchWsProductListUC.ResponseValue>() {

    @Inject
    lateinit var productWs: ProductWs

    override fun executeUseCase(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>) {
        // execute() blocks the calling thread until the server answers, and an IOException it
        // throws is not caught here.
        val response = productWs.searchProducts(requestValues.storeId, requestValues.catalogId,
            requestValues.term, requestValues.filter).execute()
        if (!response.isSuccessful) {
            callback.onError(ServerErrors.fromResponse(response))
            return
        }
        val products = ProductBundleMapper.dtoToBO(response.body()?.products, false)
        val categoryProductMap = LinkedHashMap<CategoryBO, MutableList<ProductBundleBO>>()
        // Keys are reused by category id, so products that share a categoryId go into one list
        // whatever CategoryBO's equals does. For example, ids 5, 7, 5 give two entries: 5 with the
        // first and third products, and 7 with the second. A null categoryId groups all such
        // products under one CategoryBO whose id is null.
        val categoriesById = HashMap<Long?, CategoryBO>()
        for (product in products) {
            val category = categoriesById.getOrPut(product.categoryId) { CategoryBO().apply { id = product.categoryId } }
            categoryProductMap.getOrPut(category) { mutableListOf() }.add(product)
        }
        callback.onSuccess(ResponseValue(categoryProductMap))
    }

    class RequestValues(val term: String?, val filter: String?) : UseCase.RequestValues()

    class ResponseValue(val categoryProductMap: Map<CategoryBO, List<ProductBundleBO>>?) : UseCase.ResponseValue
}
