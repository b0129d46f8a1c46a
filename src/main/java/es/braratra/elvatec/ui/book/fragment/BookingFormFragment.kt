/*
 * Collects the name, email and optional phone for a booking. It reads the store, size, SKU and
 * part number from the arguments BookingFormActivity copied from its intent. initializeView fills
 * the labels, prefills name and email from the session user and sets up analytics. onConfirm
 * checks the inputs, builds a BookingRequestDTO and sends it through bookingRepository, moving to
 * the confirmation screen on success.
 */
package es.braratra.elvatec.ui.book.fragment

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.dto.response.BookingRequestDTO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.book.activity.BookingConfirmationActivity
import es.braratra.elvatec.ui.book.activity.BookingFormActivity
import es.braratra.elvatec.ui.book.repository.BookingRepository
import es.braratra.elvatec.ui.book.viewmodel.BookingFormAnalyticsViewModel
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import javax.inject.Inject

/**
 * Who the size is booked for (filled with the user's data when there is one); confirming makes the
 * booking and shows it.
 */
class BookingFormFragment : BaseFragment() {

    @Inject
    lateinit var bookingRepository: BookingRepository

    private lateinit var analyticsViewModel: BookingFormAnalyticsViewModel
    private lateinit var nameInput: EditText
    private lateinit var emailInput: EditText
    private lateinit var phoneInput: EditText

    /**
     * Read from the arguments on each access rather than stored.
     */
    private val store: PhysicalStoreBO? get() = arguments?.getParcelable(BookingFormActivity.KEY_STORE)

    override fun getLayoutResource(): Int = R.layout.fragment_booking_form

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = requireView()
        nameInput = root.findViewById(R.id.booking_form__input__name)
        emailInput = root.findViewById(R.id.booking_form__input__email)
        phoneInput = root.findViewById(R.id.booking_form__input__phone)
        root.findViewById<TextView>(R.id.booking_form__label__store).text = store?.name
        // A missing size shows as an empty string inside the label text.
        root.findViewById<TextView>(R.id.booking_form__label__size).text =
            ResourceUtil.getString(R.string.booking_size, arguments?.getString(BookingFormActivity.KEY_SIZE).orEmpty())
        // This only prefills, and both fields stay editable; a null user leaves them empty. Null
        // name parts are dropped before joining, so a user with only a first name gets it without
        // a trailing space.
        DIManager.getAppComponent().sessionData.user?.let { user ->
            nameInput.setText(listOfNotNull(user.firstName, user.lastName).joinToString(" "))
            emailInput.setText(user.email)
        }
        root.findViewById<TextView>(R.id.booking_form__btn__confirm).setOnClickListener { onConfirm() }
        analyticsViewModel = ViewModelProvider(this).get(BookingFormAnalyticsViewModel::class.java)
        // The reference and selected size come from the same arguments the request uses.
        analyticsViewModel.initializeViewModel(StockManagerBO().apply {
            reference = arguments?.getString(BookingFormActivity.KEY_PART_NUMBER)
            sizeSelected = arguments?.getString(BookingFormActivity.KEY_SIZE)
        })
    }

    override fun onResume() {
        super.onResume()
        analyticsViewModel.onResume()
    }

    private fun onConfirm() {
        val name = nameInput.text.toString().trim()
        val email = emailInput.text.toString().trim()
        // Name and email must be non-empty after trimming, while the phone is optional. If either
        // check fails, nothing is sent and no analytics event fires.
        if (name.isEmpty() || email.isEmpty()) {
            showErrorMessage(ResourceUtil.getString(R.string.booking_form_required))
            return
        }
        // Logged before the request goes out, so attempts the server later rejects are counted
        // too.
        analyticsViewModel.onBookingConfirmed()
        // The sku and partNumber come from the arguments. A blank phone is sent as null, not as an
        // empty string.
        val request = BookingRequestDTO(
            physicalStoreId = store?.id,
            sku = arguments?.getLong(BookingFormActivity.KEY_SKU),
            partNumber = arguments?.getString(BookingFormActivity.KEY_PART_NUMBER),
            name = name,
            email = email,
            phone = phoneInput.text.toString().trim().ifEmpty { null }
        )
        bookingRepository.createBooking(request, object : RepositoryCallback<BookingBO> {
            override fun onChange(resource: Resource<BookingBO>) {
                // Answers that arrive after the view is destroyed are ignored.
                if (view == null) {
                    return
                }
                setLoading(resource.status == Status.LOADING)
                when (resource.status) {
                    Status.SUCCESS -> {
                        val activity = activity
                        if (activity != null && ViewUtils.canUse(activity)) {
                            // Only the store is passed on, because the confirmation screen takes
                            // the booking from bookingRepository.lastBooking.
                            BookingConfirmationActivity.startActivity(activity, store)
                            // Closing the form means back from the confirmation does not return to
                            // it.
                            activity.finish()
                        }
                    }
                    Status.ERROR -> {
                        analyticsViewModel.onServerError(resource.error)
                        // The inputs keep their text, so the user can send again after an error.
                        showErrorMessage(resource.error?.description)
                    }
                    else -> {}
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(arguments: Bundle): BookingFormFragment = BookingFormFragment().also { it.arguments = arguments }
    }
}
