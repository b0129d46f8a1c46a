package es.braratra.elvatec.ui.common.cart_toolbar

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import es.braratra.elvatec.constants.enums.Gender
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ScreenInfo
import es.braratra.elvatec.inditexanalytics.enums.TabInfo

/**
 * The cart of the toolbar: the number of items of the user's cart, and the tap on it (told to
 * analytics with the screen it was on).
 */
class CartToolbarViewModel : ViewModel() {

    private val cartRepository = DIManager.getAppComponent().cartRepository

    fun getShopCartItemCountLiveData(): LiveData<Int> = cartRepository.shopCartItemCount

    fun onCartClicked(gender: Gender?, view: View?, procedenceInfo: TabInfo?) {
        AnalyticsHelper.onToolbarCartClicked(gender, screenOf(procedenceInfo), null, null, null)
    }

    private fun screenOf(tab: TabInfo?): ScreenInfo? = when (tab) {
        TabInfo.HOME_TAB, TabInfo.DISCOVER_TAB -> ScreenInfo.HOME
        TabInfo.MENU_TAB -> ScreenInfo.GRID
        else -> null
    }
}
