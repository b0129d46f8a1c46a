/*
 * Reports analytics for a screen that shows a booking either as a fresh confirmation or as booking
 * details, using the origin, booking and stock manager stored by initializeViewModel. When a stock
 * manager is given, its category is fetched from CategoryRepository, and a successful fetch stores
 * the category and reports the screen at once. The isFirstTime flag makes the first onResume
 * silent, and later resumes report the screen again. Cancel clicks and cancel server errors are
 * reported on their own, apart from the screen events.
 */
package es.braratra.elvatec.ui.book.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.BookingBO
import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsBookingConfirmation
import es.braratra.elvatec.ui.category.CategoryRepository
import es.braratra.elvatec.util.getServerError

import javax.inject.Inject

class BookingConfirmationAnalyticsViewModel : ViewModel() {

    @Inject
    lateinit var categoryRepository: CategoryRepository
    /**
     * Set only by a successful category fetch. It stays null when there is no stock manager or the
     * fetch fails, and it is then sent as null.
     */
    private var currentCategory: CategoryBO? = null

    private var booking: BookingBO? = null
    private var stockManager: StockManagerBO? = null
    /**
     * True until the first onResume, so that call reports nothing. A failed fetch or a missing
     * stock manager sets it back to true, which makes the next onResume silent as well.
     */
    private var isFirstTime = true
    private var procedence = ProcedenceAnalyticsBookingConfirmation.NOT_SPECIFIED_BY_DEVELOPER

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun initializeViewModel(procedence: ProcedenceAnalyticsBookingConfirmation,
                            stockManager: StockManagerBO?,
                            booking: BookingBO?) {
        this.procedence = procedence
        this.stockManager = stockManager
        this.booking = booking
        stockManager?.let { stockManager ->
            categoryRepository.requestCategory(
                stockManager.categoryId?.toLong() ?: 0L,
                object : RepositoryCallback<CategoryBO> {
                    override fun onChange(resource: Resource<CategoryBO>?) {
                        // A null resource, or any status other than SUCCESS and ERROR, changes
                        // nothing.
                        if (Status.SUCCESS == resource?.status) {
                            onCurrentCategoryReceived(resource?.data)
                        } else if (Status.ERROR == resource?.status) {
                            isFirstTime = true
                        }
                    }
                })
        } ?: run {
            isFirstTime = true
        }
    }

    fun onResume() {
        if (!isFirstTime) {
            onScreenShown()
        }
        isFirstTime = false
    }

    fun onCurrentCategoryReceived(category: CategoryBO?) {
        currentCategory = category
        onScreenShown()
    }

    fun onCancelBookServerError(error: UseCaseErrorBO?) {
        val serverError = getServerError(error)
        AnalyticsHelper.onBookingDetailsCancelBookServerError(serverError)
    }

    fun onCancelBookButtonClicked() {
        AnalyticsHelper.onBookingDetailsCancelClicked(booking)
    }

    private fun onScreenShown() {
        // For example, origin PRODUCT_DETAIL sends the confirmation event with the stock manager
        // and category. Any other origin, including the default NOT_SPECIFIED_BY_DEVELOPER, sends
        // only the details event with the origin.
        if (ProcedenceAnalyticsBookingConfirmation.PRODUCT_DETAIL == procedence) {
            AnalyticsHelper.onScreenBookingConfirmationShown(procedence, stockManager, currentCategory)
        } else {
            AnalyticsHelper.onScreenBookingDetailsShown(procedence)
        }
    }
}
