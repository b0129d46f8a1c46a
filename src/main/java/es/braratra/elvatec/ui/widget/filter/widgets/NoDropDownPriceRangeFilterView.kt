/*
 * Provides a price range slider filter that works as a fixed slider row rather than a dropdown.
 * The holder finds the lowest and highest integer values in the group's attributes and keeps them
 * in minPrice and maxPrice; the other holder methods compare against these, so bindViewHolder must
 * run first. Each thumb move relabels the indicators and replaces the group's selected filters
 * with one AttributeBO holding the formatted range and its float bounds. The selected filter event
 * is sent only when seeking stops, and when minPrice equals maxPrice the slider and the filter are
 * left untouched.
 */
package es.braratra.elvatec.ui.widget.filter.widgets

import android.view.View
import android.widget.TextView

import butterknife.BindView

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.widget.filter.util.getNameById
import es.braratra.elvatec.util.ProductUtils
import es.braratra.elvatec.util.ResourceUtil

class NoDropDownPriceRangeFilterView(attributeBO: AttributeBO) : PriceRangeSliderFilterView(attributeBO) {

    override fun getHolder(view: View): PriceViewHolder {
        return NoDropDownPriceViewHolder(view)
    }

    override fun getLayoutResource(): Int = R.layout.row__filter__no_dropdown_price_range_slider

    override fun getIntPrice(price: Float): Int {
        val store = DIManager.getAppComponent().sessionData.store
        val locale = store.locale
        val decimals = locale.currencyDecimals
        // Converts a float price to integer slider units by shifting it by the currency's decimal
        // count, then truncating: with 2 decimals, 12.5 becomes 1250. Math.abs makes a negative
        // decimal count scale the same way.
        return (price * Math.pow(10.0, Math.abs(decimals).toDouble()).toFloat()).toInt()
    }

    inner class NoDropDownPriceViewHolder(itemView: View) : PriceViewHolder(itemView) {
        @BindView(R.id.product_filter_title)
        lateinit var mTitleView: TextView
        @BindView(R.id.product_filter__container__price)
        lateinit var mPriceContainer: View
        private var minPrice: Int = 0
        private var maxPrice: Int = 0

        init {
            seekbarPrice.setSeekBarChangeListener(this)
            // Stops the scrolling parent from taking the drag away from the slider. Returning
            // false leaves the event unconsumed, so the seekbar still handles it.
            seekbarPrice.setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                false
            }
        }

        override fun bindViewHolder() {
            val priceAttributes = filterManager.getAttributeListByGroup(attributeBO)
            // Needs at least two attributes to make a range. Otherwise minPrice and maxPrice keep
            // their old values (0 and 0 on first bind) and cleanFilters is not called. With values
            // "500", "1999" and "1200", minPrice becomes 500 and maxPrice 1999. String.toInt
            // throws NumberFormatException for a value that is not an integer.
            if (priceAttributes.size > 1) {
                minPrice = priceAttributes[0].value.toInt()
                maxPrice = minPrice
                for (bo in priceAttributes) {
                    val value = bo.value.toInt()
                    if (value < minPrice) {
                        minPrice = value
                    }
                    if (value > maxPrice) {
                        maxPrice = value
                    }
                }
                cleanFilters()
            }
            mTitleView.text = attributeBO.getNameById()
        }

        override fun cleanFilters() {
            resetPrice()
            setupPrice()
        }

        override fun filtersHaveBeenApplied() {

        }

        override fun setSelectedValuesInSeekBar(minSelected: Int, maxSelected: Int) {
            seekbarPrice.minThumbValue = minSelected
            seekbarPrice.maxThumbValue = maxSelected
        }

        /**
         * Clears every selected filter in this group before adding one, so the group holds at most
         * one price filter.
         */
        private fun updatePriceFilter(minSelected: Int, maxSelected: Int) {
            if (minPrice != maxPrice) {
                val selectedFilters = filterManager.getSelectedFiltersByGroup(attributeBO)
                filterManager.removeAllSelectedFilter(selectedFilters)
                // A selection equal to the full range adds nothing, so the full range means no
                // price filter.
                if (minSelected != minPrice || maxSelected != maxPrice) {
                    // From here minPrice and maxPrice are the local float prices, which shadow the
                    // integer fields.
                    val minPrice = DIManager.getAppComponent().formatManager.getFloatPrice(minSelected)
                    val maxPrice = DIManager.getAppComponent().formatManager.getFloatPrice(maxSelected)
                    val minPriceFormat = formatManager.getFormattedPrice(minPrice)
                    val maxPriceFormat = formatManager.getFormattedPrice(maxPrice)
                    val priceAttribute = AttributeBO(ProductUtils.getAttributeEqualsLogic())
                    priceAttribute.value = "$minPriceFormat - $maxPriceFormat"
                    priceAttribute.groupFilter = attributeBO
                    priceAttribute.maxValue = maxPrice
                    priceAttribute.minValue = minPrice
                    filterManager.addSelectedFilter(priceAttribute)
                }
            }
        }

        /**
         * Runs on every thumb change, so the filter selection follows the drag live.
         */
        override fun onValueChanged(minThumbValue: Int, maxThumbValue: Int) {
            updateIndicators(minThumbValue, maxThumbValue)
            updatePriceFilter(minThumbValue, maxThumbValue)
        }

        override fun onStartedSeeking() {}

        override fun onStoppedSeeking() {
            throwSelectedFilterEvent()
        }

        override fun updateIndicators(minValue: Int, maxValue: Int) {
            val minPrice = DIManager.getAppComponent().formatManager.getFloatPrice(minValue)
            val maxPrice = DIManager.getAppComponent().formatManager.getFloatPrice(maxValue)
            val minPriceFormat = formatManager.getFormattedPrice(minPrice)
            val maxPriceFormat = formatManager.getFormattedPrice(maxPrice)

            forPrice?.text = minPriceFormat
            toPrice?.text = maxPriceFormat
            priceBetween?.text = ResourceUtil.getString(R.string.price_between_X_and_Y, minPriceFormat, maxPriceFormat)
            itemView.announceForAccessibility(minPriceFormat + ", " + maxPriceFormat)
        }

        /**
         * Puts both thumbs back at the full range, then clears the price-filter flag even when the
         * range is empty.
         */
        private fun resetPrice() {
            if (minPrice != maxPrice) {
                seekbarPrice.minThumbValue = minPrice
                seekbarPrice.max = maxPrice
                seekbarPrice.maxThumbValue = maxPrice
            }
            //Se resetea el texto del filtro de precio
            filterManager.isPriceFilterSetted = false
        }

        private fun setupPrice() {
            if (minPrice != maxPrice) {
                //Se asigna el máximo valor del slider
                seekbarPrice.max = maxPrice
                //Se obtiene la lista de filtros de precio aplicados
                val priceAttribute = filterManager.getSelectedFiltersByGroup(attributeBO)
                // With no applied price filter, both thumbs go to the full range.
                if (priceAttribute.isNullOrEmpty()) {
                    //Si no se ha aplicado ningún filtro de precio, se establece a mínimo y máximo
                    seekbarPrice.minThumbValue = minPrice
                    seekbarPrice.maxThumbValue = maxPrice
                } else {
                    //Si se ha aplicado, el bullet izquierdo de selección se establece al valor del filtro de precio aplicado
                    //y el derecho al valor máximo de filtro de precio aplicado
                    val priceFilter = priceAttribute[0]
                    // Restores the thumbs from the first applied filter's float bounds: a minValue
                    // of 12.5 with 2 decimals puts the left thumb at 1250.
                    seekbarPrice.minThumbValue = getIntPrice(priceFilter.minValue)
                    seekbarPrice.maxThumbValue = getIntPrice(priceFilter.maxValue)
                }
                //Se actualizan los indicadores con los nuevos valores de precio
                updateIndicators(seekbarPrice.minThumbValue, seekbarPrice.maxThumbValue)
            }
        }
    }
}
