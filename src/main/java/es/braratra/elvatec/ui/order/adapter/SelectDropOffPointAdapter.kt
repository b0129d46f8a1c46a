/*
 * Shows drop-off points as rows that display each point's description, and sends row clicks to the
 * listener passed to the constructor.
 */
package es.braratra.elvatec.ui.order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.DropOffPointBO
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

/**
 * The list is copied with toList, so later changes to the caller's list do not reach the adapter.
 */
class SelectDropOffPointAdapter(data: List<DropOffPointBO>, listener: RecyclerBaseAdapter.OnItemClickListener<DropOffPointBO>) : RecyclerBaseAdapter<DropOffPointBO, SelectDropOffPointAdapter.SelectDropOffPointViewHolder>(data.toList()) {
    init {
        setItemClickListener(listener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): SelectDropOffPointViewHolder =
            SelectDropOffPointViewHolder(layoutInflater.inflate(R.layout.row_drop_off_point, parent, false))

    /**
     * Binding reads the holder's own item rather than the item argument, so a null item leaves the
     * name label empty.
     */
    override fun bindViewHolder(holder: SelectDropOffPointViewHolder, item: DropOffPointBO?, position: Int) {
        holder.bind()
    }

    inner class SelectDropOffPointViewHolder(view: View) : BaseViewHolder<DropOffPointBO>(view) {
        private val dropOffPointName: TextView = itemView.findViewById<IndiTextView>(R.id.select_drop_off_point__label__name)

        fun bind() {
            dropOffPointName.text = item?.description
        }
    }
}
