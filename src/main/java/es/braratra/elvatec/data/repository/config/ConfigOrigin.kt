package es.braratra.elvatec.data.repository.config

/**
 * Sealed class that contains different possible sources of AppConfig values.
 * @param dataSource - instance of app config data source
 */
sealed class ConfigOrigin(val dataSource: AppConfigDataSource) {

    /**
     * Each origin creates a new data source instance when it is constructed, and BrandVarConfig
     * passes its defType on to that source.
     */
    class TrueDefaultValueConfig: ConfigOrigin(ConfigDefaultTrueValueDataSource())

    class FalseDefaultValueConfig: ConfigOrigin(ConfigDefaultFalseValueDataSource())

    class Cms: ConfigOrigin(CmsConfigDataSource())

    class Xconf: ConfigOrigin(XConfDataSource())

    class StoreConfig: ConfigOrigin(StoreConfigDataSource())

    class BrandVarConfig(defType:String): ConfigOrigin(BrandVarDataSource(defType))

}
