package es.braratra.elvatec.data.repository.config

/**
 * A source of configuration values (CMS, XConf, the store, the app's resources, ...).
 */
interface AppConfigDataSource {

    /**
     * The value kept under the key, or "" when there is none.
     */
    fun getValue(key: String): String
}
