/*
 * Displays tracking statuses as a vertical timeline, one row per StatusTrackingVO with its status
 * text and update dates. getContentItemViewType picks one of two row layouts from the position and
 * the updates, and onCreateViewHolder inflates whichever layout id it returned. bindViewHolder
 * then hides the connecting breadcrumb view on the final row.
 */
package es.braratra.elvatec.ui.purchase.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import es.braratra.elvatec.inditexextensions.view.setVisible
import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.vo.StatusTrackingVO
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

class TrackingAdapter(data: List<StatusTrackingVO>) : RecyclerBaseAdapter<StatusTrackingVO ,TrackingAdapter.TrackingViewHolder> (data){
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): TrackingViewHolder {
        return TrackingViewHolder(layoutInflater.inflate(viewType, parent,false))
    }

    // The last status without updates uses the "not delivered" layout
    override fun getContentItemViewType(position: Int): Int {
        // With three statuses, position 2 gets the not-delivered layout only when its updateList
        // is empty; positions 0 and 1 always use the normal row.
        return if(position >= (contentItemCount - 1) &&  !getItem(position).updateList.isNotEmpty())
            R.layout.row__tracking_status__not_delivered
        else
            R.layout.row__tracking_status
    }

    override fun bindViewHolder(holder: TrackingViewHolder, item: StatusTrackingVO, position: Int) {
        holder.bind(item)
        // With an itemCount of 3, rows 0 and 1 show the connector and row 2 hides it.
        holder.breadCrumbsView.setVisible(position < (itemCount - 1))

    }

    inner class TrackingViewHolder(itemView: View) : RecyclerBaseAdapter.BaseViewHolder<StatusTrackingVO>(itemView){
        val statusLabel: IndiTextView by lazy { itemView.findViewById<IndiTextView>(R.id.row_tracking_status__label__status) }
        val dateLabel: IndiTextView by lazy { itemView.findViewById<IndiTextView>(R.id.row_tracking_status__label__date) }
        val breadCrumbsView: View by lazy { itemView.findViewById<View>(R.id.row_tracking_status__view__breadcrumbs) }

        fun bind(item: StatusTrackingVO) {
            statusLabel.text = item.status
            // Updates appear one per line, and an empty list leaves the date label blank.
            dateLabel.text = TextUtils.join("\n", item.updateList)
        }

    }
}
