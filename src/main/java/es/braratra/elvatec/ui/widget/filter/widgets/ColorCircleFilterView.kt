/*
 * Shows one attribute group as a title above a grid of colour circles that wraps onto new rows,
 * and filters products by that attribute through DefaultFilter. The widget builds its holder in
 * createViewHolder and keeps it so that cleanFilters can reach it. The holder binds its views and
 * attaches the adapter once when it is constructed. bindViewHolder and cleanFilters then only
 * redraw the circles or reset the title. The title comes from the attribute's name or value,
 * replaced by a string resource with the same lowercase name when one exists.
 */
package es.braratra.elvatec.ui.widget.filter.widgets

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.ui.widget.filter.adapter.NewColorCircleAdapter
import es.braratra.elvatec.ui.widget.filter.base.BaseFilterWidget
import es.braratra.elvatec.ui.widget.filter.base.FilterWidgetViewHolder
import es.braratra.elvatec.ui.widget.filter.util.DefaultFilter

class ColorCircleFilterView(attributeBO: AttributeBO) : BaseFilterWidget(attributeBO) {

    /**
     * Stays null until createViewHolder runs, and only this class can replace it.
     */
    var holder : ColorCircleFilterViewHolder? = null
        private set

    override fun filtersHaveBeenApplied() {
        
    }

    /**
     * Has no effect before createViewHolder, because holder is still null then.
     */
    override fun cleanFilters() {
        holder?.cleanFilters()
    }

    override fun filterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {
        return DefaultFilter.filterByDefault(products, attributeBO)
    }

    /**
     * Previews go through a separate DefaultFilter path, while filterProducts applies the full
     * filter.
     */
    override fun previewFilterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {
        return DefaultFilter.previewFilterByDefault(products, attributeBO)
    }

    override fun getLayoutResource(): Int {
        return R.layout.row_filter_default
    }

    override fun createViewHolder(view: View): ColorCircleFilterViewHolder {
        holder = ColorCircleFilterViewHolder(view)
        return  holder!!
    }

    inner class ColorCircleFilterViewHolder(itemView : View) : FilterWidgetViewHolder(itemView) {

        @BindView(R.id.product_filter_recycler)
        lateinit var recycler: RecyclerView

        @BindView(R.id.product_filter_title)
        lateinit var titleView: TextView

        /**
         * Binding and adapter setup happen here once, so bindViewHolder does not repeat them.
         */
        init {
            ButterKnife.bind(this@ColorCircleFilterViewHolder, itemView)
            recycler.layoutManager = getLayoutManager(itemView.context)
            recycler.adapter = getAdapter()
        }

        override fun bindViewHolder() {
            this@ColorCircleFilterViewHolder.selectedFilterGroupStyle()
        }

        override fun cleanFilters() {
            // Redraws every circle so that cleared selections disappear, then writes the title
            // again.
            recycler.adapter?.notifyDataSetChanged()
            this@ColorCircleFilterViewHolder.selectedFilterGroupStyle()
        }

        fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
            // Circles fill a row from the left and wrap to the next row when it is full.
            return FlexboxLayoutManager(QuaravoApplication.get()).apply {
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
            }
        }

        fun getAdapter(): RecyclerView.Adapter<*> {

            // The circle list is read once from filterManager for this group, when the holder is
            // built.
            return NewColorCircleAdapter(filterManager.getAttributeListByGroup(attributeBO))
        }

        private fun selectedFilterGroupStyle() {
            val attributeBO = attributeBO

            var name : String
            if (attributeBO.name != null) {
                // With name "Red", value "color" and translation off, the title key is "color".
                // With translation on, or value "xsecondattr" in any case, it is "Red".
                name = if ("XSECONDATTR".equals(attributeBO.value, true) || AppConfiguration.isFilterNamesTranslatedEnabled()) {
                    attributeBO.name.toString()
                } else {
                    attributeBO.value
                }
            } else {
                name = attributeBO.value
            }

            // si existe un recurso de texto con ese nombre, usamos su traduccion
            val context = QuaravoApplication.get()
            val value = context.baseContext.resources.getIdentifier(name.toLowerCase(), "string", context.baseContext.packageName)
            // getIdentifier returns 0 when no string resource matches, and then the untranslated
            // name is kept.
            if (value != 0) {
                val translatedName = QuaravoApplication.get().baseContext.resources.getString(value)
                name = translatedName
            }

            titleView.text = name
            recycler.visibility = View.VISIBLE
        }
    }
}
