/*
 * Static null-safe check where a null map counts as empty.
 */
package es.braratra.elvatec.inditexextensions.view

object MapExtensions {

    @JvmStatic
    fun isNotEmpty(map: Map<*, *>?): Boolean = map != null && !map.isEmpty()
}
