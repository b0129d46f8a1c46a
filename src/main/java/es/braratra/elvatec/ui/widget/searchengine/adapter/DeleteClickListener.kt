package es.braratra.elvatec.ui.widget.searchengine.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The delete button of a recent search's row: tells the adapter's listener which term to delete.
 */
class DeleteClickListener(private val holder: RecentSearchsAdapter.ViewHolder) : View.OnClickListener {

    override fun onClick(view: View?) {
        val adapter = (holder.itemView.parent as? RecyclerView)?.adapter as? RecentSearchsAdapter ?: return
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.getItem(position)?.let { adapter.onDeleteRecentSearchListener.onDeleteRecentSearch(it) }
    }
}
