package es.braratra.elvatec.ui.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper

/**
 * Analytics of one page of the home: its product carousels and its search bar.
 */
class CMSHomeAnalyticsViewModel : ViewModel() {

    private var gender: Gender? = null

    /**
     * The page's tab: "woman"/"women" pages are the female home, "man"/"men" the male one; any
     * other tab follows the session's gender.
     */
    fun initializeViewModel(tabId: String?) {
        gender = when (tabId?.lowercase()) {
            "woman", "women" -> Gender.FEMALE
            "man", "men" -> Gender.MALE
            else -> DIManager.getAppComponent().sessionData.userGender
        }
    }

    /**
     * Reported once the carousel stops, with the last product the user has seen.
     */
    fun onProductListScrolled(firstVisiblePosition: Int, lastVisiblePosition: Int, state: Int, dataList: List<*>?, id: String?) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= 0) {
            AnalyticsHelper.onHomeProductListScrolled(null, lastVisiblePosition, gender)
        }
    }

    fun onProductListImpressionsShown(dataList: List<*>?) {
        if (!dataList.isNullOrEmpty()) {
            AnalyticsHelper.onHomeProductListImpressionsShown(null, gender)
        }
    }

    fun onSearchBarButtonClicked() {
        AnalyticsHelper.onHomeGoToSearcherClicked()
    }
}
