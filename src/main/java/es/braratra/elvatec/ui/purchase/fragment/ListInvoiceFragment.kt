/*
 * Lists the invoices of one order and opens a tapped invoice as a PDF. newInstance stores the
 * order id in the arguments, and initializeView reads it, fills the host activity's title and
 * subtitle, and observes the invoice list from the view model. When the list arrives, an adapter
 * is built whose click handler turns loading on and observes the invoice's PDF bytes.
 * pdfInvoiceObserver turns loading off and passes the bytes to pdfManager.
 */
package es.braratra.elvatec.ui.purchase.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.facebook.FacebookSdk

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.InvoiceBO
import es.braratra.elvatec.di.components.AppComponent
import es.braratra.elvatec.inditexextensions.view.contains
import es.braratra.elvatec.manager.PdfManager
import es.braratra.elvatec.ui.base.BaseFragment
import es.braratra.elvatec.ui.purchase.activity.ListInvoiceActivity
import es.braratra.elvatec.ui.purchase.adapter.ListInvoiceAdapter
import es.braratra.elvatec.ui.purchase.presenter.PurchaseDetailPresenter
import es.braratra.elvatec.ui.purchase.viewmodel.MyPurchaseViewModel
import es.braratra.elvatec.ui.widget.DividerItemDecoration
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.ResourceObserver

import javax.inject.Inject

class ListInvoiceFragment : BaseFragment() {

    lateinit var viewModel: MyPurchaseViewModel
    @Inject lateinit var pdfManager: PdfManager

    //components
    val recyclerView: RecyclerView by lazy {
        // Looked up on first access and then cached, so it must not be read before the fragment's
        // view exists, where view!! would throw.
        view!!.findViewById<RecyclerView>(R.id.invoice_list__recycler)
    }

    //observers
    private val orderObserver: ResourceObserver<List<InvoiceBO>> = object : ResourceObserver<List<InvoiceBO>>(this) {
        override fun success(item: List<InvoiceBO>?) {
            // A null list is ignored, so any adapter already set stays in place.
            item?.let { loadInvoiceList(it) }
        }
    }
    private val pdfInvoiceObserver: ResourceObserver<ByteArray> = object : ResourceObserver<ByteArray>(this@ListInvoiceFragment) {
        override fun success(item: ByteArray?) {
            // Loading is cleared before the null check, so a successful result with no bytes still
            // stops the indicator started in the click handler.
            setLoading(false)
            item?.let {
                pdfManager.downloadToShowPdf(
                    PurchaseDetailPresenter.PURCHASE_TICKET_PDF_FOLDER_PATH, // Folder path
                    "ticket.pdf",// File name
                    it,
                    ResourceUtil.getString(R.string.purchase_detail_ticket_title), activity)
            }
        }
    }

    override fun injection(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initializeView(savedInstanceState: Bundle?) {
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), R.drawable.shape_divider_gray))

        // Assigned before any observation starts, because the click handler in loadInvoiceList
        // reads this lateinit field.
        viewModel = ViewModelProviders.of(this@ListInvoiceFragment).get(MyPurchaseViewModel::class.java)

        // Without KEY_ORDER nothing is observed and the list stays empty.
        if (arguments.contains(KEY_ORDER)) {
            val orderId : Long = (arguments as Bundle).getLong(KEY_ORDER);
            // The subtitle puts the order id into a format string, so order 42 is passed as the
            // argument of purchase_detail_purchase_number.
            if (activity != null) {
                (activity as ListInvoiceActivity).title_2.setText(ResourceUtil.getString(R.string.invoices))
                (activity as ListInvoiceActivity).subtitle.setText(ResourceUtil.getString(R.string.purchase_detail_purchase_number, orderId))
                (activity as ListInvoiceActivity).subtitle.visibility = View.VISIBLE
            }
            viewModel.getInvoiceListLiveData(orderId).observe(this@ListInvoiceFragment, orderObserver)
        }

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_invoice_list
    }

    //private methods
    private fun loadInvoiceList(invoiceList: List<InvoiceBO>) {
        recyclerView.adapter = ListInvoiceAdapter(invoiceList, object : ListInvoiceAdapter.InvoiceClick {
            override fun onInvoiceClick(invoice: InvoiceBO) {
                setLoading(true)
                // Each click observes the LiveData returned for that invoice with the shared
                // pdfInvoiceObserver, and invoiceId is converted to Long for the request.
                viewModel.requestPdfInvoiceDetail(invoice.ordersId, invoice.invoiceId.toLong(), invoice.invoiceNumber)
                    .observe(this@ListInvoiceFragment, pdfInvoiceObserver)
            }
        })
    }

    companion object {
        const val KEY_ORDER = "KEY_ORDER"
        /**
         * For example, newInstance(42) stores 42 under KEY_ORDER, which initializeView later reads
         * back with getLong.
         */
        fun newInstance(idOrder: Long): ListInvoiceFragment {
            val bundle = Bundle()
            bundle.putLong(KEY_ORDER, idOrder)
            val returnInvoiceFragment = ListInvoiceFragment()
            returnInvoiceFragment.arguments = bundle
            return returnInvoiceFragment
        }
    }

}
