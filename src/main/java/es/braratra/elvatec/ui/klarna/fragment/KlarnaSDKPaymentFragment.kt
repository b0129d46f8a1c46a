/*
 * Runs a Klarna payment inside the Klarna SDK view. On start it shows a spinner and asks the view
 * model for a session for the payment type and order id. A successful session's client token
 * initializes the SDK view, which then loads. Pressing continue asks Klarna to authorize. An
 * approval saves the payment data in the view model and finishes the host with RESULT_OK. A
 * refusal or SDK error clears canContinue, so the next press finishes the host with result code 2.
 * Both results carry a PROCESS_PAYMENT boolean.
 */
package es.braratra.elvatec.ui.klarna.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.OnClick
import es.braratra.elvatec.inditexextensions.view.setVisible
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentView
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentViewCallback
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentsSDKError
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.KlarnaSessionDataBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.klarna.viewmodel.KlarnaSDKPaymentViewModel
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils

class KlarnaSDKPaymentFragment : BaseFragment(), KlarnaPaymentViewCallback {

    @BindView(R.id.klarna__view__payment) lateinit var klarnaPaymentView: KlarnaPaymentView
    @BindView(R.id.klarna__btn__continue) lateinit var continueBtn: Button
    @BindView(com.quaravo.ecommerce.uterque.R.id.loading) lateinit var loading: View

    /**
     * Arguments are read once, on first use. Absent values become an empty string, and an empty
     * type falls into the pay_now category.
     */
    private val type: String by lazy { arguments?.getString(EXTRA_TYPE) ?: "" }
    private val name: String by lazy { arguments?.getString(EXTRA_NAME) ?: "" }
    private val imagePath: String by lazy { arguments?.getString(EXTRA_IMAGE_PATH) ?: "" }
    private val orderId: Long by lazy { arguments?.getLong(EXTRA_ORDER_ID) ?: 0 }
    private val viewModel: KlarnaSDKPaymentViewModel by lazy { ViewModelProviders.of(this).get(KlarnaSDKPaymentViewModel::class.java) }

    /**
     * Stays true until Klarna refuses authorization or reports an error. After that, continue
     * stops authorizing and closes the screen instead.
     */
    private var canContinue = true

    override fun getLayoutResource(): Int = R.layout.fragment_klarna_sdk_payment

    override fun initializeView(savedInstanceState: Bundle?) {
        loading.setVisible(true)

        viewModel.klarnaSessionLiveData.observe(this, klarnaSessionObserver)

        setToolbarTitle(name)

        viewModel.requestKlarnaSession(type, orderId)
    }

    /**
     * The callback is registered before initialize, so onInitialized, which starts loading,
     * reaches this fragment.
     */
    private fun setUpKlarnaView(clientToken: String) {

        klarnaPaymentView.setCategory(getCategory())
        klarnaPaymentView.registerPaymentViewCallback(this)
        klarnaPaymentView.initialize(
            clientToken,
            ResourceUtil.getString(R.string.deep_link_brand)
        )
    }

    //****************************************************
    //region ::KlarnaPaymentViewCallback
    override fun onAuthorized(view: KlarnaPaymentView, approved: Boolean, authToken: String?, finalizedRequired: Boolean?) {
        if (approved) {
            loading.setVisible(true)

            // Stores the authorization token with the type, name and image before the host is
            // finished with RESULT_OK.
            viewModel.setPaymentData(type, authToken, name, imagePath)

            val result = Intent()
            result.apply { putExtra("PROCESS_PAYMENT", true) }

            if (ViewUtils.canUse(activity)) {
                activity?.setResult(Activity.RESULT_OK, result)
                activity?.finish()
            }
        } else {
            loading.setVisible(false)
            canContinue = false
        }
    }

    override fun onReauthorized(view: KlarnaPaymentView, approved: Boolean, authToken: String?) {

    }

    override fun onErrorOccurred(view: KlarnaPaymentView, error: KlarnaPaymentsSDKError) {
        loading.setVisible(false)
        canContinue = false
    }

    override fun onFinalized(view: KlarnaPaymentView, approved: Boolean, authToken: String?) {
        loading.setVisible(false)
    }

    override fun onInitialized(view: KlarnaPaymentView) {
        // Loading starts only once the SDK reports initialization. onLoaded then hides the spinner
        // shown since initializeView.
        klarnaPaymentView.load(null)
    }

    override fun onLoaded(view: KlarnaPaymentView) {
        loading.setVisible(false)
    }

    override fun onLoadPaymentReview(view: KlarnaPaymentView, showForm: Boolean) {

    }
    //endregion

    private fun getCategory(): String {
        // Maps the payment type to the category string for the SDK view. For example,
        // KlarnaPayLater gives pay_later and any unlisted type gives pay_now.
        return when(type) {
            "KlarnaSliceIt" -> "pay_over_time"
            "KlarnaPayLater" -> "pay_later"
            else -> "pay_now"
        }
    }

    //****************************************************
    //region ::OnClickListeners
    @OnClick(R.id.klarna__btn__continue)
    fun onContinueClick() {
        if (canContinue) {
            loading.setVisible(true)
            // The spinner stays up until onAuthorized or onErrorOccurred hides it, or until an
            // approval finishes the host.
            klarnaPaymentView.authorize(false, null)
        } else {
            val result = Intent()
            result.apply { putExtra("PROCESS_PAYMENT", false) }

            if (ViewUtils.canUse(activity)) {
                // Result code 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller
                // can tell a failed payment from a plain cancel.
                activity?.setResult(2, result)
                activity?.finish()
            }
        }
    }
    //endregion

    //****************************************************
    //region ::Observers
    private val klarnaSessionObserver = Observer<Resource<KlarnaSessionDataBO>> { resource ->
        when {
            // A success without a client token leaves the spinner showing and the SDK view
            // uninitialized.
            resource.status == Status.SUCCESS && resource.data != null ->
                resource.data.clientToken?.let { clientToken ->
                    setUpKlarnaView(clientToken)
                }
            // A session error closes the screen through back navigation. Any other status is
            // ignored.
            resource.status == Status.ERROR && ViewUtils.canUse(activity) -> activity?.onBackPressed()
        }
    }
    //endregion

    companion object {
        const val EXTRA_TYPE = "EXTRA_TYPE"
        const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"
        const val EXTRA_NAME = "EXTRA_NAME"
        const val EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH"

        /**
         * The order id is always stored. Null strings are stored as null, and the lazy fields read
         * them back as empty strings.
         */
        fun newInstance(type: String?, orderId: Long, name: String?, image: String?): KlarnaSDKPaymentFragment {
            val fragment = KlarnaSDKPaymentFragment()
            val bundle = Bundle().apply {
                putString(EXTRA_TYPE, type)
                putLong(EXTRA_ORDER_ID, orderId)
                putString(EXTRA_NAME, name)
                putString(EXTRA_IMAGE_PATH, image)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
