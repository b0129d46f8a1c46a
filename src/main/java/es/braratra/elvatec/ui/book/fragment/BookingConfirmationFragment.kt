/*
 * Fills the confirmation screen from the booking held in bookingRepository.lastBooking; the
 * arguments carry only the store. initializeView writes the locator, store name and booked items,
 * shows the status and wires the cancel button. onCancel asks the repository to cancel and redraws
 * the status from the booking it returns. The analytics view model is created in initializeView,
 * which must therefore run before onResume or the cancel handler.
 */
package es.braratra.elvatec.ui.book.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookingConfirmation
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.book.repository.BookingRepository
import es.braratra.elvatec.ui.book.viewmodel.BookingConfirmationAnalyticsViewModel
import es.braratra.elvatec.util.BookingUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import javax.inject.Inject

/**
 * The booking made: its locator, its store, the sizes booked and their status; a pending booking
 * can be cancelled.
 */
class BookingConfirmationFragment : BaseFragment() {

    @Inject
    lateinit var bookingRepository: BookingRepository

    private lateinit var analyticsViewModel: BookingConfirmationAnalyticsViewModel
    private lateinit var statusLabel: TextView
    private lateinit var cancelButton: View

    override fun getLayoutResource(): Int = R.layout.fragment_booking_confirmation

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = requireView()
        // Set by whoever opens this screen, for example by the bookings list on a tap. When it is
        // null, the locator shows empty, the items line is empty and the cancel button does
        // nothing.
        val booking = bookingRepository.lastBooking
        // Null when the screen is opened from the bookings list, so the store label is cleared.
        val store: PhysicalStoreBO? = arguments?.getParcelable(KEY_STORE)
        statusLabel = root.findViewById(R.id.booking_confirmation__label__status)
        cancelButton = root.findViewById(R.id.booking_confirmation__btn__cancel)
        root.findViewById<TextView>(R.id.booking_confirmation__label__locator).text =
            ResourceUtil.getString(R.string.booking_locator, booking?.locator.orEmpty())
        root.findViewById<TextView>(R.id.booking_confirmation__label__store).text = store?.name
        // One line per booked item, giving its name (or its part number when the name is null)
        // with its size. For example, two items give two lines joined by a newline.
        root.findViewById<TextView>(R.id.booking_confirmation__label__items).text =
            booking?.bookingStoreItems.orEmpty().joinToString("\n") { item ->
                ResourceUtil.getString(R.string.booking_item, item.catentry?.name ?: item.catentry?.partNumber.orEmpty(), item.catentry?.size.orEmpty())
            }
        // Without a booking, the status label and cancel button keep whatever the layout gave
        // them.
        booking?.let { showStatus(it) }
        cancelButton.setOnClickListener { booking?.let { onCancel(it) } }
        // Created here rather than lazily, so onResume relies on initializeView having run first.
        analyticsViewModel = ViewModelProvider(this).get(BookingConfirmationAnalyticsViewModel::class.java)
        // The analytics reference is the first item's part number, or null when there are no
        // items.
        analyticsViewModel.initializeViewModel(
            ProcedenceAnalyticsBookingConfirmation.PRODUCT_DETAIL,
            StockManagerBO().apply { reference = booking?.bookingStoreItems?.firstOrNull()?.catentry?.partNumber },
            booking
        )
    }

    override fun onResume() {
        super.onResume()
        analyticsViewModel.onResume()
    }

    private fun showStatus(booking: BookingBO) {
        // Only the first item's status counts. With no items, or a null status, the booking is
        // treated as pending.
        val status = booking.bookingStoreItems.firstOrNull()?.bookingStatus ?: BookingUtils.BOOKING_STATUS_PENDING
        statusLabel.setText(BookingUtils.getStatusStringIdByCode(status))
        statusLabel.setTextColor(ResourceUtil.getColor(BookingUtils.getStatusColorIdByCode(status)))
        // Cancelling is offered only for pending or processing bookings. After a successful
        // cancel, a returned status that is neither of these hides the button.
        ViewUtils.setVisible(status == BookingUtils.BOOKING_STATUS_PENDING || status == BookingUtils.BOOKING_STATUS_PROCESSING, cancelButton)
    }

    private fun onCancel(booking: BookingBO) {
        analyticsViewModel.onCancelBookButtonClicked()
        bookingRepository.cancelBooking(booking, object : RepositoryCallback<BookingBO> {
            override fun onChange(resource: Resource<BookingBO>) {
                // The answer can arrive after the view is gone, and then nothing on screen is
                // touched.
                if (view == null) {
                    return
                }
                // The loading indicator shows only while the status is LOADING, and any other
                // status clears it.
                setLoading(resource.status == Status.LOADING)
                when (resource.status) {
                    // Redraws from the booking the server returned. A null body leaves the old
                    // status on screen.
                    Status.SUCCESS -> resource.data?.let { showStatus(it) }
                    Status.ERROR -> {
                        analyticsViewModel.onCancelBookServerError(resource.error)
                        showErrorMessage(resource.error?.description)
                    }
                    else -> {}
                }
            }
        })
    }

    companion object {
        private const val KEY_STORE = "KEY_STORE"

        @JvmStatic
        fun newInstance(store: PhysicalStoreBO?): BookingConfirmationFragment =
            BookingConfirmationFragment().also { it.arguments = Bundle().apply { putParcelable(KEY_STORE, store) } }
    }
}
