@file:JvmName("WalletUtils")

package es.braratra.elvatec.util

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.WalletCardByDeviceBO
import es.braratra.elvatec.di.DIManager

/**
 * Order wallet cards by default value.
 *
 * @param walletCards the wallet card list.
 * @return ordered list with the active default cards first.
 */

fun orderWalletCardsByDefault(walletCards: List<WalletCardByDeviceBO>?): List<WalletCardByDeviceBO> {
    // Active default cards come first and the rest keep their order, since sortedWith is stable.
    // Null input gives an empty list.
    return walletCards?.sortedWith(Comparator { o1, o2 ->
        val v1 = o1.active && o1.defaultCard
        val v2 = o2.active && o2.defaultCard
        // v2 and v1 are swapped so that true sorts before false.
        compareValues(v2, v1)
    }) ?: emptyList()
}

/**
 * Check if the current country has not wallet section but can add wallet cards.
 *
 * @return if current country has non wallet section but can add wallet cards results in true. In
 * any other case results in false.
 */

fun currentCountryHasNoWalletSectionButCanAddWalletCards(): Boolean {
    // Session
    val store = DIManager.getAppComponent().sessionData.store

    // Result
    return store.openForSale &&
        !DIManager.getAppComponent().walletManager.isInWalletSectionEnabled &&
        ResourceUtil.getBoolean(R.bool.open_for_sale_country_with_non_wallet_section_can_add_wallet_cards)
}
