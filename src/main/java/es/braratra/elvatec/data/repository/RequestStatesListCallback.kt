/*
 * Adapts a use-case callback to a repository callback for states, which are NameCodeDTO items. On
 * success it forwards response.states as Resource.success, and errors are forwarded as
 * Resource.error. Both outcomes go through onChange.
 */
package es.braratra.elvatec.data.repository

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.`object`.NameCodeDTO
import es.braratra.elvatec.task.usecases.GetWsStatesListUC
import es.braratra.elvatec.task.usecases.base.UseCase

/**
 * Request states list callback.
 */
internal class RequestStatesListCallback(private val callback: RepositoryCallback<List<NameCodeDTO>>) : UseCase.UseCaseCallback<GetWsStatesListUC.ResponseValue> {

    override fun onSuccess(response: GetWsStatesListUC.ResponseValue) {
        callback.onChange(Resource.success(response.states))
    }

    override fun onError(error: UseCaseErrorBO) {
        callback.onChange(Resource.error(error))
    }

}
