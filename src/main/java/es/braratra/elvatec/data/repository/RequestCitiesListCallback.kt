/*
 * Adapts a use-case callback to a repository callback. On success it forwards response.cities
 * wrapped in Resource.success. Any use-case error is forwarded as Resource.error, so the caller
 * gets both outcomes through the single onChange method.
 */
package es.braratra.elvatec.data.repository

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.`object`.IdNameDTO
import es.braratra.elvatec.task.usecases.GetWsCitiesListUC
import es.braratra.elvatec.task.usecases.base.UseCase

/**
 * Request cities list callback.
 */
internal class RequestCitiesListCallback(private val callback: RepositoryCallback<List<IdNameDTO>>) : UseCase.UseCaseCallback<GetWsCitiesListUC.ResponseValue> {

    override fun onSuccess(response: GetWsCitiesListUC.ResponseValue) {
        callback.onChange(Resource.success(response.cities))
    }

    override fun onError(error: UseCaseErrorBO) {
        callback.onChange(Resource.error(error))
    }

}
