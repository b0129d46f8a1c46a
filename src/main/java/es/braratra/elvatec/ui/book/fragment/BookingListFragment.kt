/*
 * Loads the user's bookings through bookingRepository when the view is built and shows them in a
 * list. On success, the bookings are ordered by BookingUtils.sortBookingById and a new adapter is
 * set. A tap records that booking as the repository's lastBooking and then opens the confirmation
 * screen, which reads it from there.
 */
package es.braratra.elvatec.ui.book.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookings
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.book.activity.BookingConfirmationActivity
import es.braratra.elvatec.ui.book.adapter.UTQBookingListAdapter
import es.braratra.elvatec.ui.book.repository.BookingRepository
import es.braratra.elvatec.util.BookingUtils
import javax.inject.Inject

/**
 * The user's bookings, the newest first; a tap shows the booking (its status, and its cancelling).
 */
class BookingListFragment : BaseFragment() {

    @Inject
    lateinit var bookingRepository: BookingRepository

    private lateinit var analyticsViewModel: BookingListAnalyticsViewModel

    override fun getLayoutResource(): Int = R.layout.fragment_booking_list

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        // Created before the request, so it exists by onResume and for the first tap.
        analyticsViewModel = ViewModelProvider(this).get(BookingListAnalyticsViewModel::class.java)
        val list = requireView().findViewById<RecyclerView>(R.id.booking_list__list__bookings)
        list.layoutManager = LinearLayoutManager(activity)
        bookingRepository.getBookings(object : RepositoryCallback<List<BookingBO>> {
            override fun onChange(resource: Resource<List<BookingBO>>) {
                // The callback may fire after the view is gone, and then it stops here.
                if (view == null) {
                    return
                }
                setLoading(resource.status == Status.LOADING)
                when (resource.status) {
                    Status.SUCCESS -> {
                        // A null result is shown as an empty list.
                        val bookings = BookingUtils.sortBookingById(resource.data.orEmpty())
                        // The click lambda indexes the same sorted list the adapter shows, so a
                        // position maps to the row that was tapped.
                        list.adapter = UTQBookingListAdapter(bookings) { position -> onBookingClicked(bookings[position]) }
                    }
                    Status.ERROR -> showErrorMessage(resource.error?.description)
                    else -> {}
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        analyticsViewModel.onResume()
    }

    private fun onBookingClicked(booking: BookingBO) {
        analyticsViewModel.onShowDetailButtonClicked(booking, ProcedenceAnalyticsBookings.BOOKING_STORE)
        // Must be set before the screen starts, because BookingConfirmationFragment reads
        // lastBooking in its initializeView.
        bookingRepository.lastBooking = booking
        // No store is passed, so the confirmation screen leaves its store line empty.
        BookingConfirmationActivity.startActivity(activity, null)
    }
}
