package es.braratra.elvatec.constants

/**
 * App markets the app can be opened in. MarketHelper matches a url against each market's web
 * prefix and opens the market's own app through its market URI.
 */
sealed class MarketStore(val packageName: String) {

    abstract fun getMarketUri(): String

    abstract fun getWebMarketPrefix(): String

    class GooglePlayStore : MarketStore("com.android.vending") {
        override fun getMarketUri() = "market://details?id="
        override fun getWebMarketPrefix() = "https://play.google.com/store/apps/details?id="
    }
}

/**
 * Markets checked in order: the first whose web prefix starts a url decides the store.
 */
val MARKETS: List<MarketStore> = listOf(MarketStore.GooglePlayStore())
