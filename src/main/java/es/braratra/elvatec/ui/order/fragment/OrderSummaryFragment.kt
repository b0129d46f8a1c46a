/*
 * Shows the order before confirmation and places it. Three sources feed it. The cart is fetched
 * again on each resume and fills the summary, total, gift and promotion labels. The delivery lines
 * go to the adapter, but only on a successful result and not while the activity is finishing. The
 * shipping block is read straight from the checkout request. Confirming takes the first payment of
 * the checkout request: an iDEAL payment goes through the advice screen first, and any other calls
 * the view model. The payment status that comes back either opens the confirmation and closes the
 * activity, or shows an error.
 */
package es.braratra.elvatec.ui.order.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.constants.PaymentKind
import es.braratra.elvatec.constants.enums.PaymentStatus
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.PaymentStatusBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsGift
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.activity.OrderConfirmationActivity
import es.braratra.elvatec.ui.order.activity.PaymentAdviseActivity
import es.braratra.elvatec.ui.order.activity.ShippingDefinedDeliveryDateActivity
import es.braratra.elvatec.ui.order.activity.ShippingMethodGroupsActivity
import es.braratra.elvatec.ui.order.activity.SummaryDeliveryCartItemListActivity
import es.braratra.elvatec.ui.order.adapter.SummaryCartAdapter
import es.braratra.elvatec.ui.order.activity.PromotionInputActivity
import es.braratra.elvatec.ui.order.viewmodel.OrderSummaryViewModel
import es.braratra.elvatec.ui.order.viewmodel.SummaryCartItemsViewModel
import es.braratra.elvatec.ui.widget.SummaryHeaderView
import es.braratra.elvatec.ui.widget.SummaryView
import es.braratra.elvatec.util.CheckoutRequestUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.canUse

/**
 * The order before it is confirmed: its lines by delivery (a delivery's lines open on a tap on
 * it), where and how it is sent, how it is paid, the promotion codes and the totals. Confirming pays it: a paid order opens its confirmation; a
 * refused payment is told, and the user may pay another way.
 */
class OrderSummaryFragment : BaseFragment(), SummaryCartAdapter.DeliveryClickListener {

    /**
     * Scoped to this fragment, so the cart and the payment status outlive a configuration change
     * but not the fragment itself.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(OrderSummaryViewModel::class.java) }
    private val itemsViewModel by lazy { ViewModelProviders.of(this).get(SummaryCartItemsViewModel::class.java) }
    /**
     * Built on first use in initializeView; the header row is on, and a tap on a delivery comes
     * back to onDeliveryClick.
     */
    private val itemsAdapter by lazy {
        SummaryCartAdapter().apply {
            setShouldShowHeader(true)
            setOnDeliveryItemClickListener(this@OrderSummaryFragment)
        }
    }

    private lateinit var shippingTitleLabel: TextView
    private lateinit var shippingDescriptionLabel: TextView
    private lateinit var promotionsLabel: TextView
    private lateinit var summaryView: SummaryView
    private lateinit var totalLabel: TextView
    private lateinit var deliveryDateContainer: View
    private lateinit var giftLabel: TextView
    private lateinit var deliveryDateLabel: TextView

    override fun getLayoutResource(): Int = R.layout.fragment_order_summary

    /**
     * The labels are assigned only here, and onResume, drawShipping and the observers all write to
     * them, so this has to run with a view first.
     */
    override fun initializeView(savedInstanceState: Bundle?) {
        val root = view ?: return
        val itemsList: RecyclerView = root.findViewById(R.id.order_summary__list__items)
        itemsList.layoutManager = LinearLayoutManager(context)
        itemsList.isNestedScrollingEnabled = false
        itemsList.adapter = itemsAdapter
        shippingTitleLabel = root.findViewById(R.id.order_summary__label__shipping_title)
        shippingDescriptionLabel = root.findViewById(R.id.order_summary__label__shipping_description)
        promotionsLabel = root.findViewById(R.id.order_summary__label__promotions)
        summaryView = root.findViewById(R.id.order_summary__view__summary)
        totalLabel = root.findViewById(R.id.order_summary__label__total)
        deliveryDateContainer = root.findViewById(R.id.order_summary__container__delivery_date)
        deliveryDateLabel = root.findViewById(R.id.order_summary__label__delivery_date)
        deliveryDateContainer.setOnClickListener {
            // The date screen gets the selected shipment method's id as a string; the date label
            // is redrawn from the checkout request by drawShipping on the next onResume.
            ShippingDefinedDeliveryDateActivity.startActivityForResult(this, CheckoutRequestUtils.getSelectedShipmentMethodId().toString())
        }
        root.findViewById<SummaryHeaderView>(R.id.order_summary__header__shipping).setOnIconClickedListener(object : SummaryHeaderView.OnIconClickedListener {
            override fun onIconClicked(view: View) {
                ShippingMethodGroupsActivity.startActivity(activity)
            }
        })
        giftLabel = root.findViewById(R.id.order_summary__label__gift)
        root.findViewById<View>(R.id.order_summary__container__gift).setOnClickListener {
            DIManager.getAppComponent().navigationManager.goToGiftActivity(activity, true, ProcedenceAnalyticsGift.SUMMARY)
        }
        root.findViewById<View>(R.id.order_summary__container__promotion).setOnClickListener {
            activity?.let { PromotionInputActivity.startActivity(it) }
        }
        root.findViewById<View>(R.id.order_summary__button__confirm).setOnClickListener { onConfirmClick() }

        // Only on a fresh creation: after a configuration change the child fragment manager
        // restores the payment fragment itself, and replacing it again would reset it.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.order_summary__container__payment, SummaryPaymentFragment.newInstance(false))
                .commit()
        }
        // Observers are tied to the view's lifecycle, so they are dropped with the view and added
        // again by the next initializeView.
        viewModel.paymentStatusLiveData.observe(viewLifecycleOwner, Observer { onPaymentStatus(it) })
        // The lines by delivery: where each leaves from under the chosen method, with its date.
        itemsViewModel.getOrderSummaryItems().observe(viewLifecycleOwner, Observer { resource ->
            resource?.takeIf { it.status == Status.SUCCESS && activity?.isFinishing != true }?.data?.let { itemsAdapter.updateData(it) }
        })
    }

    /**
     * Lines whose id is null are left out of the list sent on; deliveryPartText and deliveryTime
     * pass through unchanged.
     */
    override fun onDeliveryClick(items: List<CartItemBO>, deliveryPartText: String?, deliveryTime: String?) {
        val activity = activity ?: return
        SummaryDeliveryCartItemListActivity.startActivity(activity, items.mapNotNull { it.id?.toString() }, deliveryPartText, deliveryTime)
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the promotion code or the payment screen, the cart is priced again.
        viewModel.getShopCart().observe(viewLifecycleOwner, Observer { onShopCart(it) })
        // Shipping is redrawn on every resume from the checkout request, so a method, address or
        // date chosen on another screen shows when the user comes back.
        drawShipping()
    }

    private fun onShopCart(resource: Resource<ShopCartBO>?) {
        // Once the order is made the screen leaves: the cart, empty again, is not drawn on it.
        if (resource == null || activity?.isFinishing == true) return
        // The loader shows only while loading with no cart yet; a reload that still carries the
        // previous cart keeps it on screen without a loader.
        setLoading(resource.status == Status.LOADING && resource.data == null)
        val cart = resource.data ?: return
        summaryView.setShopCart(cart)
        totalLabel.text = ResourceUtil.getString(R.string.total_formatted,
            es.braratra.elvatec.di.DIManager.getAppComponent().formatManager.getFormattedPrice(cart.totalOrder))
        // A null promotion list counts as empty, and promotions without a code are left out of the
        // label.
        val codes = cart.promotions.orEmpty().mapNotNull { it.code }
        // The gift options on the order: the ticket, the packing and the message, or the way to add them.
        giftLabel.text = listOfNotNull(
            getString(R.string.gift_ticket).takeIf { cart.giftTicket?.toBoolean() == true },
            getString(R.string.gift_wrap).takeIf { cart.giftPacking == true },
            cart.giftMessage?.takeIf { it.isNotEmpty() }
        ).joinToString(" · ").ifEmpty { getString(R.string.add_gift_options) }
        // With codes "SUMMER" and "VIP" the label reads "SUMMER, VIP"; with none it invites the
        // user to add one.
        promotionsLabel.text = if (codes.isEmpty()) getString(R.string.add_promotion_code) else codes.joinToString(", ")
    }

    private fun drawShipping() {
        // Read synchronously from the checkout request, not observed, which is why onResume has to
        // call this again.
        val shipping = viewModel.getCheckoutRequest().shippingBundle
        // Without a shipping bundle the title falls back to the generic label and the description
        // becomes null.
        shippingTitleLabel.text = shipping?.name ?: getString(R.string.shipping_method)
        val address = shipping?.shippingData?.addressBO
        // The address comes first, then the shipping data's description, then the bundle's own
        // description.
        shippingDescriptionLabel.text = address?.completeAddress ?: shipping?.shippingData?.description ?: shipping?.description
        // A method that delivers on a day the user chooses: the day and time chosen, or the way to choose them.
        deliveryDateContainer.visibility = if (CheckoutRequestUtils.isCurrentShippingBundleDDDAllowed()) View.VISIBLE else View.GONE
        // A date and a range description give "date · range", and a date alone gives just the
        // date; no delivery info gives the prompt to choose, while delivery info holding neither
        // value gives an empty label.
        deliveryDateLabel.text = shipping?.requestDeliveryInfo
            ?.let { listOfNotNull(it.requestDeliveryDate, it.requestDeliveryDateRangeDescription).joinToString(" · ") }
            ?: getString(R.string.ddd_choose_delivery_date)
    }

    /**
     * Only the first payment entry is looked at; with none, the user is asked to pick a method and
     * nothing is sent.
     */
    private fun onConfirmClick() {
        val payment = viewModel.getCheckoutRequest().paymentBundle?.paymentData?.firstOrNull()
        if (payment == null) {
            showErrorMessage(getString(R.string.choose_payment_method))
            return
        }
        // The kind is compared ignoring case; any other kind confirms at once.
        if (PaymentKind.IDEAL.equals(payment.paymentMethodKind, ignoreCase = true)) {
            // iDEAL's advice first: the summary's screen confirms once it is accepted.
            PaymentAdviseActivity.startActivityForResult(activity, payment, REQUEST_PAYMENT_ADVISE)
            return
        }
        confirm()
    }

    /** Orders and pays the cart. */
    fun confirm() {
        // The loader goes up before the request; onPaymentStatus lowers it once a status other
        // than LOADING arrives.
        setLoading(true)
        viewModel.confirm()
    }

    /**
     * The loader follows the status. Only SUCCESS with paymentStatus OK leaves the screen. A
     * success carrying any other payment status, or no data, is shown as a refused payment, and
     * the user stays to choose another way.
     */
    private fun onPaymentStatus(resource: Resource<PaymentStatusBO>?) {
        resource ?: return
        setLoading(resource.status == Status.LOADING)
        when (resource.status) {
            Status.SUCCESS -> {
                val status = resource.data
                if (status?.paymentStatus == PaymentStatus.OK) {
                    val activity = activity
                    // finish() takes the summary off the back stack, so pressing back from the
                    // confirmation does not come back here.
                    if (activity.canUse()) {
                        OrderConfirmationActivity.startActivity(activity, status.orderId, null)
                        activity.finish()
                    }
                } else {
                    showErrorMessage(getString(R.string.payment_error))
                }
            }
            // A failed request shows the error's description, which may be null.
            Status.ERROR -> showErrorMessage(resource.error?.description)
            else -> Unit
        }
    }

    companion object {
        /**
         * Public together with confirm(), so the summary's screen can act on the advice screen's
         * answer.
         */
        const val REQUEST_PAYMENT_ADVISE = 1

        @JvmStatic
        fun newInstance() = OrderSummaryFragment()
    }
}
