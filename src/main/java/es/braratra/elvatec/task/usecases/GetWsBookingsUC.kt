/*
 * Loads the bookings of the request's store from StoreWs and converts each DTO to a BookingBO with
 * BookingMapper, keeping the server's order.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.dto.response.BookingListDTO
import es.braratra.elvatec.data.mapper.BookingMapper
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The user's bookings (none for an answer without them).
 */
class GetWsBookingsUC @Inject constructor() :
    UltimateUseCaseWS<GetWsBookingsUC.RequestValues, GetWsBookingsUC.ResponseValue, BookingListDTO>() {

    @Inject
    lateinit var storeWs: StoreWs

    override fun createCall(requestValues: RequestValues): Call<*> = storeWs.getBookings(requestValues.storeId)

    override fun onSuccess(requestValues: RequestValues, response: Response<BookingListDTO>, callback: UseCaseCallback<ResponseValue>) {
        // orEmpty covers both a missing body and a missing bookings list, so the callback gets an
        // empty list in those cases, never null.
        callback.onSuccess(ResponseValue(response.body()?.bookings.orEmpty().map { BookingMapper.dtoToBo(it) }))
    }

    /**
     * Holds nothing beyond what UseCase.RequestValues carries, including the storeId used above.
     */
    class RequestValues : UseCase.RequestValues()

    class ResponseValue(val bookings: List<BookingBO>) : UseCase.ResponseValue
}
