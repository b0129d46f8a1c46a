/*
 * Binds facet rows, each showing a facet value and its product count, with one row marked as
 * selected. The selected position picks the view type, and that view type is itself the layout
 * resource that gets inflated, so selected and unselected rows use different layouts. Each row is
 * exposed to accessibility as a button, described by its title followed by a pluralised count.
 */
package es.braratra.elvatec.ui.widget.searchengine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import es.braratra.android.project.common.android.widget.IndiTextView
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.FacetBO
import es.braratra.elvatec.inditexaccessibility.AccessibilityHelper
import es.braratra.elvatec.inditexextensions.view.addPreparedContent
import es.braratra.elvatec.ui.base.RecyclerBaseAdapter
import es.braratra.elvatec.util.ResourceUtil

class FacetsAdapter(data: List<FacetBO>) : RecyclerBaseAdapter<FacetBO, FacetsAdapter.ViewHolder>(data) {

    /**
     * Only read in getItemViewType, and as a plain field, setting it triggers no rebind here.
     */
    var selectedFacetPosition = 0

    override fun getItemViewType(position: Int): Int {
        return if (position == selectedFacetPosition) {
            FACET_SELECTED
        } else {
            FACET
        }
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is a layout id (FACET or FACET_SELECTED), so it is inflated directly.
        val itemView = layoutInflater.inflate(viewType, parent, false)
        return ViewHolder(itemView)
    }

    override fun bindViewHolder(holder: ViewHolder, item: FacetBO, position: Int) {
        val productCount = item.count
        holder.title.text = item.value
        // count is typed nullable, so when no count view is found only the title is set; with a
        // count of 3 the label reads (3).
        holder.count?.text = "($productCount)"
        AccessibilityHelper.simulateElementAsButtonForAccessibility(holder.itemView, setupContentDescription(holder, productCount))
    }

    private fun setupContentDescription(holder: ViewHolder, productCount: Int): CharSequence =
        StringBuilder().
            addPreparedContent(holder.title.text).
            addPreparedContent(ResourceUtil.getQuantityString(R.plurals.purchase_article_count_formatted, productCount, productCount))

    // region Inner classes
    inner class ViewHolder (view: View) : BaseViewHolder<FacetBO>(view) {
        val title: TextView by lazy { itemView.findViewById<IndiTextView>(R.id.row_facet__label__title) }
        val count: TextView? by lazy { itemView.findViewById<IndiTextView>(R.id.row_facet__label__count) }
    }
    // endregion

    companion object {
        const val FACET = R.layout.row__search__facet
        const val FACET_SELECTED = R.layout.row__search__facet_selected
    }
}
