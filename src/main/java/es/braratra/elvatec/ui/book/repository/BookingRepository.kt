/*
 * Wraps the booking use cases behind callbacks that report Resource values: each public call first
 * reports loading, then hands its use case to UseCaseHandler, which answers later with success or
 * error. Creating and cancelling store the booking returned in lastBooking before the caller hears
 * of it. Because the repository is a singleton, lastBooking is shared by every screen that injects
 * it. Fetching the list leaves lastBooking as it is.
 */
package es.braratra.elvatec.ui.book.repository

import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.response.BookingRequestDTO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.task.usecases.CancelWsBookingUC
import es.braratra.elvatec.task.usecases.CreateWsBookingUC
import es.braratra.elvatec.task.usecases.GetWsBookingsUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Bookings of products in physical stores: the user's bookings, making one and cancelling it. The
 * last one made (or chosen in the list) is kept for the screen that shows it.
 */
@Singleton
class BookingRepository @Inject constructor(
    private val useCaseHandler: UseCaseHandler,
    private val createWsBookingUC: CreateWsBookingUC,
    private val cancelWsBookingUC: CancelWsBookingUC,
    private val getWsBookingsUC: GetWsBookingsUC
) {

    /** The booking last made, cancelled or chosen. */
    var lastBooking: BookingBO? = null

    /**
     * The caller gets two updates: loading at once, then the list or the error when the use case
     * answers. A null error is handed to Resource.error as it comes.
     */
    fun getBookings(callback: RepositoryCallback<List<BookingBO>>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(getWsBookingsUC, GetWsBookingsUC.RequestValues(), object : UseCase.UseCaseCallback<GetWsBookingsUC.ResponseValue> {
            override fun onSuccess(response: GetWsBookingsUC.ResponseValue) {
                callback.onChange(Resource.success(response.bookings))
            }

            override fun onError(error: UseCaseErrorBO?) {
                callback.onChange(Resource.error(error))
            }
        })
    }

    fun createBooking(request: BookingRequestDTO, callback: RepositoryCallback<BookingBO>) {
        callback.onChange(Resource.loading())
        // Create shares its success and error handling with bookingCallback, so the booking made
        // becomes lastBooking.
        useCaseHandler.execute(createWsBookingUC, CreateWsBookingUC.RequestValues(request), bookingCallback(callback))
    }

    fun cancelBooking(booking: BookingBO, callback: RepositoryCallback<BookingBO>) {
        callback.onChange(Resource.loading())
        // Only the booking's id goes to the use case; the booking it returns, in its new state, is
        // what is stored and reported.
        useCaseHandler.execute(cancelWsBookingUC, CancelWsBookingUC.RequestValues(booking.id), object : UseCase.UseCaseCallback<CancelWsBookingUC.ResponseValue> {
            override fun onSuccess(response: CancelWsBookingUC.ResponseValue) {
                // Stored before the callback, so an observer reacting to the success already reads
                // the cancelled booking.
                lastBooking = response.booking
                callback.onChange(Resource.success(response.booking))
            }

            override fun onError(error: UseCaseErrorBO?) {
                callback.onChange(Resource.error(error))
            }
        })
    }

    /**
     * Success stores the new booking in lastBooking before passing it on; an error is passed on
     * without touching lastBooking.
     */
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
