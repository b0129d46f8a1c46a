package es.braratra.elvatec.data.ws

import es.braratra.elvatec.data.dto.GiftCardMovementsListDTO
import es.braratra.elvatec.data.dto.request.GiftCardMovementsListRequestDTO
import es.braratra.elvatec.data.dto.request.WalletDefaultCardRequestDTO
import es.braratra.elvatec.data.dto.response.ReceiptDetailResponseDTO
import es.braratra.elvatec.data.dto.response.ReceiptsResponseDTO
import es.braratra.elvatec.data.dto.response.WalletMovementDeltaRequestDTO
import es.braratra.elvatec.data.dto.response.WalletMovementListResponseDTO
import es.braratra.elvatec.data.dto.response.WalletCardsResponseDTO
import es.braratra.elvatec.data.dto.response.WalletDeviceRequestDTO
import es.braratra.elvatec.data.dto.response.WalletDeviceResponseDTO
import es.braratra.elvatec.data.dto.response.WalletPayCodeDTO
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The wallet: the purchases (online and in the shops) and receipts of the user, its gift cards'
 * movements and its default card. The device id tells the wallet of this device.
 */
interface WalletWs {

    /** Every movement (purchase, return) of the wallet. */
    @GET("wallet/store/{storeId}/movement")
    fun getMovementList(@Path("storeId") storeId: Long?, @Query("deviceId") deviceId: String?): Call<WalletMovementListResponseDTO>

    /** A page of the movements changed since the last update. */
    @POST("wallet/store/{storeId}/movement/delta")
    fun getMovementDeltaList(
        @Path("storeId") storeId: Long?,
        @Query("deviceId") deviceId: String?,
        @Body request: WalletMovementDeltaRequestDTO?
    ): Call<WalletMovementListResponseDTO>

    /** A page (offset, limit) of the user's receipts between two dates. */
    @GET("wallet/store/{storeId}/receipt")
    fun getReceipts(
        @Path("storeId") storeId: Long?,
        @Query("userId") userId: String?,
        @Query("fromDate") fromDate: String?,
        @Query("toDate") toDate: String?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Call<ReceiptsResponseDTO>

    @GET("wallet/store/{storeId}/receipt/{receiptUID}")
    fun getReceiptDetail(@Path("receiptUID") receiptUID: String?, @Path("storeId") storeId: Long?): Call<ReceiptDetailResponseDTO>

    /** The receipt's ticket as a PDF, in a language. */
    @GET("wallet/store/{storeId}/receipt/{receiptUID}/pdf")
    fun getReceiptPdf(
        @Path("receiptUID") receiptUID: String?,
        @Path("storeId") storeId: Long?,
        @Query("language") language: String?
    ): Call<ResponseBody>

    @POST("wallet/store/{storeId}/giftcard/movement")
    fun getGiftCardMovementsList(
        @Path("storeId") storeId: Long?,
        @Body request: GiftCardMovementsListRequestDTO?
    ): Call<GiftCardMovementsListDTO>

    @PUT("wallet/store/{storeId}/card/default")
    fun makeDefaultWalletCard(@Path("storeId") storeId: Long?, @Body request: WalletDefaultCardRequestDTO?): Call<Void>

    /** Registers a device in the user's wallet; the answer holds its purchase token. */
    @POST("wallet/store/{storeId}/device")
    fun registerDevice(@Path("storeId") storeId: Long?, @Body request: WalletDeviceRequestDTO?): Call<WalletDeviceResponseDTO>

    /** Forgets the wallet of a device: its cards and its token. */
    @DELETE("wallet/store/{storeId}/device/{deviceId}")
    fun deleteDevice(@Path("storeId") storeId: Long?, @Path("deviceId") deviceId: String?): Call<Void>

    /** The cards of the wallet of a device. */
    @GET("wallet/store/{storeId}/card")
    fun getCardsByDevice(@Path("storeId") storeId: Long?, @Query("deviceId") deviceId: String?): Call<WalletCardsResponseDTO>

    /** A new pay code of a card of this device's wallet (its QR code pays in a store). */
    @GET("wallet/store/{storeId}/card/{cardGuid}/paycode")
    fun getPayCode(
        @Path("storeId") storeId: Long?,
        @Path("cardGuid") cardGuid: String?,
        @Query("deviceId") deviceId: String?
    ): Call<WalletPayCodeDTO>

    /** Removes a card from the wallet. */
    @DELETE("wallet/store/{storeId}/card/{cardGuid}")
    fun deleteCard(@Path("storeId") storeId: Long?, @Path("cardGuid") cardGuid: String?): Call<Void>
}
