package es.braratra.elvatec.ui.book.repository

import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.response.BookingRequestDTO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.task.usecases.CancelWsBookingUC
import es.braratra.elvatec.task.usecases.CreateWsBookingUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Bookings of products in physical stores: making one and cancelling it. The last one made is
 * kept for the screens after the form.
 */
@Singleton
class BookingRepository @Inject constructor(
    private val useCaseHandler: UseCaseHandler,
    private val createWsBookingUC: CreateWsBookingUC,
    private val cancelWsBookingUC: CancelWsBookingUC
) {

    /** The booking last made or cancelled. */
    var lastBooking: BookingBO? = null
        private set

    fun createBooking(request: BookingRequestDTO, callback: RepositoryCallback<BookingBO>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(createWsBookingUC, CreateWsBookingUC.RequestValues(request), bookingCallback(callback))
    }

    fun cancelBooking(booking: BookingBO, callback: RepositoryCallback<BookingBO>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(cancelWsBookingUC, CancelWsBookingUC.RequestValues(booking.id), object : UseCase.UseCaseCallback<CancelWsBookingUC.ResponseValue> {
            override fun onSuccess(response: CancelWsBookingUC.ResponseValue) {
                lastBooking = response.booking
                callback.onChange(Resource.success(response.booking))
            }

            override fun onError(error: UseCaseErrorBO?) {
                callback.onChange(Resource.error(error))
            }
        })
    }

    private fun bookingCallback(callback: RepositoryCallback<BookingBO>) = object : UseCase.UseCaseCallback<CreateWsBookingUC.ResponseValue> {
        override fun onSuccess(response: CreateWsBookingUC.ResponseValue) {
            lastBooking = response.booking
            callback.onChange(Resource.success(response.booking))
        }

        override fun onError(error: UseCaseErrorBO?) {
            callback.onChange(Resource.error(error))
        }
    }
}
