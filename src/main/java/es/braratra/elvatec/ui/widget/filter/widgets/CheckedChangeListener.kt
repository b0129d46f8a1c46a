package es.braratra.elvatec.ui.widget.filter.widgets

import android.widget.CompoundButton
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.ui.widget.filter.manager.ModularFilterManager

/**
 * A switch of the filter panel that chooses its attribute while on and drops it while off.
 */
class CheckedChangeListener(private val attributeBO: AttributeBO, private val filterManager: ModularFilterManager) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            filterManager.addSelectedFilter(attributeBO)
        } else {
            filterManager.removeSelectedFilter(attributeBO)
        }
        filterManager.notifySelectedFiltersChanged()
    }
}
