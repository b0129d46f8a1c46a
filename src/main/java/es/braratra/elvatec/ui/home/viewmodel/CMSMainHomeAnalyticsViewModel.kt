/*
 * Forwards home screen events to AnalyticsHelper. The screen's showing is reported with the gender
 * and store read from the session at each onResume call. Each shortcut tap is reported with the
 * shortcut's analytics name and the tab it came from.
 */
package es.braratra.elvatec.ui.home.viewmodel

import androidx.lifecycle.ViewModel
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ShortcutInfo
import es.braratra.elvatec.inditexanalytics.enums.TabInfo
import es.braratra.elvatec.ui.widget.shortcutsPanelView.data.Shortcut

/**
 * Analytics of the home screen that holds the tabs: its showing and its shortcuts.
 */
class CMSMainHomeAnalyticsViewModel : ViewModel() {

    fun onResume() {
        // The session data is read on each call, so the report uses the gender and store at that
        // moment.
        val sessionData = DIManager.getAppComponent().sessionData
        AnalyticsHelper.onHomeScreenShown(sessionData.userGender, sessionData.store, null)
    }

    fun onShortcutButtonClicked(shortcut: Shortcut, procedenceInfo: TabInfo?) {
        // Both values may be null: the receipt shortcut has no name, and the tab info may be
        // missing.
        AnalyticsHelper.onShortcutClicked(getShortcutInfo(shortcut), procedenceInfo)
    }

    /**
     * The analytics name of a shortcut; the receipt shortcut has none.
     */
    private fun getShortcutInfo(shortcut: Shortcut): ShortcutInfo? = when (shortcut) {
        // This when is an expression with no else, so any new Shortcut value must be mapped here
        // before the code compiles.
        Shortcut.STORE -> ShortcutInfo.STORE_SHORTCUT
        Shortcut.GIFT_CARD -> ShortcutInfo.GIFT_CARD_SHORTCUT
        Shortcut.CONFIGURATION -> ShortcutInfo.CONFIGURATION_SHORTCUT
        Shortcut.HELP -> ShortcutInfo.HELP_SHORTCUT
        Shortcut.RATE -> ShortcutInfo.RATE_SHORTCUT
        Shortcut.SHARE -> ShortcutInfo.SHARE_SHORTCUT
        // The null still reaches onShortcutClicked, so the receipt tap is reported without a
        // shortcut name.
        Shortcut.RECEIVE_RECEIPT -> null
    }
}
