/*
 * Logs registration screen analytics, remembering from the last onResume whether the screen is
 * inside checkout so later events carry that flag. Until onResume runs, isInCheckout stays false.
 */
package es.braratra.elvatec.ui.user.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.AnalyticsUtils
import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.ErrorField

class RegisterAnalyticsViewModel : ViewModel() {

    private var isInCheckout = false

    fun onResume(isInCheckout: Boolean) {
        this.isInCheckout = isInCheckout
        trackPageView()
    }

    fun onPrivacyPolicyClicked() {
        AnalyticsHelper.onRegisterPolicyClicked(isInCheckout)
    }

    /**
     * A null serverError sends both code and key as null.
     */
    fun onServerError(serverError: ServerError?) {
        AnalyticsHelper.onRegisterServerError(isInCheckout, serverError?.code, serverError?.key)
    }

    /**
     * A non-null fromCheckout overrides the stored flag. For example, onFormFieldError(field,
     * null) after onResume(true) uses true. Both branches pass true and false as the other two
     * procedence arguments.
     */
    fun onFormFieldError(errorField: ErrorField, fromCheckout: Boolean?) {
        if (fromCheckout != null) {
            AnalyticsHelper.onRegisterFieldError(AnalyticsUtils.getAddressProcedence(fromCheckout, true, false),
                    errorField)
        } else {
            AnalyticsHelper.onRegisterFieldError(AnalyticsUtils.getAddressProcedence(isInCheckout, true, false),
                    errorField)
        }
    }

    private fun trackPageView() {
        AnalyticsHelper.onRegisterScreenShown(isInCheckout)
    }
}
