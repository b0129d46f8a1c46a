/*
 * Applies the inherited drawable item decoration to every RecyclerView row except summary cart
 * header rows.
 */
package es.braratra.elvatec.ui.widget

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import es.braratra.elvatec.ui.order.adapter.SummaryCartAdapter

class OrderItemDecoration(context: Context,
                          private val orientation: Int,
                          private val drawableResId: Int,
                          drawDrawableInLastItem: Boolean = true)
    : DrawableItemDecoration(context, orientation, drawableResId, drawDrawableInLastItem) {

    /**
     * Returns false for a SummaryCartAdapter.HeaderViewHolder and true for any other holder.
     */
    override fun shouldShowItemDecoration(viewHolder: RecyclerView.ViewHolder): Boolean =
            viewHolder.takeIf {
                it is SummaryCartAdapter.HeaderViewHolder }?.let { false } ?: true
}
