/*
 * Runs three payment use cases through one UseCaseHandler and maps each success or error onto a
 * Resource. The payment methods go into one LiveData kept by this singleton and returned to every
 * caller, so each reload updates what all of its observers see. The banks and the modes go only to
 * the RepositoryCallback passed in with each call.
 */
package es.braratra.elvatec.data.repository.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import es.braratra.elvatec.data.bo.PaymentBankBO
import es.braratra.elvatec.data.bo.PaymentMethodBO
import es.braratra.elvatec.data.bo.PaymentModeRequestBO
import es.braratra.elvatec.data.bo.PaymentModeResponseBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.task.usecases.GetPaymentBanksUC
import es.braratra.elvatec.task.usecases.GetWsPaymentMethodsUC
import es.braratra.elvatec.task.usecases.GetWsPaymentModesUC
import es.braratra.elvatec.task.usecases.base.UseCase
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import javax.inject.Inject
import javax.inject.Singleton

/**
 * How the cart can be paid: its payment methods, the banks of a bank-transfer method and the
 * modes (at once, instalments) of a card.
 */
@Singleton
class PaymentRepository @Inject constructor(
    private val useCaseHandler: UseCaseHandler,
    private val getWsPaymentMethodsUC: GetWsPaymentMethodsUC,
    private val getPaymentBanksUC: GetPaymentBanksUC,
    private val getWsPaymentModesUC: GetWsPaymentModesUC
) {

    /**
     * Shared by every caller of getPaymentMethods; it keeps the last list, so a reload or a
     * failure can still show it.
     */
    private val paymentMethods = MutableLiveData<Resource<List<PaymentMethodBO>>>()

    /** The payment methods of the cart, asked for again on each call. */
    fun getPaymentMethods(): LiveData<Resource<List<PaymentMethodBO>>> {
        // Carries the current data into the loading state, so a screen can keep showing the old
        // list while the new one loads.
        paymentMethods.value = Resource.loading(Resource.getData(paymentMethods))
        useCaseHandler.execute(getWsPaymentMethodsUC, GetWsPaymentMethodsUC.RequestValues(),
            object : UseCase.UseCaseCallback<GetWsPaymentMethodsUC.ResponseValue> {
                override fun onSuccess(response: GetWsPaymentMethodsUC.ResponseValue) {
                    // A success replaces the whole list.
                    paymentMethods.value = Resource.success(response.paymentMethods)
                }

                override fun onError(error: UseCaseErrorBO) {
                    // The last list is kept beside the error, so a failed reload does not empty
                    // the screen.
                    paymentMethods.value = Resource.error(error, Resource.getData(paymentMethods))
                }
            })
        return paymentMethods
    }

    /**
     * Nothing is cached here, unlike the payment methods: each call reports only to its own
     * callback.
     */
    fun requestPaymentBanks(paymentMethodName: String, callback: RepositoryCallback<List<PaymentBankBO>>) {
        callback.onChange(Resource.loading())
        useCaseHandler.execute(getPaymentBanksUC, GetPaymentBanksUC.RequestValues(paymentMethodName),
            object : UseCase.UseCaseCallback<GetPaymentBanksUC.ResponseValue> {
                override fun onSuccess(response: GetPaymentBanksUC.ResponseValue) {
                    callback.onChange(Resource.success(response.banks))
                }

                override fun onError(error: UseCaseErrorBO) {
                    callback.onChange(Resource.error(error))
                }
            })
    }

    /**
     * Unlike the other requests, no loading state is sent first, so the callback hears only the
     * success or the error.
     */
    fun requestPaymentModes(type: String, paymentModeRequestBO: PaymentModeRequestBO, callback: RepositoryCallback<PaymentModeResponseBO>) {
        useCaseHandler.execute(getWsPaymentModesUC, GetWsPaymentModesUC.RequestValues(type, paymentModeRequestBO),
            object : UseCase.UseCaseCallback<GetWsPaymentModesUC.ResponseValue> {
                override fun onSuccess(response: GetWsPaymentModesUC.ResponseValue) {
                    callback.onChange(Resource.success(response.paymentModes))
                }

                override fun onError(error: UseCaseErrorBO) {
                    callback.onChange(Resource.error(error))
                }
            })
    }
}
