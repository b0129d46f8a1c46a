/*
 * Shows a placed order's number, an optional message, and its item count and total once the order
 * loads, with buttons that leave for the home screen or the purchases list. The order id and
 * message come from the arguments. With an id, the view model's order feed fills the total and, on
 * the first order received, hands it with the checkout request to the analytics view model. A flag
 * saved in the instance state keeps that report from repeating when the fragment is recreated.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.viewmodel.OrderConfirmationAnalyticsViewModel
import es.braratra.elvatec.ui.order.viewmodel.OrderConfirmationViewModel
import es.braratra.elvatec.util.canUse

/**
 * The order made: its number, its total and how many articles it holds (told to the analytics
 * clients as the purchase once it shows); the way back to the shop, and the way to my purchases.
 */
class OrderConfirmationFragment : BaseFragment() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(OrderConfirmationViewModel::class.java) }
    private val analyticsViewModel by lazy { ViewModelProviders.of(this).get(OrderConfirmationAnalyticsViewModel::class.java) }
    /**
     * Set once the purchase has been reported; restored from saved state, so a recreated screen
     * does not report it again.
     */
    private var orderTracked = false

    override fun getLayoutResource(): Int = R.layout.fragment_order_confirmation

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_ORDER_TRACKED, orderTracked)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        // Only ever turns the flag on, never back off.
        if (savedInstanceState?.getBoolean(KEY_ORDER_TRACKED) == true) orderTracked = true
        val root = view ?: return
        val numberLabel: TextView = root.findViewById(R.id.order_confirmation__label__order_number)
        val totalLabel: TextView = root.findViewById(R.id.order_confirmation__label__total)
        val messageLabel: TextView = root.findViewById(R.id.order_confirmation__label__message)
        root.findViewById<View>(R.id.order_confirmation__button__continue).setOnClickListener {
            val activity = activity
            if (activity.canUse()) {
                analyticsViewModel.onContinueShoppingButtonClicked()
                // Analytics is told before navigating and finishing, and nothing happens while the
                // activity cannot be used.
                DIManager.getAppComponent().navigationManager.goToHome(activity)
                activity.finish()
            }
        }
        root.findViewById<View>(R.id.order_confirmation__button__my_purchases).setOnClickListener {
            val activity = activity
            if (activity.canUse()) {
                analyticsViewModel.onMyPurchasesButtonClicked()
                DIManager.getAppComponent().navigationManager.goToMyPurchases(activity)
                activity.finish()
            }
        }
        // The key check tells an absent id from a stored zero, since getLong returns 0 for a
        // missing key.
        val orderId = arguments?.takeIf { it.containsKey(KEY_ORDER_ID) }?.getLong(KEY_ORDER_ID)
        numberLabel.text = orderId?.let { getString(R.string.purchase_detail_purchase_number, it.toString()) }
        val message = arguments?.getString(KEY_MESSAGE)
        messageLabel.text = message
        messageLabel.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Without an order id the order is never requested, so the total label is not set.
        orderId ?: return
        viewModel.getOrder(orderId).observe(viewLifecycleOwner, Observer { resource ->
            resource ?: return@Observer
            setLoading(resource.status == Status.LOADING)
            val order = resource.data ?: return@Observer
            // The flag is set before reporting, so a later emission of the same feed skips the
            // report.
            if (!orderTracked) {
                orderTracked = true
                // The wallet form is passed when the order is one, else null, next to the plain
                // order and the current checkout request.
                analyticsViewModel.onOrderReceived(order as? WalletOrderBO, order, DIManager.getAppComponent().cartRepository.checkoutRequestValue)
            }
            // The count both picks the plural form and fills it: 3 units give the plural text for
            // 3, followed in the total text by the formatted total.
            val units = order.cartItemCount
            totalLabel.text = getString(R.string.order_confirmation_total,
                resources.getQuantityString(R.plurals.cart_item_count, units, units),
                DIManager.getAppComponent().formatManager.getFormattedPrice(order.totalOrder))
        })
    }

    companion object {
        private const val KEY_ORDER_ID = "KEY_ORDER_ID"
        private const val KEY_MESSAGE = "KEY_MESSAGE"
        private const val KEY_ORDER_TRACKED = "KEY_ORDER_TRACKED"

        @JvmStatic
        fun newInstance(orderId: Long?, message: String?) = OrderConfirmationFragment().apply {
            arguments = Bundle().apply {
                // A null id leaves the key out, which is what the containsKey check in
                // initializeView relies on.
                orderId?.let { putLong(KEY_ORDER_ID, it) }
                putString(KEY_MESSAGE, message)
            }
        }
    }
}
