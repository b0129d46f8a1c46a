/*
 * Lists sort options as chips, using each option's text resource and its own isSelected flag. The
 * adapter keeps no selection of its own: a tap only reports the option's sort type, and the
 * highlight changes once the caller passes new items through swapItems.
 */
package es.braratra.elvatec.ui.widget.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.widget.filter.util.SortType
import es.braratra.elvatec.ui.widget.filter.widgets.sort.SelectableSortType
import es.braratra.elvatec.util.ResourceUtil

/**
 * The orders of the sort filter, the chosen one shown selected; a tap tells the listener.
 */
class SortFilterAdapter(items: List<SelectableSortType>?) : RecyclerView.Adapter<SortFilterAdapter.SortViewHolder>() {

    interface SortTypeSelectionListener {
        fun onSelectedSortType(sortType: SortType)
    }

    /**
     * A null list at construction becomes empty, so the adapter shows no rows.
     */
    private var items: List<SelectableSortType> = items ?: emptyList()
    private var listener: SortTypeSelectionListener? = null

    fun setSortTypeSelectionListener(listener: SortTypeSelectionListener?) {
        this.listener = listener
    }

    /**
     * Replaces the list and rebinds every row; this is how a new choice is shown.
     */
    fun swapItems(items: List<SelectableSortType>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Reuses the filter chip's row layout, so sort options look like the value chips.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder =
        SortViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_filter_chip, parent, false))

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        val item = items[position]
        holder.label.text = ResourceUtil.getString(item.sortType.textResource)
        holder.itemView.isSelected = item.isSelected
        // The listener is read when the tap happens, so one set after binding still hears it; with
        // none set, taps do nothing.
        holder.itemView.setOnClickListener { listener?.onSelectedSortType(item.sortType) }
    }

    override fun getItemCount(): Int = items.size

    class SortViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.row_filter_chip__label)
    }
}
