/*
 * Forwards social login and social registration events from the UI to the matching AnalyticsHelper
 * tracking calls, and keeps no state of its own. Every method passes isInCheckout, which may be
 * null, and loginType through unchanged. The two server-error methods first turn the
 * UseCaseErrorBO into a server error with getServerError. The two success methods also collect the
 * user, gender and address from util properties, plus a worldwide flag worked out from the session
 * store's country code.
 */
package es.braratra.elvatec.ui.user.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.LoginType
import es.braratra.elvatec.manager.WorldWideManager
import es.braratra.elvatec.util.getServerError

class SocialLoginAnalyticsViewModel : ViewModel() {

    /**
     * Picks the screen-shown event: the register screen when isRegisterAccount is true, otherwise
     * the plain login screen.
     */
    fun onResume(isInCheckout: Boolean?, isRegisterAccount: Boolean, loginType: LoginType) {
        if(isRegisterAccount) {
            AnalyticsHelper.onScreenSocialLoginRegisterShown(isInCheckout, loginType)
        } else {
            AnalyticsHelper.onScreenSocialLoginShown(isInCheckout, loginType)
        }
    }

    fun onSocialLoginAccountBindingClicked(isInCheckout: Boolean?, loginType: LoginType) {
        AnalyticsHelper.onSocialLoginAccountBindingClicked(isInCheckout, loginType)
    }

    fun onSocialLoginFieldError(isInCheckout: Boolean?, errorField: ErrorField, loginType: LoginType) {
        AnalyticsHelper.onSocialLoginFieldError(isInCheckout, errorField, loginType)
    }

    fun onSocialLoginPrivacyPolicyClicked(isInCheckout: Boolean?, loginType: LoginType) {
        AnalyticsHelper.onSocialLoginPrivacyPolicyClicked(isInCheckout, loginType)
    }

    fun onSocialLoginRegisterFieldError(isInCheckout: Boolean?, errorField: ErrorField, loginType: LoginType) {
        AnalyticsHelper.onSocialLoginRegisterFieldError(isInCheckout, errorField, loginType)
    }

    fun onSocialLoginRegisterPrivacyPolicyClicked(isInCheckout: Boolean?, loginType: LoginType) {
        AnalyticsHelper.onSocialLoginRegisterPrivacyPolicyClicked(isInCheckout, loginType)
    }

    /**
     * The use case error goes through getServerError before tracking, and it may be
     * null.
     */
    fun onSocialLoginRegisterServerError(isInCheckout: Boolean?, useCaseErrorBO: UseCaseErrorBO?, loginType: LoginType) {
        AnalyticsHelper.onSocialLoginRegisterServerError(isInCheckout, getServerError(useCaseErrorBO), loginType)
    }

    /**
     * The user, gender and address are read from the util properties each time this runs, so the
     * event carries whatever values they hold at that moment.
     */
    fun onSocialLoginRegisterSuccess(isInCheckout: Boolean?, loginType: LoginType, isSubscribedNewsletter: Boolean?) {
        val user = es.braratra.elvatec.util.user
        val gender = es.braratra.elvatec.util.gender
        val address = es.braratra.elvatec.util.address
        // Session.store() may be null, and then a null country code goes to
        // countryBelongsToWorldWide; the flag is computed again on every call.
        val isWorldwideComingFromStore = WorldWideManager.countryBelongsToWorldWide(Session.store()?.countryCode)
        AnalyticsHelper.onSocialLoginRegisterSuccess(user, gender, address, isInCheckout, isWorldwideComingFromStore, loginType, isSubscribedNewsletter)
    }

    /**
     * Same conversion as the register server-error method, but it reports the login server-error
     * event instead.
     */
    fun onSocialLoginServerError(isInCheckout: Boolean?, useCaseErrorBO: UseCaseErrorBO?, loginType: LoginType) {
        AnalyticsHelper.onSocialLoginServerError(isInCheckout, getServerError(useCaseErrorBO), loginType)
    }

    /**
     * Mirrors onSocialLoginRegisterSuccess step for step: it passes the same seven arguments in
     * the same order, but calls the login-success event.
     */
    fun onSocialLoginSuccess(isInCheckout: Boolean?, loginType: LoginType, isSubscribedNewsletter: Boolean?) {
        val user = es.braratra.elvatec.util.user
        val gender = es.braratra.elvatec.util.gender
        val address = es.braratra.elvatec.util.address
        val isWorldwideComingFromStore = WorldWideManager.countryBelongsToWorldWide(Session.store()?.countryCode)
        AnalyticsHelper.onSocialLoginSuccess(user, gender, address, isInCheckout, isWorldwideComingFromStore, loginType, isSubscribedNewsletter)
    }
}
