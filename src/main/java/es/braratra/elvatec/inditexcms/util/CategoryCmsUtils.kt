/*
 * Removes category widgets whose category key contains "_NOHOME". Container widgets are judged by
 * their first leaf.
 */
package es.braratra.elvatec.inditexcms.util

import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.elvatec.inditexcms.entities.bo.CMSWidgetCategoryItemBO

fun filterNoHomeCmsCategories(data: List<CMSWidgetBO>): List<CMSWidgetBO> {
    return data.filterNot { widget ->
        getFirstWidgetFromWidgetContainer(widget).let {
            // A widget whose category or key is null is kept, as is any non-category widget.
            if (it is CMSWidgetCategoryItemBO) it.category?.key?.contains("_NOHOME") ?: false else false
        }
    }
}

/**
 * Follows the first child down through nested containers. A container with null or empty children
 * returns itself. For example, container → container → item gives the item.
 */
fun getFirstWidgetFromWidgetContainer(widget: CMSWidgetBO): CMSWidgetBO {
    return if (widget.isContainerWidget) {
        widget.childrenWidgets?.let {
            if (it.isNotEmpty())
                getFirstWidgetFromWidgetContainer(it[0])
            else
                widget
        } ?: widget
    } else {
        widget
    }
}
