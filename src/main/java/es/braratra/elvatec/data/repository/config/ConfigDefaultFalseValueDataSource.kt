/*
 * Answers every key with "false", whatever the key.
 */
package es.braratra.elvatec.data.repository.config

class ConfigDefaultFalseValueDataSource : AppConfigDataSource {

    override fun getValue(key : String) : String {
        return false.toString()
    }
}
