/*
 * A general filter widget that lists an attribute group's values in a wrapping flex layout under a
 * title. Filtering delegates to DefaultFilter, as the color widget does. The holder reads the
 * layout manager and adapter getters once, at construction. The title is resolved on each bind and
 * after each clean: it uses the attribute's value or name, replaced by a same-named string
 * resource when one exists.
 */
package es.braratra.elvatec.ui.widget.filter.widgets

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
import es.braratra.elvatec.ui.widget.filter.adapter.DefaultDropDownFilterChildAdapter
import es.braratra.elvatec.ui.widget.filter.base.BaseFilterWidget
import es.braratra.elvatec.ui.widget.filter.base.FilterWidgetViewHolder
import es.braratra.elvatec.ui.widget.filter.util.DefaultFilter

class DefaultFilterView(attributeBO: AttributeBO?) : BaseFilterWidget(attributeBO) {

    var holder: DefaultViewHolder? = null
        /**
         * Only createViewHolder assigns it, so outside code can read the holder but not replace
         * it.
         */
        private set

    override fun cleanFilters() {
        holder?.cleanFilters()
    }

    override fun filterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {

        return DefaultFilter.filterByDefault(products, attributeBO)
    }

    override fun previewFilterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {

        return DefaultFilter.previewFilterByDefault(products, attributeBO)
    }

    override fun filtersHaveBeenApplied() {

    }

    override fun getLayoutResource(): Int = R.layout.row_filter_default

    override fun createViewHolder(view: View): FilterWidgetViewHolder {
        holder = DefaultViewHolder(view)
        return holder as DefaultViewHolder
    }

    inner class DefaultViewHolder(itemView: View) : FilterWidgetViewHolder(itemView) {

        @BindView(R.id.product_filter_title)
        lateinit var titleView: TextView

        @BindView(R.id.product_filter_recycler)
        lateinit var recycler: RecyclerView

        init {

            // Must come before the recycler setup, since it fills the lateinit views.
            ButterKnife.bind(this, itemView)

            recycler.layoutManager = layoutManager
            recycler.adapter = adapter
        }

        override fun bindViewHolder() {

            selectedFilterGroupStyle()
        }

        override fun cleanFilters() {

            recycler.adapter?.notifyDataSetChanged()
            selectedFilterGroupStyle()
        }

        /**
         * Each read builds a new manager on the application context rather than the view's
         * context; only init reads it.
         */
        val layoutManager: RecyclerView.LayoutManager
            get() {

                val layoutManager = FlexboxLayoutManager(QuaravoApplication.get())
                // WRAP moves values onto further lines when a line fills, and FLEX_START packs
                // each line toward its start.
                layoutManager.flexWrap = FlexWrap.WRAP
                layoutManager.justifyContent = JustifyContent.FLEX_START

                return layoutManager
            }

        /**
         * Each read builds a new adapter and fetches the group's list again.
         */
        val adapter: RecyclerView.Adapter<*>
            get() {

                return DefaultDropDownFilterChildAdapter(attributeBO, filterManager.getAttributeListByGroup(attributeBO))
            }

        private fun selectedFilterGroupStyle() {

            // The attribute's value is the default title.
            var text = attributeBO.value

            // The name is used instead when it is non-null and either the value equals XSECONDATTR
            // in any letter case or translated filter names are enabled.
            if (attributeBO.name != null && ("XSECONDATTR".equals(attributeBO.value, ignoreCase = true) || AppConfiguration.isFilterNamesTranslatedEnabled())) {

                text = attributeBO.name.toString()

            }

            // getIdentifier returns 0 when no string resource has that name. For example, a value
            // of Size looks up size; if that resource exists, its text replaces the title, and
            // otherwise the raw text stays.
            val stringId = QuaravoApplication.get().baseContext.resources.getIdentifier(text.toLowerCase(), "string", QuaravoApplication.get().baseContext.packageName)
            if (stringId != 0) {

                text = QuaravoApplication.get().baseContext.resources.getString(stringId)

            }

            titleView.text = text
            // Makes the list visible again on every style pass.
            recycler.visibility = View.VISIBLE
        }

    }
}
