package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.KlarnaTypeDTO
import es.braratra.elvatec.data.dto.`object`.AnnulmentDTO
import es.braratra.elvatec.data.dto.`object`.GiftOrderDTO
import es.braratra.elvatec.data.dto.`object`.KlarnaSessionDataDTO
import es.braratra.elvatec.data.dto.`object`.OrderDTO
import es.braratra.elvatec.data.dto.`object`.OrderPaginationRequestDTO
import es.braratra.elvatec.data.dto.`object`.OrderRmaListDTO
import es.braratra.elvatec.data.dto.`object`.Orders360DTO
import es.braratra.elvatec.data.dto.request.PaymentDataRequestDTO
import es.braratra.elvatec.data.dto.request.RefundDTO
import es.braratra.elvatec.data.dto.request.ReturnRequestDTO
import es.braratra.elvatec.data.dto.response.AdjustmentResponseDTO
import es.braratra.elvatec.data.dto.response.InvoiceListResponseDTO
import es.braratra.elvatec.data.dto.response.PaymentBankResponseDTO
import es.braratra.elvatec.data.dto.response.ReturnResponseDTO
import es.braratra.elvatec.data.dto.response.ShippingMethodsResponseDTO
import es.braratra.elvatec.dataobject.rma.dto.RmaResponseDTO
import es.braratra.elvatec.dataobject.rmareq.dto.SodDTO
import es.braratra.elvatec.dataobject.rmareq.dto.SodResponseDTO
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user's orders: the list (in pages), one order's detail, cancelling, returns (RMAs and
 * return requests), collecting, payments of an order (banks, Klarna, adjustments).
 */
interface OrderWs {

    /** A page of the user's orders, newest first: from index, count orders. */
    @GET("order/store/{storeId}/order")
    fun getOrderList(
        @Path("storeId") storeId: Long?,
        @Query("languageId") languageId: Long?,
        @Query("index") index: Long?,
        @Query("count") count: Long?,
        @Query("appId") appId: Int?
    ): Call<OrderPaginationRequestDTO>

    /** The user's orders in the shops and online (club users). */
    @GET("order/store/{storeId}/order360")
    fun getOrderList360(@Path("storeId") storeId: Long?): Call<Orders360DTO>

    /** One order; withStock adds the stock of its items. */
    @GET("order/store/{storeId}/order/{orderId}")
    fun getOrderDetail(
        @Path("storeId") storeId: Long?,
        @Path("orderId") orderId: Long?,
        @Query("withStock") withStock: Boolean?
    ): Call<OrderDTO>

    /** As getOrderDetail, never answered from a cache. */
    @Headers("Cache-Control: no-cache")
    @GET("order/store/{storeId}/order/{orderId}")
    fun getOrderDetailNoCache(
        @Path("storeId") storeId: Long?,
        @Path("orderId") orderId: Long?,
        @Query("withStock") withStock: Boolean?
    ): Call<OrderDTO>

    @GET("order/store/{storeId}/order/{orderId}/cancellable")
    fun getIfOrderIsCancelable(@Path("storeId") storeId: Long?, @Path("orderId") orderId: Long?): Call<AnnulmentDTO>

    /** Cancels (nullifies) the whole order. */
    @POST("order/store/{storeId}/order/{orderId}/nullify")
    fun nullifyOrder(@Path("storeId") storeId: Long?, @Path("orderId") orderId: Long?): Call<Void>

    /** Cancels one suborder of the order (or the whole order, without a suborder). */
    @POST("order/store/{storeId}/order/{orderId}/cancel")
    fun cancelOrder(
        @Path("storeId") storeId: Long?,
        @Path("orderId") orderId: Long?,
        @Query("suborderId") suborderId: Long?
    ): Call<OrderDTO>

    /** The user's returns (RMAs) with the given status ("ALL" for every one). */
    @GET("order/store/{storeId}/rma")
    fun getOrderRmaList(@Path("storeId") storeId: Long?, @Query("status") status: String?): Call<OrderRmaListDTO>

    /** The returns (RMAs) of one order, with their items. */
    @GET("order/store/{storeId}/order/{orderId}/rma")
    fun getOrderRmas(@Path("storeId") storeId: Long?, @Path("orderId") orderId: Long?): Call<RmaResponseDTO>

    /** Returns the items (a return request); the response holds the new RMA's id. */
    @POST("order/store/{storeId}/order/{orderId}/rma")
    fun returnOrder(
        @Path("storeId") storeId: Long?,
        @Path("orderId") orderId: Long?,
        @Body request: ReturnRequestDTO?
    ): Call<ReturnResponseDTO>

    /** The user's return requests (SODs). */
    @GET("order/store/{storeId}/sod")
    fun getUserReturnRequestList(@Path("storeId") storeId: Long?): Call<SodResponseDTO>

    /** The return requests (SODs) of one order. */
    @GET("order/store/{storeId}/order/{orderId}/sod")
    fun getOrderReturnRequestList(@Path("storeId") storeId: Long?, @Path("orderId") orderId: Long?): Call<SodResponseDTO>

    @GET("order/store/{storeId}/sod/{sodId}")
    fun getReturnRequest(@Path("storeId") storeId: Long?, @Path("sodId") sodId: Long?): Call<SodDTO>

    /** Gives the bank data of a refund that needs it. */
    @POST("order/store/{storeId}/order/{orderId}/refund")
    fun refundDataNeeded(@Path("storeId") storeId: Long?, @Path("orderId") orderId: Long?, @Body refund: RefundDTO?): Call<Void>

    /** Says that the user has collected the order in the store. */
    @POST("order/store/{storeId}/order/{orderId}/collect")
    fun collectOrder(@Path("storeId") storeId: Long?, @Path("orderId") orderId: Long?): Call<Void>

    /** The order of a gift ticket's barcode (behind a captcha). */
    @GET("order/store/{storeId}/order/barcode/{barcode}")
    fun getOrderBarcode(
        @Path("storeId") storeId: Long?,
        @Path("barcode") barcode: String?,
        @Query("captcha") captcha: String?
    ): Call<GiftOrderDTO>

    /** Sends the payment data of the cart (gift cards, ...): the adjustments they make. */
    @PUT("order/store/{storeId}/order/{orderId}/adjustment")
    fun putOrderAdjustmentByCard(
        @Path("storeId") storeId: Long?,
        @Path("orderId") orderId: Long?,
        @Body request: PaymentDataRequestDTO?
    ): Call<AdjustmentResponseDTO>

    /** The banks of a payment method (bank transfer, ...) for the cart. */
    @GET("order/store/{storeId}/order/{orderId}/paymentmethod/{paymentMethodName}/banks")
    fun getBanks(
        @Path("storeId") storeId: Long?,
        @Path("orderId") orderId: Long?,
        @Path("paymentMethodName") paymentMethodName: String?
    ): Call<PaymentBankResponseDTO>

    @POST("order/store/{storeId}/order/{orderId}/klarna/session")
    fun getKlarnaSessionData(
        @Path("storeId") storeId: Long?,
        @Path("orderId") orderId: Long?,
        @Body type: KlarnaTypeDTO?
    ): Call<KlarnaSessionDataDTO>

    @POST("order/store/{storeId}/order/{orderId}/klarna/authorise")
    fun getKlarnaAuthoriseData(
        @Path("storeId") storeId: Long?,
        @Path("orderId") orderId: Long?,
        @Body type: KlarnaTypeDTO?
    ): Call<Void>

    /** The shipping methods that can deliver a size (sku). */
    @GET("order/store/{storeId}/shippingmethod")
    fun getInfoShippingMethodsByProductId(
        @Path("storeId") storeId: Long?,
        @Query("sku") sku: Long?
    ): Call<ShippingMethodsResponseDTO>

    /** The invoices of an order. */
    @GET("order/store/{storeId}/order/{orderId}/invoice")
    fun getInvoiceList(@Path("storeId") storeId: Long?, @Path("orderId") orderId: Long?): Call<InvoiceListResponseDTO>

    /** An invoice of an order as a PDF. */
    @GET("order/store/{storeId}/order/{orderId}/invoice/{invoiceId}/pdf")
    fun getInvoicePdf(
        @Path("storeId") storeId: Long?,
        @Path("orderId") orderId: Long?,
        @Path("invoiceId") invoiceId: Long?,
        @Query("invoiceNumber") invoiceNumber: String?
    ): Call<ResponseBody>

    /** The ticket (PDF) of a purchase in a shop: its till (box), shop (stloc) and operation. */
    @GET("order/store/{storeId}/order360/ticket")
    fun getTicketOrder360(
        @Path("storeId") storeId: Long?,
        @Query("idBox") idBox: Long?,
        @Query("stlocId") stlocId: Long?,
        @Query("operationNumber") operationNumber: Long?
    ): Call<ResponseBody>

    /** The barcode (PNG) that identifies an order (or its return) in a shop. */
    @GET("order/store/{storeId}/order/{orderId}/barcode/image")
    fun getWalletOrderBarcodeImage(@Path("storeId") storeId: Long?, @Path("orderId") orderId: Long?): Call<ResponseBody>

    /** The QR code (PNG) that identifies an order (or its return) in a shop. */
    @GET("order/store/{storeId}/order/{orderId}/qr/image")
    fun getWalletOrderQrImage(@Path("storeId") storeId: Long?, @Path("orderId") orderId: Long?): Call<ResponseBody>
}
