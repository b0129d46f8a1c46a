package es.braratra.elvatec.ui.myreturns.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import es.braratra.elvatec.inditexextensions.view.setVisible
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.InvoiceBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.dataobject.rmareq.bo.ReturnStatus
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexextensions.view.hasAtLeast
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.manager.PdfManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.myreturns.adapter.MyReturnsDetailAdapter
import es.braratra.elvatec.ui.myreturns.viewmodel.MyReturnsViewModel
import es.braratra.elvatec.ui.purchase.activity.ListInvoiceActivity
import es.braratra.elvatec.ui.purchase.presenter.PurchaseDetailPresenter
import es.braratra.elvatec.ui.purchase.repository.MyPurchaseRepository
import es.braratra.elvatec.ui.purchase.viewmodel.MyPurchaseViewModel
import es.braratra.elvatec.ui.wallet.activity.PaperlessActivity
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.common.ResourceObserver
import es.braratra.elvatec.util.purchase.PurchaseUtils
import javax.inject.Inject

/**
 * [MyReturnDetailFragment] is the fragment to return request detail
 * @see BaseFragment
 *
 * @property recyclerView recyclerview items
 * @property orderHeaderNumber purchase's number
 * @property orderHeaderAmount purchase's amount
 * @property orderHeaderCount purchase's item count
 * @property orderHeaderDate purchase's date
 * @property orderHeaderPanel purchase detail's header
 * @property orderHeaderStatus purchase's status label
 * @property orderHeaderStatusColumn purchase status view
 * @property footerTotalQuantity totalQuantity items
 * @property footerTotalProduct total amount of product without shipping
 * @property footerShippingPrice total amount of shipping
 * @property footerTotalOrder total amount of product and shipping
 * @property totalDiscountLabel total discount label
 * @property discountContainer discount container
 * @property paymentMethodValue payment method
 * @property loadingView loadingView
 * @property ecoTicketButton Button paperless
 * @property returnBillButton Button get bill return
 */
class MyReturnDetailFragment : BaseFragment() {
    companion object {

        /**
         * Creates new instance
         * @param returnID the identifier of the return request to be shown in detail
         * @return newly created fragment with the supplied return identifier added as arguments
         */
        fun newInstance(returnID: Long) = MyReturnDetailFragment().apply {
            // The key must match the one read in initializeView. A different key is silently read
            // back as 0.
            val bundle = Bundle().apply {
                putLong("INTENT_RETURN_ID", returnID)
            }
            arguments = bundle
        }
    }

    // Main layout
    @BindView(R.id.my_return_detail__list__recycler)
    lateinit var recyclerView: RecyclerView

    // Purchase detail - Purchase header
    @BindView(R.id.my_returns_detail_order_header_panel)
    lateinit var orderHeaderPanel: ViewGroup

    @BindView(R.id.my_returns_detail_order_header__label__number)
    lateinit var orderHeaderNumber: TextView

    @BindView(R.id.my_returns_detail_order_header__label__amount)
    lateinit var orderHeaderAmount: TextView

    @BindView(R.id.my_returns_detail_order_header__label__item_count)
    lateinit var orderHeaderCount: TextView

    @BindView(R.id.my_returns_detail_order_header__label__date)
    lateinit var orderHeaderDate: TextView

    @BindView(R.id.my_returns_detail_order_header__view__status_column)
    lateinit var orderHeaderStatusColumn: View

    @BindView(R.id.my_returns_detail_order_header__label__status)
    lateinit var orderHeaderStatus: TextView

    // Purchase detail - Purchase footer
    @BindView(R.id.purchase_detail_order_footer_total_quantity)
    lateinit var footerTotalQuantity: TextView

    @BindView(R.id.purchase_detail_order_footer_total_product)
    lateinit var footerTotalProduct: TextView

    @BindView(R.id.purchase_detail_order_footer_shipping_price)
    lateinit var footerShippingPrice: TextView

    @BindView(R.id.purchase_detail_order_footer_total_order)
    lateinit var footerTotalOrder: TextView

    @BindView(R.id.purchase_detail__label_total_discount)
    lateinit var totalDiscountLabel: TextView

    @BindView(R.id.purchase_detail__container_discount)
    lateinit var discountContainer: LinearLayout

    @BindView(R.id.return_detail_payment__label__payment_value)
    lateinit var paymentMethodValue: TextView

    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    lateinit var loadingView: View

    @BindView(R.id.my_return_detail__button__ecoticket)
    lateinit var ecoTicketButton: View

    @BindView(R.id.my_return_detail__button__bill)
    lateinit var returnBillButton: View

    @Inject
    lateinit var myPurchaseRepository: MyPurchaseRepository

    @Inject
    lateinit var formatManager: FormatManager

    @Inject
    lateinit var pdfManager: PdfManager

    lateinit var myPurchaseViewModel: MyPurchaseViewModel

    lateinit var pdfViewModel: MyReturnsViewModel

    /**
     * The adapter starts empty and is filled and attached in setupRecycler.
     */
    private val adapter = MyReturnsDetailAdapter(emptyList())

    // The purchase to be displayed in detail.
    /**
     * Current shop cart, whose information (items, header, etc.)
     * is being drawn
     * @see ShopCartBO
     */
    private var shopCartBO: ShopCartBO? = null

    private var returnID: Long? = null

    //Total quantity of items in a purchase
    private var totalQuantity: Int = 0

    private var listInvoice: List<InvoiceBO> = emptyList()

    /**
     * On Paperless icon click
     */
    @OnClick(R.id.my_return_detail__button__ecoticket)
    fun onEcoticketClicked() {
        // The order id may be null here when no cart or return data was loaded.
        PaperlessActivity.startActivity(activity, shopCartBO?.orderRmaBO?.orderId)
    }

    @OnClick(R.id.my_return_detail__button__bill)
    fun onBillClicked() {
        getInvoice()
    }

    private val pdfObserver = object : ResourceObserver<ByteArray>(this) {

        override fun success(data: ByteArray?) {
            // The PDF is discarded if the activity is no longer usable when the download finishes.
            if (ViewUtils.canUse(activity)) {
                pdfManager.downloadToShowPdf(PurchaseDetailPresenter.PURCHASE_TICKET_PDF_FOLDER_PATH,
                                             "ticket.pdf",
                                             data,
                                             ResourceUtil.getString(R.string.purchase_detail_ticket_title),
                                             activity)
            }
        }

        override fun onError(data: ByteArray?) {
            showErrorMessage(ResourceUtil.getString(R.string.default_error))
        }
    }

    private val getInvoiceListObserver = object : ResourceObserver<List<InvoiceBO>>(this) {

        override fun success(data: List<InvoiceBO>?) {
            // An empty list leaves listInvoice empty and the bill button in its layout state, so
            // tapping it does nothing.
            if (data != null && data.isNotEmpty()) {
                listInvoice = data
                returnBillButton.setVisible(true)
            }
        }
    }

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_my_return_detail

    override fun initializeView(savedInstanceState: Bundle?) {
        setToolbarTitle(ResourceUtil.getString(R.string.return_details))
        // Bundle.getLong returns 0 when the key is absent, so returnID is null only when there are
        // no arguments. A missing key looks up order 0.
        returnID = arguments?.getLong("INTENT_RETURN_ID")
        returnID?.let {
            // A null result leaves shopCartBO null. Header, payment, footer, list and the invoice
            // request are then all skipped.
            myPurchaseRepository.getShopCartByOrderId(it)?.let { shopCartBO ->
                this.shopCartBO = shopCartBO
            }
        }
        shopCartBO?.let {
            setupHeader(it)
            setupPayment(it)
            // This runs after setupHeader because setupHeader sets totalQuantity. Swapping the
            // calls would always show 0.
            setupFooter(totalQuantity,
                        it.totalProduct,
                        it.shippingPrice,
                        it.totalOrder,
                        it.totalAdjustment)
            setupRecycler(it.items)
        }
        // Paperless enabled for current store?
        val store = DIManager.getAppComponent().sessionData.store
        // The paperless button follows the current store's flag, whether or not a cart was found.
        ViewUtils.setVisible(store.paperLessEnabled, ecoTicketButton)

        // View models
        myPurchaseViewModel = ViewModelProviders.of(this).get(MyPurchaseViewModel::class.java)
        // Both view models are scoped to this fragment. A repeated request observes a new LiveData
        // with the same observer.
        pdfViewModel = ViewModelProviders.of(this).get(MyReturnsViewModel::class.java)

        // Invoices are requested only when the return has an order id. The bill button appears
        // only once a non-empty list arrives.
        shopCartBO?.orderRmaBO?.orderId?.let { orderId ->
            getInvoiceList(orderId)
        }
    }

    /**
     * Binds the purchase item list to the recycler view
     * @param items product line list
     */
    private fun setupRecycler(items: List<CartItemBO>) {
        adapter.setData(items)
        recyclerView.adapter = adapter
    }

    /**
     * Shows the corresponding payment method label
     * @see PaymentMethodDTO
     */
    private fun setupPayment(shopCartBO: ShopCartBO) {
        val payment = shopCartBO.payment
        // Only the first payment is shown. A blank name keeps the label's layout text.
        if (payment != null && payment.isNotEmpty()) {
            if (payment[0].name.isNotEmpty()) {
                paymentMethodValue.text = payment[0].name
            }
        }
    }

    /**
     * Shows the purchase header (number, date and its status
     * @see OrderRmaBO
     */
    private fun setupHeader(shopCartBO: ShopCartBO) {
        // A null orderRmaBO formats the text "null" as the number.
        orderHeaderNumber.text = ResourceUtil.getString(R.string.number_of_order,
                                                        shopCartBO.orderRmaBO?.id.toString())

        val myPurchaseDateFormat = "yyyy-MM-dd HH:mm:ss.SSS"
        // The date text is parsed with the millisecond pattern, and that Date is written with
        // the dd/MM/yyyy pattern. With no date the label is left as is.
        shopCartBO.orderRmaBO?.date?.let { date ->
            val formattedDate = DateUtils.format(date, myPurchaseDateFormat)
            val dateFormat = DateUtils.getGlobalDateFormat("dd/MM/yyyy")
            dateFormat.let {
                orderHeaderDate.text = it.format(formattedDate)
            }
        }
        PurchaseUtils.setupReturnStatus(orderHeaderStatus,
                                        shopCartBO.orderRmaBO?.rmaStatus ?: ReturnStatus.RmaStatus.None)
        orderHeaderAmount.text = formatManager.getFormattedPrice(shopCartBO.orderRmaBO?.total)

        // This counts the return lines whose orderItemsId is set, not their quantities. For
        // example, three lines with one null id give 2.
        val itemsQuantitySum = shopCartBO.orderRmaBO?.orderRmaItemBOList?.count {
            it.orderItemsId != null
        }
        // A null orderRmaBO or line list leaves the count label and totalQuantity unchanged.
        if (itemsQuantitySum != null) {
            totalQuantity = itemsQuantitySum
            orderHeaderCount.text = ResourceUtil.getString(R.string.number_products, totalQuantity)
        }
    }

    /**
     * Shows the total items quantity and the items cost, the
     * shipping cost and the total pruchase prices
     * @param totalQuantity total items quantity
     * @param totalProduct total product cost
     * @param shippingPrice total shipping cost
     * @param totalOrder total purchase cost
     */
    private fun setupFooter(totalQuantity: Int,
        totalProduct: Long?,
        shippingPrice: Long?,
        totalOrder: Long?,
        totalAdjustment: Long?) {
        footerTotalQuantity.text = ResourceUtil.getString(R.string.purchase_detail_order_footer_total_quantity_label,
                                                          totalQuantity.toString())

        // Null totals show as a zero price instead of leaving the label blank.
        val productsPrice = totalProduct?.toInt() ?: 0
        footerTotalProduct.text = FormatManager.getInstance().getFormattedPrice(productsPrice.toLong())

        val price = shippingPrice?.toInt() ?: 0
        footerShippingPrice.text = FormatManager.getInstance().getFormattedPrice(price.toLong())

        val orderPrice = totalOrder?.toInt() ?: 0
        footerTotalOrder.text = FormatManager.getInstance().getFormattedPrice(orderPrice.toLong())

        val discount = totalAdjustment ?: 0L
        totalDiscountLabel.text = FormatManager.getInstance().getFormattedPrice(discount)
        discountContainer.setVisible(discount != 0L)
    }

    private fun getInvoiceList(orderId: Long) {
        myPurchaseViewModel.getInvoiceListLiveData(orderId).observe(this, getInvoiceListObserver)
    }

    private fun getInvoice() {
        shopCartBO?.let { shopCart ->
            shopCart.orderRmaBO?.orderId?.let { orderId ->
                if (listInvoice.hasAtLeast(2) && ViewUtils.canUse(activity)) {
                    ListInvoiceActivity.startActivity(activity, orderId)
                } else if (listInvoice.isNotEmpty()) {
                    pdfViewModel.requestPdf(orderId, listInvoice).observe(this, pdfObserver)
                }

            }
        }
    }
}
