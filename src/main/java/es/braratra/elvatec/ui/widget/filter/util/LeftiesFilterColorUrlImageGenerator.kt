/*
 * Builds a color swatch image URL for a filter attribute by filling the configured path format
 * with the current store's static URL and the attribute's id.
 */
package es.braratra.elvatec.ui.widget.filter.util

import es.braratra.elvatec.R
import es.braratra.elvatec.data.Session
import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.util.ResourceUtil

class LeftiesFilterColorUrlImageGenerator : FilterColorUrlImageGenerator() {

    private val FILTER_COLOR_PATH = ResourceUtil.getString(R.string.filter_color_path)

    override fun generateImageUrl(item: AttributeBO): String {
        return item.name?.let {
            // The name only decides whether a URL is built; the id is what goes into the path,
            // cast to String.
            String.format(FILTER_COLOR_PATH, Session.store()?.staticUrl, item.id as String)
        } ?: ""
    }
}
