/*
 * Loads drop points near a location through the injected use case and reports them to a repository
 * callback as loading, then success or error. The public method checks the coordinates before
 * passing on to a private method that runs the use case. The initializer injects the dependencies
 * before any request.
 */
package es.braratra.elvatec.ui.purchase.repository

import android.location.Location
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetWsDropPointsListUC
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback
import javax.inject.Inject

class OpeningHoursRepository {

    @Inject
    lateinit var getWsDropPointsListUC: GetWsDropPointsListUC

    @Inject
    lateinit var sessionData: SessionData

    @Inject
    lateinit var useCaseHandler: UseCaseHandler


    init {
        DIManager.getAppComponent().inject(this)
    }

    fun requestDropPointsSolr(location: Location, filter: String? = null, repositoryCallback: RepositoryCallback<List<DropPointBO>>) {
        // If the latitude or longitude is exactly 0.0, the location is ignored. No request is made
        // and the callback is never called, not even with loading.
        if (location.latitude != 0.0 && location.longitude != 0.0) {
            // The location is passed both as separate coordinates and as a whole, together with
            // the optional filter.
            requestDefaultDropPointsSolr(GetWsDropPointsListUC.RequestValues(location.latitude, location.longitude,
                location, filter), repositoryCallback)
        }
    }

    private fun requestDefaultDropPointsSolr(requestValues: GetWsDropPointsListUC.RequestValues, repositoryCallback: RepositoryCallback<List<DropPointBO>>) {
        repositoryCallback.onChange(Resource.loading())
        // Results arrive through onUiSuccess and onUiError, and the drop point list is passed on
        // unchanged.
        useCaseHandler.execute(getWsDropPointsListUC, requestValues, object : UseCaseUiCallback<GetWsDropPointsListUC.ResponseValue>() {
            override fun onUiSuccess(response: GetWsDropPointsListUC.ResponseValue) {
                repositoryCallback.onChange(Resource.success(response.dropPointBOs))
            }

            override fun onUiError(error: UseCaseErrorBO) {
                repositoryCallback.onChange(Resource.error(error))
            }
        })
    }

}
