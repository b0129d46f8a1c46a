/*
 * Shows a list of attributes as toggle buttons, each drawn bold when the shared filter manager
 * reports it selected. A row's label depends on the group id: size-type values become a short text
 * resource, per-product-type sizes are upper-cased, and any other value is shown raw. A click
 * toggles the attribute in the filter manager, rebinds the rows so bold states follow, and raises
 * the selected-filter event. Selection lives in the manager, not in this adapter.
 */
package es.braratra.elvatec.ui.widget.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.boldText
import es.braratra.elvatec.inditexextensions.view.checkIndex
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager
import es.braratra.elvatec.util.RTextLookup
import es.braratra.elvatec.util.ResourceUtil
import java.util.Locale

class SimpleTextBoldSelectedAdapter(private val attributeGroup: AttributeBO, private val data: List<AttributeBO>) : BaseWidgetContentFilterAdapter<AttributeBO,
        SimpleTextBoldSelectedAdapter.SimpleTextBoldSelectedViewHolder>() {

    /**
     * Obtained from the app component, so every adapter that gets the same manager reads and
     * changes the same selection.
     */
    private val filterManager: ModularFilterManager = DIManager.getAppComponent().modularFilterManager

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleTextBoldSelectedViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_filter_simple_text_bold_selected_item, parent, false)
        return SimpleTextBoldSelectedViewHolder(view)
    }

    override fun onBindViewHolder(itemHolder: SimpleTextBoldSelectedViewHolder, position: Int) {
        itemHolder.onBind(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class SimpleTextBoldSelectedViewHolder(itemView: View) : BaseFilterViewHolder<AttributeBO>(itemView) {

        @BindView(R.id.product_filter__btn__filter)
        lateinit var filterBtn: Button

        init {
            ButterKnife.bind(this, itemView)
        }

        override fun onBind(item: AttributeBO) {
            var label = item.value

            // A null group id or an unmatched id keeps the raw value; for example "xl" under
            // APP_SIZEFILTER_BY_PRODUCT_TYPE shows as "XL".
            attributeGroup.id?.let {
                when(it) {
                    "APP_SIZETYPEFILTER" -> label = ResourceUtil.getString(RTextLookup.getSizeTypeShortTextResource(item.value))
                    "APP_SIZEFILTER_BY_PRODUCT_TYPE" -> label = item.value.toUpperCase(Locale.getDefault())
                }
            }

            filterBtn.text = label
            filterBtn.boldText(filterManager.isFilterSelected(item))
        }

        @OnClick(R.id.product_filter__btn__filter)
        fun onFilterClick() {
            // adapterPosition can be NO_POSITION (-1) while the row is pending layout or being
            // removed, so the toggle only runs when checkIndex accepts the position.
            if (data.checkIndex(adapterPosition)) {
                val attr = data[adapterPosition]
                if (filterManager.isFilterSelected(attr)) {
                    filterManager.removeSelectedFilter(attr)
                } else {
                    filterManager.addSelectedFilter(attr)
                }
                // Rebinds all rows so each button's bold state is read again from the manager
                // after the toggle.
                notifyDataSetChanged()
                throwSelectedFilterEvent()
            }
        }
    }
}
