/*
 * Forwards each help and contact event straight to AnalyticsHelper, one call per method, and keeps
 * no state.
 */
package es.braratra.elvatec.ui.user.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper

/**
 * The events of the help and contact screen.
 */
class ContactAnalyticsViewModel : ViewModel() {

    fun onResume() = AnalyticsHelper.onScreenHelpContactShown()

    /**
     * The phone is passed to AnalyticsHelper as given, null included.
     */
    fun onCallClicked(phone: String?) = AnalyticsHelper.onContactCallClicked(phone)

    fun onChatClicked() = AnalyticsHelper.onContactChatClicked()

    fun onFaqClicked() = AnalyticsHelper.onContactFaqClicked()
}
