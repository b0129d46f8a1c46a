/*
 * Shows a list of invoices in a RecyclerView, one row per InvoiceBO with its formatted total and a
 * labelled invoice number. The base adapter asks getContentItemViewType for a view type, which
 * here is a layout resource id, and onCreateViewHolder inflates that id directly. Tapping a row
 * passes its invoice to the InvoiceClick listener given at construction.
 */
package es.braratra.elvatec.ui.purchase.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.InvoiceBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.FormatManager
import es.braratra.elvatec.util.ResourceUtil

class ListInvoiceAdapter(val data : List<InvoiceBO>, val listener: InvoiceClick): RecyclerBaseAdapter<InvoiceBO, ListInvoiceAdapter.InvoiceViewHolder>(data){
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        return InvoiceViewHolder(layoutInflater.inflate(viewType, parent, false))
    }

    override fun bindViewHolder(holder: InvoiceViewHolder, item: InvoiceBO, position: Int) {
        holder.bind(item)
    }

    override fun getContentItemViewType(position: Int): Int {
        return R.layout.row_invoice_list
    }

    interface InvoiceClick{
        fun onInvoiceClick(invoice: InvoiceBO)
    }

    inner class InvoiceViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<InvoiceBO>(itemView){
        val tvPrice: IndiTextView by lazy { itemView.findViewById<IndiTextView>(R.id.row_invoice_list__label__price) }
        val tvNumberInvoice: IndiTextView by lazy { itemView.findViewById<IndiTextView>(R.id.row_invoice_list__label__number) }
        fun bind(item: InvoiceBO) {
            // A null total shows as a price of 0; otherwise the total is converted to Int and then
            // widened to Long for the formatter.
            tvPrice.text = FormatManager.getInstance().getFormattedPrice((item.totalInvoice?.toInt() ?: 0).toLong())
            tvNumberInvoice.text = "${
                ResourceUtil.getString(R.string.invoice)
            } ${item.invoiceNumber}"
            // The listener is set on each bind, so a recycled row reports the item it currently
            // shows.
            itemView.setOnClickListener { listener.onInvoiceClick(item) }
        }
    }


}
