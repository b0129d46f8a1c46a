/*
 * Turns my-account screen visits and clicks into AnalyticsHelper events, mostly one forwarding
 * call per method. The only state is the newsletter button's last label.
 * newslettersBtnStateChanged must set it before onNewsletterClicked logs anything.
 */
package es.braratra.elvatec.ui.user.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.NewsletterBtnState
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.TabInfo

class MyAccountAnalyticsViewModel : ViewModel() {

    /**
     * Starts as UNKNOWN, so a newsletter click before any state change logs nothing.
     */
    private var newsLetterBtnState: NewsletterBtnState = NewsletterBtnState.UNKNOWN

    fun onResume() = AnalyticsHelper.onScreenMyAccountShown()

    fun onNewsletterClick() = AnalyticsHelper.onMyAccountNewsletter()

    /**
     * This overload sends the destination and origin tabs to onWalletClicked. The no-argument
     * onWalletClick logs onMyAccountWallet instead.
     */
    fun onWalletClick(destinationInfo: TabInfo?, originInfo: TabInfo?) {
            AnalyticsHelper.onWalletClicked(destinationInfo, originInfo)
    }

    fun onRateAppClick() = AnalyticsHelper.onMyAccountRateAppClicked()

    fun onShareAppClick() = AnalyticsHelper.onMyAccountShareAppClicked()

    fun onConfigurationClick() = AnalyticsHelper.onMyAccountConfiguration()

    fun onMyPurchasesClick() = AnalyticsHelper.onMyAccountPurchasesClicked()

    fun onMyReturnsClick() = AnalyticsHelper.onMyAccountReturnsClicked()

    fun onInfoClick() = AnalyticsHelper.onMyInfoClicked(ProcedenceAnalyticsClubFeel.MY_ACCOUNT)

    fun onLogout() = AnalyticsHelper.onMyAccountLogout()

    fun onWalletClick() = AnalyticsHelper.onMyAccountWallet()

    fun onPaymentClick() = AnalyticsHelper.onMyAccountPaymentClicked()

    fun onContactClick() = AnalyticsHelper.onMyAccountContactClicked()

    fun onHowUseClicked() = AnalyticsHelper.onClubFeelHowToUseClicked(ProcedenceAnalyticsClubFeel.MY_ACCOUNT)

    fun onAccountFeelClicked() = AnalyticsHelper.onClubFeelMyAccountClicked()

    fun onElectronicTicketClicked() = AnalyticsHelper.onElectronicTicketClicked()

    fun onMyWalletReceiveTicketClicked() = AnalyticsHelper.onMyWalletReceiveTicketClicked()

    /**
     * Example: after newslettersBtnStateChanged(true), a click logs the subscribe event; after
     * false, it logs the drop event. Both pass null.
     */
    fun onNewsletterClicked() {
        when(newsLetterBtnState) {
            NewsletterBtnState.SUBSCRIBE -> AnalyticsHelper.onMyAccountSubNewsletterClicked(null)
            NewsletterBtnState.UNSUBSCRIBE -> AnalyticsHelper.onMyAccountDropNewsletterClicked(null)
            else -> { }
        }
    }

    fun newslettersBtnStateChanged(isSubscribeBtn: Boolean) {
            // The boolean picks only between the two states, so once this has been set the state
            // never returns to UNKNOWN.
            newsLetterBtnState = if (isSubscribeBtn) NewsletterBtnState.SUBSCRIBE else NewsletterBtnState.UNSUBSCRIBE
    }
}
