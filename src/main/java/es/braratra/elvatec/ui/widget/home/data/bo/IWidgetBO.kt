package es.braratra.elvatec.ui.widget.home.data.bo

import es.braratra.elvatec.ui.widget.home.data.constant.WidgetType

/**
 * A home widget, by its type.
 */
interface IWidgetBO {
    val type: WidgetType?
}
