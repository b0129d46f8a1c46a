package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPolicyPrivacy

/**
 * Tracks the links of the consent text (RgpdPolicyComponentView): the privacy policy and the
 * purchase conditions.
 */
class RgpdPolicyViewModel : ViewModel() {

    fun trackPrivacyPolicyClick(procedence: ProcedenceAnalyticsPolicyPrivacy?, productReference: String?) {
        AnalyticsHelper.onShowPrivacyPolicyClicked(procedence, productReference)
    }

    fun trackPurchasesConditionsClick() {
        AnalyticsHelper.onSummaryShowPurchaseConditionsClicked()
    }
}
