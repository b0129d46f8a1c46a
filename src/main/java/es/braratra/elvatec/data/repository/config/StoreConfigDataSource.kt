/*
 * Looks up a key among the current store's configuration parameters, returning its value or an
 * empty string.
 */
package es.braratra.elvatec.data.repository.config

import es.braratra.elvatec.util.StoreUtils

/**
 * AppConfig store config data source implementation
 */
class StoreConfigDataSource : AppConfigDataSource {

    override fun getValue(key: String): String =
            StoreUtils.getStore()?.configurations?.find { it.parametro == key }?.valor ?: ""


}
