package es.braratra.elvatec.ui.teenpay.repository

import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.bo.teenpay.TeenPaySponsorBO
import es.braratra.elvatec.data.bo.teenpay.TeenPayTeenagerBO
import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.task.usecases.GetWsCompleteOrderUC
import es.braratra.elvatec.task.usecases.teenpay.GetTeenPaySponsorByIdUC
import es.braratra.elvatec.task.usecases.teenpay.GetTeenPayTeenByIdUC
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
    private val postTeenPayRequestPaymentUC: PostTeenPayRequestPaymentUC,
    private val getWsCompleteOrderUC: GetWsCompleteOrderUC,
    private val getTeenPayTeenByIdUC: GetTeenPayTeenByIdUC,
    private val getTeenPaySponsorByIdUC: GetTeenPaySponsorByIdUC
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

    /**
     * The whole order of a teenager's purchase (teen: the teenager's id), as the purchases list
     * shows it; a response without the order is a success without data.
     */
    fun getCompleteOrder(teen: Long?, orderId: Long, callback: RepositoryCallback<MyPurchaseItem>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(getWsCompleteOrderUC, GetWsCompleteOrderUC.RequestValues(orderId, false, true),
            object : UseCase.UseCaseCallback<GetWsCompleteOrderUC.ResponseValue> {
                override fun onSuccess(response: GetWsCompleteOrderUC.ResponseValue) {
                    callback.onChange(Resource.success(response.walletOrderBO?.apply { this.teen = teen }))
                }

                override fun onError(error: UseCaseErrorBO) {
                    callback.onChange(Resource.error(error))
                }
            })
    }

    /** A teenager the user sponsors, by its id (a success without data when there is none). */
    fun getTeenById(teenId: Long, callback: RepositoryCallback<TeenPayTeenagerBO>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(getTeenPayTeenByIdUC, GetTeenPayTeenByIdUC.RequestValues(teenId),
            object : UseCase.UseCaseCallback<GetTeenPayTeenByIdUC.ResponseValue> {
                override fun onSuccess(response: GetTeenPayTeenByIdUC.ResponseValue) {
                    callback.onChange(Resource.success(response.teen))
                }

                override fun onError(error: UseCaseErrorBO) {
                    callback.onChange(Resource.error(error))
                }
            })
    }

    /** The sponsor of the teenager user, by its id (a success without data when there is none). */
    fun getSponsorById(sponsorId: Long, callback: RepositoryCallback<TeenPaySponsorBO>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(getTeenPaySponsorByIdUC, GetTeenPaySponsorByIdUC.RequestValues(sponsorId),
            object : UseCase.UseCaseCallback<GetTeenPaySponsorByIdUC.ResponseValue> {
                override fun onSuccess(response: GetTeenPaySponsorByIdUC.ResponseValue) {
                    callback.onChange(Resource.success(response.sponsor))
                }

                override fun onError(error: UseCaseErrorBO) {
                    callback.onChange(Resource.error(error))
                }
            })
    }
}
