/*
 * Registers a back-in-stock or coming-soon notice for a product size with the server. The store,
 * catalog and product ids go as separate arguments, and the contact and product details go in one
 * request body. The body's last field is a type string chosen by isComingSoon.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.dto.request.ProductStockNotificationRequestDTO
import es.braratra.elvatec.data.ws.ProductWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Asks the server to tell an e-mail when a size of a product is in stock again (coming soon or
 * back soon).
 */
class CallWsNotifyProductStockUC @Inject constructor() :
    UltimateUseCaseWS<CallWsNotifyProductStockUC.RequestValues, CallWsNotifyProductStockUC.ResponseValue, Void>() {

    @Inject
    lateinit var productWs: ProductWs

    /**
     * catalogId, like storeId, comes from the inherited request values rather than this class's
     * constructor. isComingSoon true sends TYPE_COMING_SOON and false sends TYPE_BACK_SOON, so no
     * other type is possible.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = productWs.notifyProductStock(
        requestValues.storeId, requestValues.catalogId, requestValues.productId,
        ProductStockNotificationRequestDTO(
            requestValues.email, requestValues.phone, requestValues.sku, requestValues.categoryId,
            requestValues.reference, requestValues.colorId, requestValues.size,
            if (requestValues.isComingSoon) TYPE_COMING_SOON else TYPE_BACK_SOON
        )
    )

    override fun onSuccess(requestValues: RequestValues, response: Response<Void>, callback: UseCaseCallback<ResponseValue>) {
        callback.onSuccess(ResponseValue())
    }

    /**
     * sku and email are declared non-null; every other descriptor may be null and passes through
     * unchanged.
     */
    class RequestValues(
        val productId: Long?,
        val sku: Long,
        val email: String,
        val phone: String?,
        val categoryId: Long?,
        val reference: String?,
        val colorId: String?,
        val size: String?,
        val isComingSoon: Boolean
    ) : UseCase.RequestValues()

    class ResponseValue : UseCase.ResponseValue

    companion object {
        const val TYPE_COMING_SOON = "COMING_SOON"
        const val TYPE_BACK_SOON = "BACK_SOON"
    }
}
