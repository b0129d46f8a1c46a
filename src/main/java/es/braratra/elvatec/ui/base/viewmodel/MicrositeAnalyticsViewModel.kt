package es.braratra.elvatec.ui.base.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsMicrosite

class MicrositeAnalyticsViewModel : ViewModel() {

    /**
     * Stays NOT_SPECIFIED_BY_DEVELOPER until initializeViewModel is called, so call it before the
     * first onResume.
     */
    private var procedenceAnalyticsMicrosite: ProcedenceAnalyticsMicrosite = ProcedenceAnalyticsMicrosite.NOT_SPECIFIED_BY_DEVELOPER

    /**
     * initialize this ViewModel with the needed parameters from arguments
     * @param procedenceAnalyticsMicrosite Setup the microsite screen name based on the procedence (used in Analytics shows)
     */
    fun initializeViewModel(procedenceAnalyticsMicrosite: ProcedenceAnalyticsMicrosite) {
        this.procedenceAnalyticsMicrosite = procedenceAnalyticsMicrosite
    }

    /**
     * Runs on every resume, so coming back to the screen reports it again.
     */
    fun onResume(categoryFullPath: String?, categoryName: String?, categoryKeySafe: String?) {
        onScreenShown(categoryFullPath, categoryName, categoryKeySafe)
    }

    private fun onScreenShown(categoryFullPath: String?, categoryName: String?, categoryKeySafe: String?) {
        AnalyticsHelper.onScreenMicrositeShown(procedenceAnalyticsMicrosite, categoryFullPath, categoryName, categoryKeySafe)
    }
}
