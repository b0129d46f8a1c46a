/*
 * Drives the Google Pay part of checkout. It checks whether the device can pay with the allowed
 * methods, opens the payment sheet, and passes the chosen payment, shipping and address data to
 * the cart repository. possiblyShowGooglePayButton builds a readiness request from PaymentUtils'
 * allowed methods and publishes the answer through a Boolean LiveData. requestPayment stores the
 * payment method code and hands the payment data task to AutoResolveHelper, so the result comes
 * back to the activity. updatePaymentDataToGooglePay reuses that stored code, so requestPayment
 * must run first.
 */
package es.braratra.elvatec.ui.order.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.repository.CartRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.task.usecases.SetWsShippingMethodUC
import es.braratra.elvatec.task.usecases.base.UseCaseHandler
import es.braratra.elvatec.util.GooglePayUtils
import es.braratra.elvatec.util.PaymentUtils
import javax.inject.Inject

class GooglePayViewModel: ViewModel() {

    @Inject lateinit var setWsShippingMethodUC: SetWsShippingMethodUC
    @Inject
    lateinit var useCaseHandler: UseCaseHandler
    @Inject
    lateinit var cartRepository: CartRepository

    private var isGooglePayAvailableLiveDataMutable = MutableLiveData<Boolean>()
    private var paymentMethodCode: Int? = null



    init {
        DIManager.appComponent.inject(this)
    }

    fun getIsGooglePayAvailableLiveData(): LiveData<Boolean> {
        return isGooglePayAvailableLiveDataMutable
    }




    fun possiblyShowGooglePayButton(paymentsClient: PaymentsClient) {

        // With no allowed methods the button is hidden at once, without asking the payments
        // client.
        if (PaymentUtils.getAllowedGooglePayMethods().isEmpty()) {
            isGooglePayAvailableLiveDataMutable.value = false
        } else {
            val isReadyToPayJson = GooglePayUtils.getIsReadyToPayRequest(
                PaymentUtils.getAllowedGooglePayMethods()
            )
            // If the JSON cannot be built here, or cannot be parsed below, the method returns
            // without posting anything, so the LiveData keeps whatever value it had.
            if (isReadyToPayJson == null) {

                return
            }

            val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
            if (request == null)
                return

            // The check is asynchronous. The LiveData is only set from the completion listener,
            // which a Play Services task runs on the main thread by default.
            val task = paymentsClient.isReadyToPay(request)

            task.addOnCompleteListener(object :  OnCompleteListener<Boolean> {
                override fun onComplete(callbackTask :  Task<Boolean>) {
                    // Posts whether the check task finished without error and reported the device ready.
                    isGooglePayAvailableLiveDataMutable.value =  callbackTask.isSuccessful && callbackTask.result == true
                }
            })
        }
    }



    fun requestPayment(activity: Activity,
                       paymentsClient: PaymentsClient,
                       totalPriceWithTaxs: String,
                       paymentMethodCode: Int?) {
        // Kept for updatePaymentDataToGooglePay, which runs after the payment sheet returns. A
        // null code is stored as it is.
        this.paymentMethodCode = paymentMethodCode
        val request =  GooglePayUtils.getPaymentDataRequest(
            totalPriceWithTaxs,
            PaymentUtils.getAllowedGooglePayMethods()
        )
        // Nothing is launched if either the request JSON or the parsed PaymentDataRequest is null.
        if (request != null) {
            val paymentDataRequest =
                PaymentDataRequest.fromJson(
                    request.toString()
                )
            if (paymentDataRequest != null) {
                val futurePaymentDataTask = paymentsClient.loadPaymentData(paymentDataRequest)
                // Request code delivered back to the activity with the payment result
                AutoResolveHelper.resolveTask(
                    futurePaymentDataTask,
                    activity,
                    991
                )
            }
        }
    }
    /**
     * Also gives Java callers an overload without the token, which then passes null.
     */
    @JvmOverloads
    fun updatePaymentDataToGooglePay(checkoutRequestBO: CheckoutRequestBO, googlePayToken: String? = null) {
        cartRepository.changePaymentDataToGooglePay(checkoutRequestBO, googlePayToken, paymentMethodCode)
    }

    fun updateShippingData(shippingBundle: ShippingBundleBO) {
        cartRepository.setShippingBundle(shippingBundle)
    }
    fun changeAddressCheckout(addressBO: AddressBO){
        cartRepository.changeAddressCheckout(addressBO)
    }
}
