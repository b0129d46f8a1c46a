/*
 * Answers every key with "true", whatever the key.
 */
package es.braratra.elvatec.data.repository.config

class ConfigDefaultTrueValueDataSource : AppConfigDataSource {

    override fun getValue(key : String) : String {
        return true.toString()
    }
}
