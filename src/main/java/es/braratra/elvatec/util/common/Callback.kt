package es.braratra.elvatec.util.common

/**
 * A callback without arguments.
 */
interface Callback {
    fun call()
}
