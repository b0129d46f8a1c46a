package es.braratra.elvatec.ui.widget.searchengine

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import es.braratra.elvatec.ui.base.ResultAuxiliarFragment

/**
 * Listens for the result of a voice capture delivered to a temporary [ResultAuxiliarFragment],
 * and removes that fragment once the result has been handled.
 */
class VoiceCaptureResultListener(private val fragmentManager: FragmentManager,
                                 private val auxiliaryFragment: ResultAuxiliarFragment,
                                 private val searchEngineView: AdvanceSearchEngineView
) : ResultAuxiliarFragment.OnActivityResultListener {

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // 749 is the request code of the voice capture
        if (requestCode == AdvanceSearchEngineView.VOICE_CAPTURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra(RecognizerIntent.EXTRA_RESULTS)) {
                // Takes the first recognition result, so the result list must hold at least one
                // entry.
                val text = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!![0]
                searchEngineView.setSearchTerm(text)
                searchEngineView.requestUserSearch(text)
                // The term is set on the view before the search runs, then reported to analytics.
                searchEngineView.analyticsViewModel.onVoiceCaptureButtonClicked(text)
            } else {
                searchEngineView.showVoiceError()
            }
            // The auxiliary fragment is removed after both success and failure, so it never
            // outlives this single result.
            fragmentManager.beginTransaction()
                    .remove(auxiliaryFragment as Fragment)
                    .commit()
            return true
        }
        // Other request codes are left unhandled for other listeners.
        return false
    }
}
