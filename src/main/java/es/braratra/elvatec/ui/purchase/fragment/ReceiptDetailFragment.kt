/*
 * Shows the detail of one receipt: header and footer totals, the date, the article list, the store
 * address, a QR code image and an electronic ticket PDF. initializeView reads the receipt id from
 * the arguments, creates two view models, sets up the list and starts observing the receipt
 * detail. It also draws store info right away when getReceiptById returns a cached receipt. A
 * successful detail fills the labels and the adapter and starts QR generation, whose observer
 * draws the image and keeps its Uri for the full-screen dialog. Tapping the shipping label fetches
 * the PDF through a third observer, which opens the file or shows an error dialog.
 */
package es.braratra.elvatec.ui.purchase.fragment

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick
import butterknife.Optional

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.ReceiptArticleBO
import es.braratra.elvatec.data.bo.ReceiptDetailBO
import es.braratra.elvatec.data.bo.ReceiptStoreInfoBO
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.purchase.adapter.MovementItemsAdapter
import es.braratra.elvatec.ui.purchase.presenter.PurchaseDetailPresenter
import es.braratra.elvatec.ui.purchase.viewmodel.PurchaseDetailAnalyticsViewModel
import es.braratra.elvatec.ui.purchase.viewmodel.ReceiptDetailViewModel
import es.braratra.elvatec.util.CountryUtils
import es.braratra.elvatec.util.DateUtils
import es.braratra.elvatec.util.DialogUtils
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.Template
import es.braratra.elvatec.util.ViewUtils
import es.braratra.elvatec.util.common.ResourceObserver
import es.braratra.elvatec.util.purchase.PurchaseUtils

import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Must be created through newInstance so that the arguments hold both the receipt id and the
 * analytics procedence.
 */
class ReceiptDetailFragment : BaseFragment() {

    @BindView(R.id.receipt_detail__label__header_date)
    @JvmField
    var dateHeaderLabel: TextView? = null

    @BindView(R.id.receipt_detail__label__header_ticket_number)
    @JvmField
    var ticketNumberHeaderLabel: TextView? = null

    @BindView(R.id.receipt_detail__label__date)
    @JvmField
    var dateLabel: TextView? = null

    @BindView(R.id.receipt_detail__label__header_amount)
    @JvmField
    var receiptHeaderAmount: TextView? = null

    @BindView(R.id.cart_summary_total_label)
    @JvmField
    var totalTitleLabel: TextView? = null

    @BindView(R.id.receipt_detail__label__ticket_number)
    @JvmField
    var ticketNumberLabel: TextView? = null

    @BindView(R.id.purchase_detail__label__total_articles)
    @JvmField
    var totalArticleQuantityLabel: TextView? = null

    /**
     * Unlike the nullable labels, which are skipped with ?. when absent, this view is used without
     * a null check.
     */
    @BindView(R.id.receipt_detail__list__receipts)
    lateinit var receiptItemRecyclerView: RecyclerView

    @BindView(com.quaravo.ecommerce.uterque.R.id.loading)
    lateinit var loading: View

    @BindView(R.id.receipt_footer_detail__label__total_quantity)
    @JvmField
    var footerTotalQuantity: TextView? = null

    @BindView(R.id.receipt_footer_detail__label__total_product)
    @JvmField
    var footerTotalProduct: TextView? = null

    @BindView(R.id.cart_summary_shipping_label)
    @JvmField
    var shippingView: TextView? = null

    @BindView(R.id.receipt_footer_detail__label__total_order)
    @JvmField
    var totalPriceLabel: TextView? = null

    @BindView(R.id.purchase_detail__label__taxes_title)
    @JvmField
    var includedTaxLabel: TextView? = null

    @BindView(R.id.receipt_footer_detail__label__not_included_tax_info)
    @JvmField
    var notIncludedTaxLabel: TextView? = null

    @BindView(R.id.receipt_detail__label__header_store)
    @JvmField
    var storeInfoHeaderLabel: TextView? = null

    @BindView(R.id.receipt_detail__label__store)
    @JvmField
    var storeInfoLabel: TextView? = null

    @JvmField
    @BindView(R.id.purchase_detail__label__ticket_electronic_extra_info)
    var receiptTicketExtraInfoLabel: TextView? = null

    @BindView(R.id.receipt_detail__image__qr)
    lateinit var qrImage: ImageView

    /**
     * Set only by qrObserver on SUCCESS; while it is null, onQrClick does nothing.
     */
    private var qrImageUri: Uri? = null

    /**
     * Taken from the arguments in initializeView; when it is null, no receipt data is requested
     * and the PDF click does nothing.
     */
    private var receiptUID: String? = null

    /**
     * Filled by getProcedence in initializeView, which supplies NOT_DEFINED_BY_DEVELOPER when the
     * argument is missing.
     */
    private var procedence: ProcedenceAnalyticsPurchase? = null

    /**
     * Created on the first call to updateReceiptListAdapter, so it exists only after a successful
     * detail load.
     */
    private lateinit var receiptItemsAdapter: MovementItemsAdapter

    private lateinit var receiptDetailViewModel: ReceiptDetailViewModel
    private lateinit var analyticsViewModel: PurchaseDetailAnalyticsViewModel

    @OnClick(R.id.cart_summary_shipping_label)
    @Optional
    fun onMovementHeaderButtonClick() {
        // Each tap observes a fresh LiveData bound to viewLifecycleOwner, and the analytics event
        // fires whether or not the PDF request succeeds.
        receiptUID?.let { uid ->
            receiptDetailViewModel.getReceiptTicketPdf(uid).observe(
                viewLifecycleOwner,
                pdfTicketObserver
            )
            analyticsViewModel.onElectronicTicketClicked(uid)
        }
    }

    @OnClick(R.id.receipt_detail__image__qr)
    @Optional
    fun onQrClick() {
        // Stops here when the activity cannot be used, because the dialog needs it as a Context.
        if (!ViewUtils.canUse(activity)) return

        qrImageUri?.let { uri ->
            DialogUtils.createDialogImage(
                activity as Context,
                true,
                uri
            ).show()
        }
    }

    /**
     * The spinner shows only while the status is LOADING. A resource with no data returns early,
     * so an error without data just hides the spinner and shows no message.
     */
    private val receiptDetailObserver =
        Observer<Resource<ReceiptDetailBO>> { resource ->
            setLoading(resource.status == Status.LOADING)
            val data: ReceiptDetailBO = resource.data ?: return@Observer

            // Views are filled only on SUCCESS; LOADING that carries data changes nothing beyond
            // the spinner.
            if (resource.status == Status.SUCCESS) {
                setupReceiptOrderInfo(data)
                setupTaxesVisibility()
                setReceiptDate(data.date)
                updateReceiptListAdapter(data.articles)
                // Also fills the ticket number labels when the receipt has a QR code.
                requestQrCode(data)

                if (ResourceUtil.getBoolean(R.bool.receipt_screen_use_toolbar)) {
                    // With no qrCode the ticket number is null and orEmpty passes an empty string
                    // on to setActivityTitle.
                    val ticketNumber = data.qrCode?.let {
                        PurchaseUtils.getTicketNumberFromQrCode(
                            it
                        )
                    }
                    setActivityTitle(ticketNumber.orEmpty())
                }
            }
        }

    /**
     * LOADING is ignored. ERROR hides the image but keeps any Uri stored earlier, so a tap can
     * still open the previous QR.
     */
    private val qrObserver = Observer { resource: Resource<Uri> ->
        val qrImageUri = resource.data
        if (resource.status == Status.SUCCESS) {
            // Qualified with this@ because the local val of the same name shadows the field.
            this@ReceiptDetailFragment.qrImageUri = qrImageUri
            drawQrCode(qrImageUri)
        } else if (resource.status == Status.ERROR) {
            drawQrCode(null)
        }
    }

    private val pdfTicketObserver =
        object : ResourceObserver<ByteArray>(this@ReceiptDetailFragment) {
            // Hands the bytes to pdfManager to be saved as ticket.pdf in the purchase ticket
            // folder and shown under the electronic ticket title. Skipped when the activity is not
            // usable.
            public override fun success(data: ByteArray?) {
                if (ViewUtils.canUse(activity)) {
                    DIManager.getAppComponent().pdfManager.downloadToShowPdf(
                        PurchaseDetailPresenter.PURCHASE_TICKET_PDF_FOLDER_PATH, "ticket.pdf",
                        data, ResourceUtil.getString(R.string.electronic_ticket), activity as Activity
                    )
                }
            }

            public override fun onError(error: ByteArray?) {
                // The error payload is ignored and a generic message is shown instead.
                showErrorMessage(ResourceUtil.getString(R.string.default_error))
            }
        }

    /**
     * Left empty; dependencies come from DIManager and ViewModelProvider instead.
     */
    override fun injection(component: AppComponent) {
    }

    protected override fun initializeView(savedInstanceState: Bundle?) {

        // Sets an initial title; a successful load may replace it through setActivityTitle.
        if (ResourceUtil.getBoolean(R.bool.receipt_screen_use_toolbar)) {
            setToolbarTitle(R.string.ticket_detail)
        }

        receiptUID = arguments?.getString(PURCHASE_NUMBER_KEY)

        // Both view models must exist before the observers below and the click handlers use them.
        receiptDetailViewModel =
            ViewModelProvider(
                this
            )[ReceiptDetailViewModel::class.java]

        analyticsViewModel =
            ViewModelProvider(
                this
            )[PurchaseDetailAnalyticsViewModel::class.java]

        procedence = getProcedence()

        // The flag picks a horizontal or vertical list; the layout manager is set before any
        // adapter is attached.
        if (ResourceUtil.getBoolean(R.bool.horizontal_list_in_purchase_detail)) {
            val linearLayoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            receiptItemRecyclerView.layoutManager = linearLayoutManager
        } else {
            receiptItemRecyclerView.layoutManager = LinearLayoutManager(activity)
        }

        // Disabled so that the list does not handle nested scroll gestures itself.
        receiptItemRecyclerView.isNestedScrollingEnabled = false

        receiptUID?.let {
            receiptDetailViewModel
                .getReceiptDetail(it)
                .observe(viewLifecycleOwner, receiptDetailObserver)

            // May return null; store info is drawn only from this lookup, never from the detail
            // observer.
            receiptDetailViewModel
                .getReceiptById(it)
                ?.also {
                    it.storeInfo
                        ?.let { drawStoreInfo(it) }
                }
        }

        // Always shown; the translation lookup is given an empty default.
        receiptTicketExtraInfoLabel?.isVisible = true
        receiptTicketExtraInfoLabel?.text = DIManager.getAppComponent().translationsRepository
            .getTranslations("Legal.Ticketless-Ticket", "")
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_receipt_detail
    }

    /**
     * Called by the detail observer on every emission, so the spinner follows the LOADING status.
     */
    override fun setLoading(show: Boolean) {
        loading.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Skipped when the activity is not usable, so the error is lost in that case.
     */
    override fun showErrorMessage(message: String) {
        if (ViewUtils.canUse(activity)) {
            val errorDialog =
                DialogUtils.createOkDialog(activity as Activity, message, false, null)
            errorDialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends the analytics event on every resume, not just the first.
        procedence?.let { analyticsViewModel.onResume(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_purchase_detail, menu)
    }

    /**
     * Exactly one of the two tax labels is visible. For Spain or the Canary Islands the
     * included-tax label shows and the other hides; elsewhere it is the reverse.
     */
    private fun setupTaxesVisibility() {
        val shouldShowIncludedTax = CountryUtils.isSpain() || CountryUtils.isCanaryIslands()
        ViewUtils.setVisible(shouldShowIncludedTax, includedTaxLabel)
        ViewUtils.setVisible(!shouldShowIncludedTax, notIncludedTaxLabel)
    }

    /**
     * The header amount and the footer total both come from totalPrice, while footerTotalProduct
     * uses totalArticlesPrice. footerTotalQuantity resolves its string through activity, so it is
     * set to null when the fragment is detached.
     */
    private fun setupReceiptOrderInfo(receipt: ReceiptDetailBO) {
        receiptHeaderAmount?.text =
            FormatManager.getInstance().getFormattedPrice(receipt.totalPrice?.toFloat())
        totalArticleQuantityLabel?.text = getString(
            R.string.purchase_detail_order_footer_total_quantity_label,
            receipt.totalQuantity.toString()
        )
        totalPriceLabel?.text =
            FormatManager.getInstance().getFormattedPrice(receipt.totalPrice?.toFloat())
        footerTotalQuantity?.text = activity?.getString(
            R.string.purchase_detail_order_footer_total_quantity_label,
            receipt.totalQuantity.toString()
        )
        footerTotalProduct?.text =
            FormatManager.getInstance().getFormattedPrice(receipt.totalArticlesPrice.toFloat())
        totalTitleLabel?.text =
            ResourceUtil.getString(R.string.total).uppercase(Locale.getDefault())
    }

    private fun requestQrCode(data: ReceiptDetailBO) {
        // Without a qrCode, no QR is requested and both ticket number labels keep their layout
        // text.
        data.qrCode?.also { qrCode ->
            receiptDetailViewModel.requestGenerateQr(qrCode).observe(viewLifecycleOwner, qrObserver)
            setTicketNumber(qrCode)
        }
    }

    /**
     * The header shows the ticket number inside a template, uppercased with the default locale,
     * while the body label shows the bare number.
     */
    private fun setTicketNumber(qrCode: String) {
        val ticketNumber: String? = PurchaseUtils.getTicketNumberFromQrCode(qrCode)

        ticketNumberHeaderLabel?.text =
            QuaravoApplication.get().getString(R.string.ticket_number_header, ticketNumber)
                .uppercase(Locale.getDefault())
        ticketNumberLabel?.text = ticketNumber
    }

    private fun setReceiptDate(receiptDate: String?) {
        // Parses the ISO template string, then writes the same weekday, day, month name and year
        // text to both date labels; a null date leaves them unchanged.
        receiptDate?.also { date ->
            val parsedDate: Date = DateUtils.format(date, Template.ISO_8061.get())
            val dateFormat =
                DateUtils.getGlobalDateFormat("EEEE, dd MMMM yyyy")
            dateLabel?.text = dateFormat.format(parsedDate)
            dateHeaderLabel?.text = dateFormat.format(parsedDate)
        }
    }

    /**
     * The observer passes in the ticket number, not the receipt id. The flag chooses between a
     * subtitle built from it and the plain ticket-detail title.
     */
    private fun setActivityTitle(receiptUID: String) {
        if (ResourceUtil.getBoolean(R.bool.need_toolbar_with_order_number_into_purchase_detail)) {
            setToolbarSubtitle(getString(R.string.purchase_detail_purchase_number, receiptUID))
        } else {
            setToolbarTitle(R.string.ticket_detail)
        }
    }

    /**
     * The header line puts the store name before the address; the body line shows the address, zip
     * code and city only.
     */
    private fun drawStoreInfo(storeInfo: ReceiptStoreInfoBO) {
        storeInfoHeaderLabel?.text =
            "${storeInfo.name} - ${storeInfo.address}, ${storeInfo.zipCode}, ${storeInfo.city}"

        storeInfoLabel?.text =
            "${storeInfo.address}, ${storeInfo.zipCode}, ${storeInfo.city}"
    }

    /**
     * Falls back to NOT_DEFINED_BY_DEVELOPER when the argument is missing; otherwise the stored
     * value is cast to the enum.
     */
    private fun getProcedence() =
        (if (arguments?.getSerializable("key_procedence_analytics") != null) {
            arguments?.getSerializable("key_procedence_analytics")
        } else ProcedenceAnalyticsPurchase.NOT_DEFINED_BY_DEVELOPER) as ProcedenceAnalyticsPurchase

    /**
     * A null Uri clears the image and hides the view, and a non-null one shows it.
     */
    private fun drawQrCode(imageUri: Uri?) {
        qrImage.setImageURI(imageUri)
        ViewUtils.setVisible(imageUri != null, qrImage)
    }

    /**
     * The adapter is built once with an empty list. It is reattached only when the RecyclerView
     * holds a different instance, so later loads just swap items. A null list keeps whatever was
     * shown before.
     */
    private fun updateReceiptListAdapter(receiptItems: List<ReceiptArticleBO>?) {
        if (!this::receiptItemsAdapter.isInitialized) {
            val receiptOrderItem: List<ReceiptArticleBO> = ArrayList()
            receiptItemsAdapter = MovementItemsAdapter(receiptOrderItem)
        }
        if (receiptItemRecyclerView.adapter !== receiptItemsAdapter) {
            receiptItemRecyclerView.adapter = receiptItemsAdapter
        }

        receiptItems?.also { receiptItemsAdapter.swapItems(it) }
    }

    companion object {
        const val TICKET_NUMBER_DIGIT_START = 16
        const val TICKET_NUMBER_DIGIT_END = 22

        const val PURCHASE_NUMBER_KEY = "PURCHASE_NUMBER_KEY"

        /**
         * A null purchaseNumber is stored as is, which leaves the screen without a data request.
         */
        fun newInstance(purchaseNumber: String?, procedence: ProcedenceAnalyticsPurchase): ReceiptDetailFragment {
            val fragment = ReceiptDetailFragment()
            val args = Bundle()
            args.putString(PURCHASE_NUMBER_KEY, purchaseNumber)
            args.putSerializable("key_procedence_analytics", procedence)
            fragment.arguments = args
            return fragment
        }
    }
}
