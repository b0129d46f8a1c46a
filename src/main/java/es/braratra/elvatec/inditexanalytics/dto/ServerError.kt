package es.braratra.elvatec.inditexanalytics.dto

/**
 * A server error as analytics reports it: its code and the key of its description.
 */
data class ServerError(val code: String?, val key: String?)
