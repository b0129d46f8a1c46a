/*
 * Finds a color by id, ignoring case. A null list gives null.
 */
package es.braratra.elvatec.util.product

import es.braratra.elvatec.data.bo.product.ColorBO

fun List<ColorBO>?.findColorById(colorId: String): ColorBO? {
    return this?.firstOrNull { colorId.equals(it.id, true) }
}
