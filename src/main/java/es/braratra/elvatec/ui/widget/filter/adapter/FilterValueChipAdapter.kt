/*
 * Shows each attribute as a chip whose selected state is read from the app-wide filter manager at
 * bind time; a tap toggles the value in that manager, rebinds only that chip, then raises the
 * shared selection-changed event. Subclasses can change the chip text through labelOf.
 */
package es.braratra.elvatec.ui.widget.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager

/**
 * Values of a filter group as chips: a tap chooses a value or drops it; a chosen chip shows
 * selected.
 */
open class FilterValueChipAdapter(protected var data: List<AttributeBO>) :
    BaseWidgetContentFilterAdapter<AttributeBO, FilterValueChipAdapter.ChipViewHolder>() {

    /**
     * Taken once when the adapter is made; every chip of this adapter reads and writes this one
     * manager.
     */
    protected val filterManager: ModularFilterManager = DIManager.getAppComponent().modularFilterManager

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_filter_chip, parent, false)
        return ChipViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        holder.onBind(data[position])
    }

    override fun getItemCount(): Int = data.size

    /**
     * The name's string form when present, else the value, else an empty string, so the label
     * never gets null.
     */
    open fun labelOf(item: AttributeBO): String = item.name?.toString() ?: item.value.orEmpty()

    inner class ChipViewHolder(itemView: View) : BaseFilterViewHolder<AttributeBO>(itemView) {
        private val label: TextView = itemView.findViewById(R.id.row_filter_chip__label)

        override fun onBind(item: AttributeBO) {
            label.text = labelOf(item)
            itemView.isSelected = filterManager.isFilterSelected(item)
            itemView.setOnClickListener {
                // The position is read at tap time, so the value toggled is the one now at that
                // position; when the holder has no position the tap is ignored.
                val position = adapterPosition
                if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                    val value = data[position]
                    if (filterManager.isFilterSelected(value)) filterManager.removeSelectedFilter(value)
                    else filterManager.addSelectedFilter(value)
                    // Only this chip rebinds before the event goes out.
                    notifyItemChanged(position)
                    throwSelectedFilterEvent()
                }
            }
        }
    }
}
