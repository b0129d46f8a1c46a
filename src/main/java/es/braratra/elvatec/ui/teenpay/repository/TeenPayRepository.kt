package es.braratra.elvatec.ui.teenpay.repository

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.task.usecases.teenpay.PostTeenPayRequestPaymentUC
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Teen pay: a teenager's cart that an adult (the sponsor) pays.
 */
@Singleton
class TeenPayRepository @Inject constructor(
    private val useCaseHandler: UseCaseHandler,
    private val postTeenPayRequestPaymentUC: PostTeenPayRequestPaymentUC
) {

    /** The teenager asks the sponsor to pay the current cart; the callback hears whether it went through. */
    fun requestPayment(sponsorId: Long?, callback: RepositoryCallback<Boolean>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(postTeenPayRequestPaymentUC, PostTeenPayRequestPaymentUC.RequestValues(sponsorId),
            object : UseCase.UseCaseCallback<PostTeenPayRequestPaymentUC.ResponseValue> {
                override fun onSuccess(response: PostTeenPayRequestPaymentUC.ResponseValue) {
                    callback.onChange(Resource.success(response.success))
                }

                override fun onError(error: UseCaseErrorBO) {
                    callback.onChange(Resource.error(error))
                }
            })
    }
}
