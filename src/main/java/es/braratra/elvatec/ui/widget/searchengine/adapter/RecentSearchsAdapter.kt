/*
 * Lists recent search terms with their first letter capitalised, each row carrying a delete
 * button. The delete click listener is attached once, when each view holder is created. The
 * adapter keeps an OnDeleteRecentSearchListener for handling deletions.
 */
package es.braratra.elvatec.ui.widget.searchengine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.SearchTerm
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter

class RecentSearchsAdapter(data: List<SearchTerm>,
                           val onDeleteRecentSearchListener: OnDeleteRecentSearchListener)
    : RecyclerBaseAdapter<SearchTerm, RecentSearchsAdapter.ViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.row__search__recent_products, parent, false)
        return ViewHolder(itemView)
    }

    override fun bindViewHolder(holder: ViewHolder, item: SearchTerm, position: Int) {
        val termSearch: String = item.termSearch
        // Only the first character changes, so "red dress" becomes "Red dress". termSearch[0]
        // requires a non-empty term.
        val termSearchFirstLetterCapital = termSearch[0].toUpperCase() + termSearch.substring(1)
        holder.title.text = termSearchFirstLetterCapital
    }

    // region Inner classes
    inner class ViewHolder(view: View) : BaseViewHolder<SearchTerm>(view) {
        val title: IndiTextView by lazy { itemView.findViewById<IndiTextView>(R.id.row_recent_search__label__title) }
        val deleteButton: ImageButton by lazy { itemView.findViewById<ImageButton>(R.id.row_recent_search__button__delete) }

        init {
            // Reading deleteButton here forces its lazy lookup, so the view is found once per
            // holder.
            deleteButton.setOnClickListener(DeleteClickListener(this))
        }
    }
    // endregion

    // region Interfaces
    interface OnDeleteRecentSearchListener {
        fun onDeleteRecentSearch(searchTerm: SearchTerm)
    }
    // endregion
}
