/*
 * Binds search-term suggestions to rows, upper-casing each term's first letter and bolding the
 * first case-insensitive occurrence of searchText. onCreateViewHolder inflates a row.
 * bindViewHolder formats the term and passes it through getHighlightedText, which builds a tagged
 * string and converts it into a Spanned for the holder's lazily found title view.
 */
package es.braratra.elvatec.ui.widget.searchengine.adapter

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.SearchTerm
import es.braratra.elvatec.inditexextensions.view.isNotEmpty
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.CompatWrapper

class SuggestionsAdapter(data: List<SearchTerm>, val searchText: String)
    : RecyclerBaseAdapter<SearchTerm, SuggestionsAdapter.ViewHolder> (data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): SuggestionsAdapter.ViewHolder =
            ViewHolder(layoutInflater.inflate(R.layout.row_empathize, parent, false))

    override fun bindViewHolder(holder: SuggestionsAdapter.ViewHolder, item: SearchTerm, position: Int) {
        val termSearch: String = item.termSearch
        // Index 0 is read directly, so termSearch must be non-empty.
        val text = termSearch[0].toUpperCase() + termSearch.substring(1)
        holder.empathizeTitle.text = getHighlightedText(text)
    }

    // Wraps the first case-insensitive match of searchText in bold tags
    private fun getHighlightedText(text: String): Spanned {
        var str = text
        if(searchText.isNotEmpty() && text.isNotEmpty()) {
            val search = text.toLowerCase()
            // Matching runs on lowercase copies, but the substrings are cut from text, so the
            // original casing is kept: "Camisa" searched with "MIS" gives start 2 and
            // "Ca<b>mis</b>a".
            val start = search.indexOf(searchText.toLowerCase())
            if(start > -1) {
                str = when {
                    // A match where searchText is at least as long as text can only cover the
                    // whole text, so the entire text is wrapped.
                    searchText.length >= text.length -> "<b>$text</b>"
                    else -> text.substring(0, start) + "<b>" + text.substring(start, start.plus(searchText.length)) + "</b>" + text.substring(start.plus(searchText.length), text.length)
                }
            }
        }
        return CompatWrapper.fromHtml(str)
    }

    inner class ViewHolder (view: View)
        : BaseViewHolder<SearchTerm>(view) {

        val empathizeTitle by lazy {
            itemView.findViewById<IndiTextView>(R.id.empathize_title)
        }
    }
}
