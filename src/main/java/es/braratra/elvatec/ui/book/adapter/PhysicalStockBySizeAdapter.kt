/*
 * Shows one row per size with its physical stock count. The base adapter supplies the items;
 * creation inflates the row layout, and binding hands each item to its holder, which fills two
 * labels.
 */
package es.braratra.elvatec.ui.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.SizeStocksBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

class PhysicalStockBySizeAdapter(data: List<SizeStocksBO>) : RecyclerBaseAdapter<SizeStocksBO, PhysicalStockBySizeAdapter.PhysicalStockBySizeViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup?, viewType: Int): PhysicalStockBySizeViewHolder {
        return PhysicalStockBySizeViewHolder(layoutInflater.inflate(R.layout.row_physical_stock_by_size, parent, false))
    }

    override fun bindViewHolder(holder: PhysicalStockBySizeViewHolder, item: SizeStocksBO, position: Int) {
        holder.bind(item)
    }

    inner class PhysicalStockBySizeViewHolder(itemView: View) : BaseViewHolder<SizeStocksBO>(itemView) {

        /**
         * Each view is looked up on first access and cached for later binds of the recycled
         * holder.
         */
        private val sizeLabel by lazy { itemView.findViewById<IndiTextView>(R.id.physical_stock_by_size__label__physical_size) as TextView }
        private val stockQuantityLabel by lazy { itemView.findViewById<IndiTextView>(R.id.physical_stock_by_size__label__stock_quantity) as TextView }

        fun bind(sizeStocksBO: SizeStocksBO) {
            // A missing size shows blank and a missing quantity shows 0; for example, a null
            // quantity gives "0" and a quantity of 3 gives "3".
            sizeLabel.text = sizeStocksBO.size ?: ""
            stockQuantityLabel.text = sizeStocksBO.quantity?.toString() ?: "0"
        }
    }
}
