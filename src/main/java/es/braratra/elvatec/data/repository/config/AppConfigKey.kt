package es.braratra.elvatec.data.repository.config

/**
 * One place where a setting may be: the origin (data source) and the key it has there.
 */
data class AppConfigKey(val origin: ConfigOrigin, val key: String)
