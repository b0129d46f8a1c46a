package es.braratra.elvatec.ui.widget.filter.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import es.braratra.elvatec.di.DIManager

/**
 * An adapter of the values inside a filter row. A tap that changes the chosen values ends with
 * throwSelectedFilterEvent, which tells whoever hears the filter manager.
 */
abstract class BaseWidgetContentFilterAdapter<T, VH : BaseWidgetContentFilterAdapter.BaseFilterViewHolder<T>> :
    RecyclerView.Adapter<VH>() {

    fun throwSelectedFilterEvent() {
        DIManager.getAppComponent().modularFilterManager.notifySelectedFiltersChanged()
    }

    abstract class BaseFilterViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun onBind(item: T)
    }
}
