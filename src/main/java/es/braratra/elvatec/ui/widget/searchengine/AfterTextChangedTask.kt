package es.braratra.elvatec.ui.widget.searchengine

import es.braratra.elvatec.util.LooperUtils
import java.util.TimerTask

/**
 * The debounced reaction to the typed text: when the timer fires, AfterTextChangedRunnable runs on
 * the UI thread.
 */
class AfterTextChangedTask(private val searchEngineView: AdvanceSearchEngineView,
                           private val text: CharSequence?) : TimerTask() {

    override fun run() {
        LooperUtils.runOnUi(AfterTextChangedRunnable(searchEngineView, text))
    }
}
