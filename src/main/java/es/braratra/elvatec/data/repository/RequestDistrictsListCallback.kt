/*
 * Adapts a use-case callback to a repository callback for districts. On success it forwards
 * response.districts wrapped in Resource.success, and each use-case error is forwarded as
 * Resource.error. Both outcomes reach the caller through one onChange method.
 */
package es.braratra.elvatec.data.repository

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.`object`.IdNameDTO
import es.braratra.elvatec.task.usecases.GetWsDistrictsListUC
import es.braratra.elvatec.task.usecases.base.UseCase

/**
 * Request districts list callback.
 */
internal class RequestDistrictsListCallback(private val callback: RepositoryCallback<List<IdNameDTO>>) : UseCase.UseCaseCallback<GetWsDistrictsListUC.ResponseValue> {

    override fun onSuccess(response: GetWsDistrictsListUC.ResponseValue) {
        callback.onChange(Resource.success(response.districts))
    }

    override fun onError(error: UseCaseErrorBO) {
        callback.onChange(Resource.error(error))
    }

}
