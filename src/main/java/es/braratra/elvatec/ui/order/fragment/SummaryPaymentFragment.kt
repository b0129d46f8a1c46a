/*
 * Shows the chosen payment's title and description, with a button that opens the payment methods
 * screen. Outside gift-list mode, onResume reloads the payment from the cart repository, so a
 * choice made on that screen appears on return. In gift-list mode the host must pass the payment
 * in through setPaymentData. Every change to the payment ends in draw, which skips labels that are
 * not bound yet.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.activity.PaymentMethodsActivity
import es.braratra.elvatec.util.canUse

/**
 * The payment of a summary and the way to change it. For a gift list (forGiftList) the payment is
 * the one given with setPaymentData; otherwise it is the checkout request's.
 */
class SummaryPaymentFragment : BaseFragment() {

    private var titleLabel: TextView? = null
    private var descriptionLabel: TextView? = null

    /** The payment chosen, or null. */
    var selectedPaymentData: PaymentDataBO? = null
        private set

    /**
     * Read from the arguments on each access. With no arguments or no key, as when the fragment is
     * not built through newInstance, it is false and the checkout-request path is used.
     */
    private val forGiftList: Boolean
        get() = arguments?.getBoolean(KEY_FOR_GIFT_LIST) == true

    override fun getLayoutResource(): Int = R.layout.fragment_summary_payment

    override fun initializeView(savedInstanceState: Bundle?) {
        // Without a root view no labels are bound, so later draws leave the screen untouched.
        val root = view ?: return
        titleLabel = root.findViewById(R.id.summary_payment__label__title)
        descriptionLabel = root.findViewById(R.id.summary_payment__label__description)
        root.findViewById<View>(R.id.summary_payment__button__change).setOnClickListener { onChangeClick() }
        draw()
    }

    override fun onResume() {
        super.onResume()
        if (!forGiftList) {
            // Takes the first entry of the repository's payment list. A null or empty list gives
            // null, which draw shows as the choose-a-payment prompt.
            selectedPaymentData = DIManager.getAppComponent().cartRepository.paymentData?.firstOrNull()
        }
        draw()
    }

    /**
     * Can be called before the view exists: the value is kept and drawn when initializeView runs.
     */
    fun setPaymentData(paymentData: PaymentDataBO?) {
        selectedPaymentData = paymentData
        draw()
    }

    private fun draw() {
        val payment = selectedPaymentData
        titleLabel?.text = payment?.title ?: getString(R.string.choose_payment_method)
        descriptionLabel?.text = payment?.description
        // Hides the description when the payment, or its description, is null or empty. For
        // example, a title "Visa" with description "" shows only the title.
        descriptionLabel?.visibility = if (payment?.description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun onChangeClick() {
        val activity = activity
        // When canUse rejects the activity, the click opens nothing.
        if (!activity.canUse()) return
        if (forGiftList) {
            PaymentMethodsActivity.startActivityForGiftList(activity)
        } else {
            PaymentMethodsActivity.startActivity(activity)
        }
    }

    companion object {
        private const val KEY_FOR_GIFT_LIST = "KEY_FOR_GIFT_LIST"

        @JvmStatic
        fun newInstance(forGiftList: Boolean) = SummaryPaymentFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_FOR_GIFT_LIST, forGiftList) }
        }
    }
}
