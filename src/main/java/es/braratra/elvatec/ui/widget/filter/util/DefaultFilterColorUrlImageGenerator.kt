/*
 * Builds a color swatch image URL for a filter attribute by filling the configured path format
 * with the current store's static URL and the attribute's name.
 */
package es.braratra.elvatec.ui.widget.filter.util

import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.util.ResourceUtil

class DefaultFilterColorUrlImageGenerator : FilterColorUrlImageGenerator() {

    private val FILTER_COLOR_PATH = ResourceUtil.getString(R.string.filter_color_path)

    override fun generateImageUrl(item: AttributeBO): String {
        // An attribute with a null name gets an empty string instead of a URL.
        return item.name?.let {
            String.format(FILTER_COLOR_PATH, Session.store()?.staticUrl, item.name as String)
        } ?: ""
    }
}
