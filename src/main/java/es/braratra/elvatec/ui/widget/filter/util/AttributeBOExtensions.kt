/*
 * Turns an attribute's value into a display label using the string resource named after its
 * lowercase form, or the raw value when no such resource exists.
 */
@file:JvmName("AttributeBOExtensions")

package es.braratra.elvatec.ui.widget.filter.util

import es.braratra.elvatec.data.bo.AttributeBO
import es.braratra.elvatec.util.ResourceUtil

fun AttributeBO.getNameById(): String {
    return (ResourceUtil.getStringIdentifier(value.toLowerCase())
        .takeIf { it != 0 }
        ?.let { ResourceUtil.getString(it) } ?: value
            )
}
