package es.braratra.elvatec.ui.widget.filter.util

import es.braratra.elvatec.data.bo.AttributeBO

/**
 * Gives the URL of the picture of a colour filter value; each brand builds it its own way.
 */
abstract class FilterColorUrlImageGenerator {
    abstract fun generateImageUrl(item: AttributeBO): String
}
