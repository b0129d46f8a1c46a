package es.braratra.elvatec.ui.widget.filter.widgets

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.ui.widget.filter.base.BaseFilterWidget
import es.braratra.elvatec.ui.widget.filter.base.FilterWidgetViewHolder
import es.braratra.elvatec.ui.widget.filter.util.DefaultFilter
import es.braratra.elvatec.util.ResourceUtil
import java.util.Locale

class BaseToggleButtonFilterView( groupAttribute: AttributeBO) : BaseFilterWidget(groupAttribute) {

    private var holder: BaseCollapseViewHolder? = null

    /*
        En este caso, no aplicamos ninguna logica especial, asi que nos quedamos con el mismo que el metodo filterProducts
     */
    override fun previewFilterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {
        // Preview uses the same result as the final filter, because this toggle needs no separate
        // preview step.
        return filterProducts(products)
    }

    // Este metodo es el que se encarga de filtrar los productos segun el filtro.
    // Utilizamos el "DefaultFilter" para que se encargue de averiguarlo.
    override fun filterProducts(products: List<ProductBundleBO>): List<ProductBundleBO> {
        return DefaultFilter.filterByDefault(products, attributeBO)
    }

    override fun filtersHaveBeenApplied() {

    }

    // devolvemos el layout del row
    override fun getLayoutResource(): Int {
        return R.layout.row_filter_toggle
    }

    // Creamos el ViewHolder y lo devolvemos
    override fun createViewHolder(view: View): FilterWidgetViewHolder {
        holder = BaseCollapseViewHolder(view)
        // The holder is kept so that cleanFilters can reach it later. It was just assigned, so it
        // is not null here.
        return holder!!
    }

    // llamamos al metodo cleanFilters del holder en el caso que lo tenga
    override fun cleanFilters() {
        // Before createViewHolder runs there is no holder, so this does nothing.
        holder?.cleanFilters()
    }

    inner class BaseCollapseViewHolder(itemView: View) : FilterWidgetViewHolder(itemView) {
        @BindView(R.id.toggle_filter__label__title)
        lateinit var titleLabel : TextView

        @BindView(R.id.toggle_filter__label__subtitle)
        lateinit var messageLabel: TextView

        @BindView(R.id.toggle_filter__switch)
        lateinit var toggleCompound : CompoundButton

        // enlazamos las vistas, ponemos los textos y preparamos el atributo del filtro
        override fun bindViewHolder() {
            // Views are bound on every bindViewHolder call, not when the holder is built.
            ButterKnife.bind(this, itemView)
            val attributeToFilter = this@BaseToggleButtonFilterView.attributeBO
            setUpTexts(attributeToFilter.value)
            // The attribute becomes its own group. groupFilter is a new AttributeBO with the same
            // id and value, and both take the value as their name. setUpTexts has already read
            // value, which this block leaves unchanged.
            attributeToFilter.apply {
                groupFilter = AttributeBO(id, value).apply {
                    name = attributeToFilter.value
                }
                name = attributeToFilter.value
            }

            val manager =  this@BaseToggleButtonFilterView.filterManager

            // Toggle changes go to the listener with this same attribute and the widget's filter
            // manager.
            val checkedChangeListener = CheckedChangeListener(attributeToFilter, manager)

            toggleCompound.setOnCheckedChangeListener(checkedChangeListener)
        }

        private fun setUpTexts(filterType : String?) {
            // Only these three exact, case-sensitive values set the texts. Any other value, or
            // null, leaves the labels as the layout defines them.
            when(filterType){
                "sales" ->{
                    titleLabel.text = ResourceUtil.getString(R.string.promotion).toUpperCase(Locale.getDefault())
                    messageLabel.text = ResourceUtil.getString(R.string.products_on_sale)
                }
                "news" ->{
                    titleLabel.text = ResourceUtil.getString(R.string.novelty).toUpperCase(Locale.getDefault())
                    messageLabel.text = ResourceUtil.getString(R.string.show_only_novelty_products)
                }
                "joinLife" ->{
                    titleLabel.text = ResourceUtil.getString(R.string.joinlife).toUpperCase(Locale.getDefault())
                    messageLabel.text = ResourceUtil.getString(R.string.products_join_life)
                }
            }
        }

        //Metodo para limpiar los filtros
        override fun cleanFilters() {
            // nada
        }
    }

}
