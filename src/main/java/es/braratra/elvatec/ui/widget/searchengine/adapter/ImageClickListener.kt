package es.braratra.elvatec.ui.widget.searchengine.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * The picture of a product of a next query: tells the adapter's listener which product was tapped.
 */
class ImageClickListener(private val holder: NextQueriesElementAdapter.ViewHolder) : View.OnClickListener {

    override fun onClick(view: View?) {
        val adapter = (holder.itemView.parent as? RecyclerView)?.adapter as? NextQueriesElementAdapter ?: return
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.getItem(position)?.let {
            adapter.productListAdapterListener.onProductClick(it, position, view as? ImageView)
        }
    }
}
