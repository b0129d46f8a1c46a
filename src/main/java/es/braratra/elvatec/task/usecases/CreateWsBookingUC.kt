/*
 * Posts the booking request to the store service and maps the returned BookingDTO to a BookingBO.
 * A reply without a body becomes the default use-case error, so a successful ResponseValue holds a
 * non-null booking.
 */
package es.braratra.elvatec.task.usecases

import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.dto.UseCaseErrorDTO
import es.braratra.elvatec.data.dto.response.BookingDTO
import es.braratra.elvatec.data.dto.response.BookingRequestDTO
import es.braratra.elvatec.data.mapper.BookingMapper
import es.braratra.elvatec.data.mapper.UseCaseErrorMapper
import es.braratra.elvatec.data.ws.StoreWs
import es.braratra.elvatec.task.usecases.base.UltimateUseCaseWS
import es.braratra.elvatec.task.usecases.base.UseCase
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * Books a size of a product in a physical store for the customer; the answer is the booking made.
 */
class CreateWsBookingUC @Inject constructor() :
    UltimateUseCaseWS<CreateWsBookingUC.RequestValues, CreateWsBookingUC.ResponseValue, BookingDTO>() {

    @Inject
    lateinit var storeWs: StoreWs

    /**
     * request is sent as it is, with the inherited storeId.
     */
    override fun createCall(requestValues: RequestValues): Call<*> = storeWs.createBooking(requestValues.storeId, requestValues.request)

    override fun onSuccess(requestValues: RequestValues, response: Response<BookingDTO>, callback: UseCaseCallback<ResponseValue>) {
        // A null body takes the error branch, as in the booking cancellation; any other body is
        // converted by BookingMapper.dtoToBo.
        val booking = response.body()
        if (booking != null) {
            callback.onSuccess(ResponseValue(BookingMapper.dtoToBo(booking)))
        } else {
            callback.onError(UseCaseErrorMapper.dtoToBO(UseCaseErrorDTO.buildDefaultError()))
        }
    }

    class RequestValues(val request: BookingRequestDTO) : UseCase.RequestValues()

    class ResponseValue(val booking: BookingBO) : UseCase.ResponseValue
}
