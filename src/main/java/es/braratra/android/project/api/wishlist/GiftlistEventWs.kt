package es.braratra.android.project.api.wishlist

import es.braratra.android.project.api.wishlist.dto.CreateGiftlistEventRequestDTO
import es.braratra.android.project.api.wishlist.dto.CreateGiftlistEventResponseDTO
import es.braratra.android.project.api.wishlist.dto.EventBarCodeRequestDTO
import es.braratra.android.project.api.wishlist.dto.GiftlistEventDTO
import es.braratra.android.project.api.wishlist.dto.GiftlistEventTypeDTO
import es.braratra.android.project.api.wishlist.dto.WishlistRequestShareDTO

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

interface GiftlistEventWs {/**
 * Crear evento de lista de regalo
 */
@Headers("NO_INCLUDE_LANGUAGE_CATALOG: Use")
@POST("wish/store/{storeId}/wishlist/event")
suspend fun createEvent(
    @Path("storeId") storeId: Long,
    @Body request: CreateGiftlistEventRequestDTO
): CreateGiftlistEventResponseDTO

    /**
     * Obtener evento de lista de regalo
     */
    @Headers("NO_INCLUDE_LANGUAGE_CATALOG: Use")
    @GET("wish/store/{storeId}/wishlist/event/{sharedToken}")
    suspend fun getEvent(
        @Path("storeId") storeId: Long,
        @Path("sharedToken") sharedToken: String
    ): GiftlistEventDTO

    /**
     * Obtener tipos de evento de la lista de regalo
     */
    @GET
    @Headers("NO_INCLUDE_LANGUAGE_CATALOG: Use")
    suspend fun getEventTypeList(@Url url: String): List<GiftlistEventTypeDTO>

    /**
     * Añadir código de barras de evento
     */
    @Headers("NO_INCLUDE_LANGUAGE_CATALOG: Use")
    @PUT("order/store/{storeId}/order/{orderId}/add-event-barcode")
    suspend fun addEventBarCode(
        @Path("storeId") storeId: Long,
        @Path("orderId") orderId: Long,
        @Body request: EventBarCodeRequestDTO
    )

/**
 * Compartir lista de deseos por email
 */
@Headers("NO_INCLUDE_CATALOG: Use")
@POST("wish/store/{storeId}/wishlist/sendemail")
suspend fun shareWishList(
    @Path("storeId") storeId: Long?,
    @Body requestDTO: WishlistRequestShareDTO
)
}
