/*
 * Shows trending search terms as plain rows: each term has its first letter upper-cased and is set
 * on the row title, with no highlighting.
 */
package es.braratra.elvatec.ui.widget.searchengine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.SearchTerm
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

class TrendingTopicsAdapter(data: List<SearchTerm>) : RecyclerBaseAdapter<SearchTerm, TrendingTopicsAdapter.ViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(layoutInflater.inflate(R.layout.row__search__trending_topic, parent, false))

    override fun bindViewHolder(holder: ViewHolder, item: SearchTerm, position: Int) {
        val termSearch: String = item.termSearch
        // Index 0 is read without a check, so termSearch must not be empty.
        val text = termSearch[0].toUpperCase() + termSearch.substring(1)
        holder.title.text = text
    }

    inner class ViewHolder(view: View) : RecyclerBaseAdapter.BaseViewHolder<SearchTerm>(view) {
        /**
         * The view is looked up once, on first access, and kept for the holder's lifetime.
         */
        val title by lazy { itemView.findViewById<IndiTextView>(R.id.row_trending_topic__label__title) }
    }
}
