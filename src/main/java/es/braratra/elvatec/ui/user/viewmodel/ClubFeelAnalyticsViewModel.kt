/*
 * Reports Club Feel screen views, clicks and server errors to AnalyticsHelper, tagging each event
 * with a procedence value for how the user reached the screen. getProcedence turns a
 * NavigationFrom into that value, so a caller can work it out once and pass it to every event. No
 * state is kept between calls.
 */
package es.braratra.elvatec.ui.user.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.constants.enums.NavigationFrom
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsClubFeel
import es.braratra.elvatec.inditexanalytics.enums.ScreenClubFeel
import es.braratra.elvatec.util.getServerError

class ClubFeelAnalyticsViewModel : ViewModel() {

    /**
     * Only these four screens send a screen event. Any other ScreenClubFeel value sends nothing.
     */
    fun onResume(screen: ScreenClubFeel, procedence: ProcedenceAnalyticsClubFeel) {
        when (screen) {
            ScreenClubFeel.FEEL_HOME -> AnalyticsHelper.onScreenFeelHomeShown(procedence)
            ScreenClubFeel.FEEL_CARD -> AnalyticsHelper.onScreenFeelWelcomeShown(procedence)
            ScreenClubFeel.FEEL_DETAILS -> AnalyticsHelper.onScreenFeelSettingsShown(procedence)
            ScreenClubFeel.FEEL_TERMS -> AnalyticsHelper.onScreenFeelTermsShown(procedence)
            else -> {
            }
        }
    }

    fun onMyPurchasesClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        AnalyticsHelper.onClubFeelMyPurchasesClicked(procedence)
    }

    fun onUnsuscribeClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        AnalyticsHelper.onClubFeelUnsuscribeClicked(procedence)
    }

    /**
     * Always tagged MY_ACCOUNT whatever the origin, and reported as a how-to-use click.
     */
    fun onMyCardClicked() {
        AnalyticsHelper.onClubFeelHowToUseClicked(ProcedenceAnalyticsClubFeel.MY_ACCOUNT);
    }

    fun onMyInfoClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        AnalyticsHelper.onMyInfoClicked(procedence);
    }

    fun onSuscribeClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        AnalyticsHelper.onClubFeelSubscribe(procedence);
    }

    fun onGoToSuscribeClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        AnalyticsHelper.onClubFeelGoToSuscribeClicked(procedence);
    }

    fun onGoToFeelClicked(procedence: ProcedenceAnalyticsClubFeel?) {
        AnalyticsHelper.onClubFeelGoToHomeFeelClicked(procedence);
    }

    /**
     * getServerError turns the error, which may be null, into the value the analytics call takes.
     */
    fun onServerError(error: UseCaseErrorBO?, procedence: ProcedenceAnalyticsClubFeel?) {
        AnalyticsHelper.onClubFeelServerError(getServerError(error), procedence);
    }

    /**
     * Example: REGISTER gives LOGIN_OR_REGISTER, CRM_DEEPLINK gives HOME, and null or any unmapped
     * value falls through to NOT_SPECIFIED_BY_DEVELOPER.
     */
    fun getProcedence(navigationFrom: NavigationFrom?): ProcedenceAnalyticsClubFeel {
        navigationFrom?.let {
            when (it) {
                NavigationFrom.LOGIN, NavigationFrom.REGISTER -> {
                    return ProcedenceAnalyticsClubFeel.LOGIN_OR_REGISTER;
                }
                NavigationFrom.HOME_CRM, NavigationFrom.CRM_DEEPLINK -> {
                    return ProcedenceAnalyticsClubFeel.HOME;
                }
                NavigationFrom.MY_ACCOUNT -> {
                    return ProcedenceAnalyticsClubFeel.MY_ACCOUNT;
                }
                else -> {
                }
            }

        }
        return ProcedenceAnalyticsClubFeel.NOT_SPECIFIED_BY_DEVELOPER;

    }

    companion object {
        /**
         * The key text is the same as the constant's name.
         */
        const val KEY_PROCEDENCE = "KEY_PROCEDENCE"

    }


}
