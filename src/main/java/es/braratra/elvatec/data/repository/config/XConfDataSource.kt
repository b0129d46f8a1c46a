package es.braratra.elvatec.data.repository.config

import es.braratra.elvatec.constants.enums.XConfKey
import es.braratra.elvatec.di.DIManager

/**
 * Config data source implementation for any App Config from XConf
 */
class XConfDataSource : AppConfigDataSource {

    /**
     * XConfKey.valueOf throws IllegalArgumentException when key names no enum constant. Missing
     * session data or entry yields an empty string.
     */
    override fun getValue(key: String): String =
            DIManager.getAppComponent().sessionData?.xConf?.findXConfByKey(XConfKey.valueOf(key))?.value ?: ""

}
