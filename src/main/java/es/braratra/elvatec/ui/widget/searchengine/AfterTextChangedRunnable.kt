/*
 * Runnable that handles a changed search text, either clearing the suggestion UI or asking the
 * view model for suggestions.
 */
package es.braratra.elvatec.ui.widget.searchengine

import es.braratra.elvatec.inditexextensions.view.isVisible

class AfterTextChangedRunnable(private val searchEngineView: AdvanceSearchEngineView,
                               private val text: CharSequence?
) : Runnable {

    override fun run() {
        when {
            text == null || text.isEmpty() -> {
                searchEngineView.setSuggestionVisible(false)
                searchEngineView.showEmpty(false)
            }
            // While the loading view is visible, non-empty text triggers nothing.
            !searchEngineView.loadingView.isVisible -> searchEngineView.viewModel.requestSuggestions(text.toString())
        }
    }
}
