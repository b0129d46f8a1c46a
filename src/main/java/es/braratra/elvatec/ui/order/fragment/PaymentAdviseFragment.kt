/*
 * Shows the view model's three texts and the image for the payment code in the arguments.
 * Accepting closes the screen with RESULT_OK; leaving any other way sets no result here, so the
 * caller gets Android's default cancelled result.
 */
package es.braratra.elvatec.ui.order.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.viewmodel.PaymentAdviseViewModel
import es.braratra.elvatec.util.canUse
import elvatec.sdos.es.imageloader.extensions.loadImage

/**
 * What the user should know before paying with a method (its texts and its image); accepting
 * answers RESULT_OK to the screen that asked.
 */
class PaymentAdviseFragment : BaseFragment() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(PaymentAdviseViewModel::class.java) }

    override fun getLayoutResource(): Int = R.layout.fragment_payment_advise

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = view ?: return
        root.findViewById<TextView>(R.id.payment_advise__label__title).text = viewModel.title
        root.findViewById<TextView>(R.id.payment_advise__label__first_text).text = viewModel.firstTextMessage
        root.findViewById<TextView>(R.id.payment_advise__label__second_text).text = viewModel.secondTextMessage
        // A missing argument becomes an empty code, which is still passed to getPaymentImage.
        val paymentCode = arguments?.getString(PAYMENT_CODE_KEY).orEmpty()
        root.findViewById<ImageView>(R.id.payment_advise__image__payment).loadImage(viewModel.getPaymentImage(paymentCode))
        root.findViewById<View>(R.id.payment_advise__button__accept).setOnClickListener {
            val activity = activity
            // The result is set only on a usable activity; the asking screen receives RESULT_OK
            // with no data.
            if (activity.canUse()) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }

    companion object {
        const val PAYMENT_CODE_KEY = "PaymentAdviseFragment.PAYMENT_CODE_KEY"

        @JvmStatic
        fun newInstance(paymentCode: String) = PaymentAdviseFragment().apply {
            arguments = Bundle().apply { putString(PAYMENT_CODE_KEY, paymentCode) }
        }
    }
}
