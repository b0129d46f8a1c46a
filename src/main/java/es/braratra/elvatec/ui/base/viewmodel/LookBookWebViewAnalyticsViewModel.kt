/*
 * Stateless ViewModel that forwards lookbook web view resume and scroll events to AnalyticsHelper,
 * passing the nullable category and content type through unchanged.
 */
package es.braratra.elvatec.ui.base.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.WebViewContent

class LookBookWebViewAnalyticsViewModel : ViewModel() {

    fun onResume(category: CategoryBO?, webViewContent: WebViewContent?) {
        AnalyticsHelper.onScreenAccordingToWebViewShown(category, webViewContent)
    }

    /**
     * percentageMatched is forwarded as given; no range check happens here.
     */
    fun onScrollEventTriggered(category: CategoryBO?, percentageMatched: Int) {
        AnalyticsHelper.onLookbookScrolled(category, percentageMatched)
    }
}
