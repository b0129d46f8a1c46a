/*
 * Forwards product recommendation requests from a screen to a repository that the app component
 * injects while the ViewModel is being built.
 */
package es.braratra.android.project.features.truefit.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import es.braratra.android.project.common.android.util.AsyncResult
import es.braratra.android.project.features.truefit.TrueFitRepository
import es.braratra.android.project.features.truefit.domain.TrueFitRecommendationBO
import es.braratra.elvatec.di.DIManager

import javax.inject.Inject

class TrueFitButtonViewModel : ViewModel() {
    @Inject
    lateinit var trueFitRepository: TrueFitRepository

    init {
        // Injection runs in init because the ViewModel is built without constructor arguments, so
        // trueFitRepository is set before any call to getRecommendation.
        DIManager.getAppComponent().inject(this)
    }

    fun getRecommendation(productId: Long): LiveData<AsyncResult<TrueFitRecommendationBO>> = trueFitRepository.getRecommendation(productId)
}
