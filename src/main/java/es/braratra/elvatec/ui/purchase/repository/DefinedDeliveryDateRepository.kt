/*
 * Fetches the defined delivery date ranges for a shipping method through the injected use case. It
 * reports them to a repository callback as loading, then success or error. The initializer injects
 * the dependencies, so they are set before any request runs.
 */
package es.braratra.elvatec.ui.purchase.repository

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.dto.DefinedDeliveryDateInfoBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.GetDefinedDeliveryDateRangesUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import javax.inject.Inject

class DefinedDeliveryDateRepository {

    @Inject
    lateinit var getGetDefinedDeliveryDateRangesUC: GetDefinedDeliveryDateRangesUC

    @Inject
    lateinit var useCaseHandler: UseCaseHandler

    init {
        DIManager.getAppComponent().inject(this)
    }


    fun requestDefineDeliveryDateList(shippingMethodId: String, repositoryCallback: RepositoryCallback<List<DefinedDeliveryDateInfoBO>?>) {
        val requestValues = GetDefinedDeliveryDateRangesUC.RequestValues(shippingMethodId)
        // Loading is signalled before the use case is handed to the handler, so the callback sees
        // it before any result.
        repositoryCallback.onChange(Resource.loading())
        this.useCaseHandler.execute(getGetDefinedDeliveryDateRangesUC, requestValues, object : UseCase.UseCaseCallback<GetDefinedDeliveryDateRangesUC.ResponseValue> {
            override fun onSuccess(response: GetDefinedDeliveryDateRangesUC.ResponseValue) {
                // Null entries in the use case response are removed, so callers receive a list
                // without nulls.
                repositoryCallback.onChange(Resource.success(response.definedDeliveryDateList.filterNotNull()))
            }

            override fun onError(error: UseCaseErrorBO) {
                repositoryCallback.onChange(Resource.error(error))
            }
        })
    }

}
