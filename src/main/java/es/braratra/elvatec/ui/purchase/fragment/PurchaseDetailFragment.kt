/*
 * Shows one purchase in detail: either an online order, or an in-store purchase when the type
 * argument is PURCHASE_TYPE_ORDER_360. Orders come from MyPurchaseViewModel.getOrderDetail and go
 * through showOrder, which fills the labels and picks the visible actions from the order's status.
 * In-store purchases go through showOrder360, which hides every order-only control. Cancelling
 * goes to PurchaseDetailPresenter, bound to this view in initializeView, and onOrderCancelled
 * redraws the order it hands back. The order and order360 fields hold the last shown purchase, and
 * the button listeners act on them.
 */
package es.braratra.elvatec.ui.purchase.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.InvoiceBO
import es.braratra.elvatec.data.bo.Order360BO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.order.activity.ReturnTypeSelectorActivity
import es.braratra.elvatec.ui.order.viewmodel.PurchaseDetailViewModel
import es.braratra.elvatec.ui.purchase.activity.ListInvoiceActivity
import es.braratra.elvatec.ui.purchase.activity.PurchaseDetailActivity
import es.braratra.elvatec.ui.purchase.activity.TrackingActivity
import es.braratra.elvatec.ui.purchase.adapter.MyPurchasesAdapter
import es.braratra.elvatec.ui.purchase.adapter.PurchaseItemsAdapter
import es.braratra.elvatec.ui.purchase.contract.PurchaseDetailContract
import es.braratra.elvatec.ui.purchase.presenter.PurchaseDetailPresenter
import es.braratra.elvatec.ui.purchase.viewmodel.MyPurchaseViewModel
import es.braratra.elvatec.ui.purchase.viewmodel.PurchaseDetailAnalyticsViewModel
import es.braratra.elvatec.ui.wallet.activity.PaperlessActivity
import es.braratra.elvatec.ui.widget.PurchaseStatusView
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.NumberUtils
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.date.DateFormatterProvider
import es.braratra.elvatec.util.purchase.PurchaseUtils
import es.braratra.elvatec.util.wallet.WalletUtils
import javax.inject.Inject

/**
 * The detail of a purchase: an online order (its status, products and totals, and what can be
 * done with it: cancel it, return it, collect it, follow it, its invoices and its paperless
 * ticket) or a store purchase seen in the account (its products and its ticket).
 */
open class PurchaseDetailFragment : BaseFragment(), PurchaseDetailContract.View {

    /**
     * Filled by injection(appComponent) and bound to this view in initializeView; released in
     * onDestroyView.
     */
    @Inject
    lateinit var presenter: PurchaseDetailPresenter

    private lateinit var viewModel: MyPurchaseViewModel
    private lateinit var detailViewModel: PurchaseDetailViewModel
    private lateinit var analyticsViewModel: PurchaseDetailAnalyticsViewModel

    private lateinit var numberLabel: TextView
    private lateinit var dateLabel: TextView
    private lateinit var statusLabel: TextView
    private lateinit var statusView: PurchaseStatusView
    private lateinit var itemsList: RecyclerView
    private lateinit var totalProductsLabel: TextView
    private lateinit var shippingLabel: TextView
    private lateinit var discountLabel: TextView
    private lateinit var totalLabel: TextView
    private lateinit var cancelButton: View
    private lateinit var returnButton: View
    private lateinit var collectButton: View
    private lateinit var trackingButton: View
    private lateinit var invoicesButton: View
    private lateinit var ticketButton: View

    /** The discount row, shown by setupDiscountContainer. */
    @JvmField
    var discountContainer: View? = null

    /**
     * Set by showOrder and showOrder360. The order buttons act only on order, and onTicketClicked
     * picks its path by whether order360 is set.
     */
    private var order: WalletOrderBO? = null
    private var order360: Order360BO? = null
    /**
     * Filled by the invoice request in showOrder; onInvoicesClicked uses its size to choose
     * between the invoice list and a single PDF.
     */
    private var invoices: List<InvoiceBO> = emptyList()

    /**
     * Bundle.getInt returns 0 when the key is absent but arguments exist, so the
     * PURCHASE_TYPE_ORDER fallback applies only when there are no arguments at all.
     */
    protected val purchaseType: Int get() = arguments?.getInt(PURCHASE_TYPE_KEY) ?: WalletUtils.PURCHASE_TYPE_ORDER
    protected val purchaseNumber: String get() = arguments?.getString(PURCHASE_NUMBER_KEY).orEmpty()
    protected val procedence: ProcedenceAnalyticsPurchase
        get() = arguments?.getSerializable(KEY_PROCEDENCE) as? ProcedenceAnalyticsPurchase ?: ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER

    /**
     * A null resource clears the spinner and does nothing else. A success without data also draws
     * nothing.
     */
    private val orderObserver = Observer<Resource<WalletOrderBO?>> { resource ->
        setLoading(resource?.status == Status.LOADING)
        when (resource?.status) {
            Status.SUCCESS -> resource.data?.let { showOrder(it) }
            Status.ERROR -> showErrorMessage(resource.error?.description)
            else -> {}
        }
    }

    /**
     * Only success is handled, so loading and errors for an in-store purchase show neither a
     * spinner nor a message.
     */
    private val order360Observer = Observer<Resource<Order360BO>> { resource ->
        if (resource?.status == Status.SUCCESS) {
            resource.data?.let { showOrder360(it) }
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_purchase_detail

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        val root = requireView()
        numberLabel = root.findViewById(R.id.purchase_detail__label__number)
        dateLabel = root.findViewById(R.id.purchase_detail__label__date)
        statusLabel = root.findViewById(R.id.purchase_detail__label__status)
        statusView = root.findViewById(R.id.purchase_detail__view__status)
        itemsList = root.findViewById(R.id.purchase_detail__list__items)
        totalProductsLabel = root.findViewById(R.id.purchase_detail__label__total_products)
        shippingLabel = root.findViewById(R.id.purchase_detail__label__shipping)
        discountContainer = root.findViewById(R.id.purchase_detail__container__discount)
        discountLabel = root.findViewById(R.id.purchase_detail__label__discount)
        totalLabel = root.findViewById(R.id.purchase_detail__label__total)
        cancelButton = root.findViewById(R.id.purchase_detail__btn__cancel)
        returnButton = root.findViewById(R.id.purchase_detail__btn__return)
        collectButton = root.findViewById(R.id.purchase_detail__btn__collect)
        trackingButton = root.findViewById(R.id.purchase_detail__btn__tracking)
        invoicesButton = root.findViewById(R.id.purchase_detail__btn__invoices)
        ticketButton = root.findViewById(R.id.purchase_detail__btn__ticket)
        itemsList.layoutManager = LinearLayoutManager(activity)
        // With nested scrolling off, the item list does not scroll on its own inside the screen
        // and moves with the rest of the content.
        itemsList.isNestedScrollingEnabled = false

        // The listeners read order at tap time, so taps before an order is shown, or on an
        // in-store purchase, do nothing. Only the ticket button works for both kinds.
        cancelButton.setOnClickListener { order?.let { onCancelClicked(it) } }
        returnButton.setOnClickListener { order?.let { onReturnClicked(it) } }
        collectButton.setOnClickListener { order?.let { onCollectClicked(it) } }
        trackingButton.setOnClickListener { order?.let { onTrackingClicked(it) } }
        invoicesButton.setOnClickListener { order?.let { onInvoicesClicked(it) } }
        ticketButton.setOnClickListener { onTicketClicked() }

        viewModel = ViewModelProvider(this).get(MyPurchaseViewModel::class.java)
        detailViewModel = ViewModelProvider(this).get(PurchaseDetailViewModel::class.java)
        analyticsViewModel = ViewModelProvider(this).get(PurchaseDetailAnalyticsViewModel::class.java)
        // The presenter gets this view before any request that could call back into it.
        presenter.initializeView(this)

        // A number that cannot be read as a long becomes 0L and is requested as such.
        val number = NumberUtils.asLong(purchaseNumber, 0L)
        if (purchaseType == PurchaseDetailActivity.PURCHASE_TYPE_ORDER_360) {
            viewModel.getOrder360Detail(number).observe(viewLifecycleOwner, order360Observer)
        } else {
            loadOrder(number)
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsViewModel.onResume(procedence)
    }

    override fun onDestroyView() {
        presenter.onDestroy()
        super.onDestroyView()
    }

    private fun loadOrder(orderId: Long) {
        viewModel.getOrderDetail(orderId).observe(viewLifecycleOwner, orderObserver)
    }

    /**
     * Runs on every successful load, after a cancel and after a collect reload, so it redraws
     * every field and visibility from the given order alone. The same status text goes to the
     * label and, when the host activity is a PurchaseDetainContract.ActivityView, to the toolbar
     * subtitle.
     */
    override fun showOrder(order: WalletOrderBO) {
        this.order = order
        val status = order.status
        val date = order.purchaseDate?.let { DateFormatterProvider().getDateFormatter(this).format(it) }.orEmpty()
        numberLabel.text = ResourceUtil.getString(R.string.purchase_detail_purchase_number, order.purchaseNumber.orEmpty())
        dateLabel.text = date
        statusLabel.setText(MyPurchasesAdapter.getOrderStatusTextId(status))
        (activity as? PurchaseDetailContract.ActivityView)?.setSubtitle(date, MyPurchasesAdapter.getOrderStatusTextId(status))
        ViewUtils.setVisible(true, statusView)
        statusView.setData(order)
        itemsList.adapter = PurchaseItemsAdapter(order.items.orEmpty())
        totalProductsLabel.text = FormatManager.getInstance().getFormattedPrice(order.totalProduct)
        shippingLabel.text = FormatManager.getInstance().getFormattedPrice(order.shippingPrice)
        discountLabel.text = FormatManager.getInstance().getFormattedPrice(order.totalAdjustment)
        // The discount label gets its text even when the row is then hidden.
        setupDiscountContainer(order.totalAdjustment)
        totalLabel.text = FormatManager.getInstance().getFormattedPrice(order.totalOrder)

        // Cancel and tracking never show together, since cancel needs an in-process status and
        // tracking needs one that is neither in process nor cancelled.
        val cancelled = PurchaseUtils.isCancelledOrRejected(status)
        ViewUtils.setVisible(PurchaseUtils.isInProcess(status), cancelButton)
        ViewUtils.setVisible(WalletUtils.isReturnable(order), returnButton)
        ViewUtils.setVisible(PurchaseUtils.isClickAndCollectOrder(order) && PurchaseUtils.isInStore(status), collectButton)
        ViewUtils.setVisible(!cancelled && !PurchaseUtils.isInProcess(status), trackingButton)
        ViewUtils.setVisible(order.isPaperless == true, ticketButton)
        // The invoices button starts hidden and appears only when the request below returns at
        // least one invoice. Cancelled orders and orders without an id never make the request.
        ViewUtils.setVisible(false, invoicesButton)
        if (!cancelled && order.id != null) {
            detailViewModel.getInvoiceListLiveData(order.id).observe(viewLifecycleOwner, Observer { resource ->
                if (resource?.status == Status.SUCCESS) {
                    invoices = resource.data.orEmpty()
                    ViewUtils.setVisible(invoices.isNotEmpty(), invoicesButton)
                }
            })
        }
    }

    /**
     * In-store purchases have no status, actions or discount here, so those views are hidden and
     * the products, the total and the ticket button remain. The total arrives as a numeric string
     * and is formatted with getFormattedPriceFromFloatString; a null total leaves it empty.
     */
    private fun showOrder360(order: Order360BO) {
        order360 = order
        numberLabel.text = ResourceUtil.getString(R.string.purchase_detail_purchase_number, order.purchaseNumber.orEmpty())
        dateLabel.text = order.purchaseDate?.let { DateUtils.format(it, "dd/MM/yyyy") }.orEmpty()
        ViewUtils.setVisible(false, statusLabel, statusView, cancelButton, returnButton, collectButton, trackingButton, invoicesButton, discountContainer)
        itemsList.adapter = PurchaseItemsAdapter(order.items)
        totalLabel.text = order.totalOrder?.let { FormatManager.getInstance().getFormattedPriceFromFloatString(it) }.orEmpty()
        ViewUtils.setVisible(true, ticketButton)
    }

    /**
     * The discount row shows when the order has a positive adjustment.
     */
    protected open fun setupDiscountContainer(totalAdjustment: Long?) {
        // Null, zero and negative adjustments all hide the row. For example, 500 shows it and 0
        // hides it. Subclasses can override this rule.
        ViewUtils.setVisible(totalAdjustment != null && totalAdjustment > 0, discountContainer)
    }

    /**
     * Nothing opens without an attached activity. After the user accepts, orders for which
     * PurchaseUtils.isTeenPayPendingStatus holds go to cancelTeenPayOrder, and all others go to
     * cancelOrder.
     */
    private fun onCancelClicked(order: WalletOrderBO) {
        val activity = activity ?: return
        DialogUtils.createAcceptAndCancelDialog(activity, R.string.purchase_detail_cancel_question, true, R.string.accept, View.OnClickListener {
            if (PurchaseUtils.isTeenPayPendingStatus(order)) {
                presenter.cancelTeenPayOrder(order)
            } else {
                presenter.cancelOrder(order)
            }
        }, R.string.cancel).show()
    }

    /**
     * Reports the cancellation to analytics, then redraws from the returned order, so the buttons
     * follow its new status.
     */
    override fun onOrderCancelled(order: WalletOrderBO) {
        analyticsViewModel.onCancelOrderSuccess(order, procedence)
        showOrder(order)
    }

    /**
     * Analytics records the tap first. onReturnClick receives the order and the host activity's
     * intent; the spinner shows while it loads, and the return type selector opens only on
     * success.
     */
    private fun onReturnClicked(order: WalletOrderBO) {
        analyticsViewModel.onReturnOrderClicked(purchaseNumber, procedence)
        // The return flow comes back to this screen when it is cancelled.
        detailViewModel.onReturnClick(order, activity?.intent).observe(viewLifecycleOwner, Observer { resource ->
            setLoading(resource?.status == Status.LOADING)
            when (resource?.status) {
                Status.SUCCESS -> ReturnTypeSelectorActivity.startActivity(activity)
                Status.ERROR -> showErrorMessage(resource.error?.description)
                else -> {}
            }
        })
    }

    /**
     * Without an id nothing happens. On success loadOrder observes a fresh request, and showOrder
     * then redraws the buttons from the reloaded status.
     */
    private fun onCollectClicked(order: WalletOrderBO) {
        val orderId = order.id ?: return
        viewModel.collectOrder(orderId).observe(viewLifecycleOwner, Observer { resource ->
            setLoading(resource?.status == Status.LOADING)
            when (resource?.status) {
                Status.SUCCESS -> loadOrder(orderId)
                Status.ERROR -> showErrorMessage(resource.error?.description)
                else -> {}
            }
        })
    }

    /**
     * Tracking opens for the whole order, with NO_SUBORDER (-1) as the suborder; an order without
     * an id opens nothing.
     */
    private fun onTrackingClicked(order: WalletOrderBO) {
        val activity = activity ?: return
        order.id?.let { TrackingActivity.startActivity(activity, it, NO_SUBORDER) }
    }

    /**
     * With more than one invoice, the list screen opens. With exactly one, its PDF is fetched and
     * shown. With none, nothing opens, though analytics still records the tap. A missing invoiceId
     * is sent as 0 and a missing invoice number as an empty string.
     */
    private fun onInvoicesClicked(order: WalletOrderBO) {
        analyticsViewModel.onShowInvoiceClicked(purchaseNumber, procedence)
        val orderId = order.id ?: return
        if (invoices.size > 1) {
            ListInvoiceActivity.startActivity(activity, orderId)
        } else {
            invoices.firstOrNull()?.let { invoice ->
                viewModel.requestPdfInvoiceDetail(orderId, invoice.invoiceId ?: 0L, invoice.invoiceNumber.orEmpty())
                    .observe(viewLifecycleOwner, Observer { resource -> showPdf(resource?.data, R.string.invoice) })
            }
        }
    }

    /**
     * Whether order360 is set decides the path. An in-store purchase fetches its ticket PDF by
     * idBox, stlocId and numberOperation, each missing value sent as 0. An online order opens
     * PaperlessActivity with its id.
     */
    private fun onTicketClicked() {
        analyticsViewModel.onElectronicTicketClicked(purchaseNumber)
        val order360 = order360
        if (order360 != null) {
            viewModel.getTicketOrder360(order360.idBox ?: 0L, order360.stlocId ?: 0L, order360.numberOperation ?: 0L)
                .observe(viewLifecycleOwner, Observer { resource ->
                    setLoading(resource?.status == Status.LOADING)
                    if (resource?.status == Status.SUCCESS) {
                        showPdf(resource.data, R.string.purchase_detail_ticket_title)
                    } else if (resource?.status == Status.ERROR) {
                        showErrorMessage(resource.error?.description)
                    }
                })
        } else {
            order?.id?.let { PaperlessActivity.startActivity(activity, it) }
        }
    }

    /**
     * Nothing shows when the data is null or the activity cannot be used. Tickets and invoices
     * alike go to the presenter's ticket folder under the same file name, titled by the given
     * string resource.
     */
    private fun showPdf(data: ByteArray?, title: Int) {
        if (data != null && ViewUtils.canUse(activity)) {
            DIManager.getAppComponent().pdfManager.downloadToShowPdf(
                PurchaseDetailPresenter.PURCHASE_TICKET_PDF_FOLDER_PATH, "ticket.pdf", data, ResourceUtil.getString(title), activity
            )
        }
    }

    companion object {
        /**
         * These keys have the same string values as PurchaseDetailActivity's keys.
         */
        const val PURCHASE_TYPE_KEY = "PURCHASE_TYPE_KEY"
        const val PURCHASE_NUMBER_KEY = "PURCHASE_NUMBER_KEY"
        private const val KEY_PROCEDENCE = "key_procedence_analytics"
        private const val NO_SUBORDER = -1L
    }
}
