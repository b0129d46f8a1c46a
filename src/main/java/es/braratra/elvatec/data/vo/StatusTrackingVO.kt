/*
 * Holds a status, a mutable list of update strings and an optional description.
 */
package es.braratra.elvatec.data.vo

data class StatusTrackingVO(val status: String, val updateList: MutableList<String>, val description: String?)
