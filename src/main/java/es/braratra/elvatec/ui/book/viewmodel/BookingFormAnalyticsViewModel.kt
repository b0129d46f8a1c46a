/*
 * Reports analytics for the booking form. initializeViewModel stores the stock manager and always
 * requests its category, and each successful result is stored and reports the form as shown. The
 * first onResume is silent, and later resumes report the screen again with whatever category is
 * stored. Confirmations and server errors are sent with the same stock manager and category, so
 * until a category arrives they carry a null category.
 */
package es.braratra.elvatec.ui.book.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.ui.category.CategoryRepository
import es.braratra.elvatec.util.getServerError

import javax.inject.Inject

class BookingFormAnalyticsViewModel : ViewModel() {

    @Inject
    lateinit var categoryRepository: CategoryRepository
    private var currentCategory: CategoryBO? = null

    private var stockManager: StockManagerBO? = null
    private var isFirstTime = true

    init {
        DIManager.getAppComponent().inject(this)
    }

    fun initializeViewModel(stockManager: StockManagerBO?) {
        this.stockManager = stockManager
        categoryRepository.requestCategory(
            stockManager?.categoryId?.toLong() ?: 0L,
            object : RepositoryCallback<CategoryBO> {
                override fun onChange(resource: Resource<CategoryBO>?) {
                    // Failures are ignored here: currentCategory keeps its previous value and
                    // isFirstTime is not touched.
                    if (Status.SUCCESS == resource?.status) {
                        onCurrentCategoryReceived(resource?.data)
                    }
                }
            })
    }

    fun onResume() {
        // Skipped only on the first call. Nothing sets the flag back, so every later resume
        // reports the screen.
        if (!isFirstTime) {
            onScreenShown()
        }
        isFirstTime = false
    }

    fun onCurrentCategoryReceived(category: CategoryBO?) {
        currentCategory = category
        onScreenShown()
    }

    fun onBookingConfirmed() {
        AnalyticsHelper.onBookingFormConfirmBooking(stockManager, currentCategory)
    }

    fun onServerError(useCaseErrorBO: UseCaseErrorBO?) {
        val serverError = getServerError(useCaseErrorBO)
        AnalyticsHelper.onBookingFormServerError(stockManager, currentCategory, serverError)
    }

    private fun onScreenShown() {
        AnalyticsHelper.onScreenBookingFormShown(stockManager, currentCategory)
    }
}
