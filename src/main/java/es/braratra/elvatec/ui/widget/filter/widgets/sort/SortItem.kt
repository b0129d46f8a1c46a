/*
 * Pairs a SortType with a display label for an input selector: the label is shown, and the enum's
 * toString() is sent as the code.
 */
package es.braratra.elvatec.ui.widget.filter.widgets.sort

import es.braratra.elvatec.data.dto.`object`.InputSelectorItem
import es.braratra.elvatec.ui.widget.filter.util.SortType

class SortItem(var key: SortType, var value: String) : InputSelectorItem {

    override fun getVisualName(): String {
        return value
    }

    override fun getSendCode(): String {
        return key.toString()
    }

}
