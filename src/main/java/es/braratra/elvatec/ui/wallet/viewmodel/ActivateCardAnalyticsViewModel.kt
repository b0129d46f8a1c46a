/*
 * Forwards activate-card outcomes to AnalyticsHelper: form errors by field, server errors after
 * conversion through getServerError, and successful activations with a card type that may be null.
 */
package es.braratra.elvatec.ui.wallet.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.util.getServerError

class ActivateCardAnalyticsViewModel : ViewModel() {

    /**
     * ActivateCard sub-section
     */
    fun onFormError(errorField: ErrorField) {
        AnalyticsHelper.onActivateCardErrorForm(errorField)
    }

    fun onServerError(error: UseCaseErrorBO?) {
        // The raw use-case error, which may be null, is converted before it is reported.
        val errorToAnalytics = getServerError(error)
        AnalyticsHelper.onActivateCardServerError(errorToAnalytics)
    }

    fun onActivationSuccess(cardType: String?) {
        AnalyticsHelper.onActivateCardSuccess(cardType)
    }
}
