/*
 * Reads the stock-origin warning and ticketless settings from store configuration parameters
 * instead of the default key sources. All other keys keep the parent factory's lists.
 */
package es.braratra.elvatec.data.repository.config

/**
 * [AppConfigKey] factory for Uterque business
 */
class UterqueConfigKeyFactory: DefaultConfigKeyFactory() {
    companion object {
        private const val ALERT_STOCK_FROM_PHYSICAL_STORE_ENABLED = "SHOW_ORIGIN_STORE_WARNING"
        private const val TICKETLESS_ENABLED = "ENABLE_TICKETLESS"
    }

    //Override Default Methods
    override fun alertStockFromPhysicalStoreEnabledConfigKeys(): List<AppConfigKey> {
        return listOf(AppConfigKey(ConfigOrigin.StoreConfig(), ALERT_STOCK_FROM_PHYSICAL_STORE_ENABLED))
    }

    /**
     * A store that lacks this parameter yields an empty value.
     */
    override fun ticketLessEnabledConfigKeys(): List<AppConfigKey> {
        return listOf(AppConfigKey(ConfigOrigin.StoreConfig(), TICKETLESS_ENABLED))
    }
}
