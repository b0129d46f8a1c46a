/*
 * Returns true only when no argument is null, including when none are passed.
 */
package es.braratra.elvatec.util

fun <T> notNull(vararg views: T): Boolean {
    for (v in views) if (v == null) return false
    return true
}
